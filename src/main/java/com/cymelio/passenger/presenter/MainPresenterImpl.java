/*
 * Keeps three collaborators: the View, a MainModelImpl that turns each load call into a request,
 * and the HttpRequestTask that carries it. Control runs from a load method through the model and
 * the task to OnHttpResponse. That method first screens out four failure codes, then logs the raw
 * reply, then parses it by code. Favorite addresses take their own path through
 * postFavoriteAddress, which reads the JSON tree directly so it can sort entries by AType before
 * posting them.
 */
package com.cymelio.passenger.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.GetAdvList;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetMyDosResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.model.MainModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 约车模块的 Presenter：所有请求共用一个 HttpRequestTask，按回答的 RequestCode 解析成结果对象，
 * 交给 View 对应的方法；失败（各请求的错误码）交给 showLoadFailMsg。常用地址的回答不经 View，
 * 以粘性 FaddressEvent 发出。
 */
public class MainPresenterImpl implements MainContract.Presenter, OnHttpResponseListener {

    /** GetFavoriteAddress 的地址类型：1 家，2 公司，3 收藏 */
    private static final int ATYPE_HOME = 1;
    /**
     * Only types 1 and 2 get their own slot in FaddressEvent. Type 3, a missing AType and any
     * other value all go to the favorites list, so type 3 needs no constant.
     */
    private static final int ATYPE_COMPANY = 2;

    private MainContract.View view;
    private MainContract.Model model;
    /**
     * Created once and passed to the model on every call. Because of that, every reply returns
     * through the single listener registered on this task.
     */
    private HttpRequestTask mHttpRequestTask;

    public MainPresenterImpl(MainContract.View view) {
        this.view = view;
        // The model is fixed here rather than passed in, so every request goes through
        // MainModelImpl.
        this.model = new MainModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        // Registers this presenter on the new task. The null check inside setHttpTaskListener
        // cannot fail at this point because the task was just created.
        setHttpTaskListener();
    }

    /**
     * 把共用任务的回调指回本 Presenter（宿主回到前台时再调一次）。
     */
    public void setHttpTaskListener() {
        // The guard makes the method callable at any time after construction. With a task present,
        // each call registers this same instance as its listener again.
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadSysCode(GetSysCode getSysCode) {
        // Each load method only forwards to the model with the shared task. Its result reaches the
        // View only through OnHttpResponse.
        model.requestSyscode(mHttpRequestTask, getSysCode);
    }

    @Override
    public void loadGetAreaList(GetAreaList getAreaList) {
        model.requestGetAreaList(mHttpRequestTask, getAreaList);
    }

    @Override
    public void loadGetOrderState(GetOrder getOrder) {
        model.requestGetOrderState(mHttpRequestTask, getOrder);
    }

    /**
     * Takes the same GetOrderList bean as loadGetNoPayOrderList. In OnHttpResponse, codes
     * GetALLORDERINFO2 and GetALLORDERINFO are both parsed into GetAllOrderListResult, but they go
     * to different View methods.
     */
    @Override
    public void logadGetAllOrderInfo(GetOrderList getOrderList) {
        model.requestGetAllOrderInfo(mHttpRequestTask, getOrderList);
    }

    @Override
    public void loadGetUserPrivilige(LoginInfo loginInfo) {
        model.requestGetUserPrivilige(mHttpRequestTask, loginInfo);
    }

    @Override
    public void logadGetMyDos(GetPoints getPoints) {
        model.requestGetMyDos(mHttpRequestTask, getPoints);
    }

    @Override
    public void loadGetExecutingOrderListResult(GetUnfinishOrderList getUnfinishOrderList) {
        model.requestGetExecutingOrderListResult(mHttpRequestTask, getUnfinishOrderList);
    }

    @Override
    public void logadGetAppNotice(GetNotifyMessage getNotifyMessage) {
        model.requestGetAppNotice(mHttpRequestTask, getNotifyMessage);
    }

    @Override
    public void logadGetAppAdv(GetAdvList getAdvList) {
        model.requestGetAppAdv(mHttpRequestTask, getAdvList);
    }

    /**
     * Takes the same GetAdvList bean as logadGetAppAdv. Code GETAPPADVSHOWLAW is parsed into
     * GetAppAdvResult too, but it is delivered through getAppAdvShowLawResult instead of
     * getAppAdvResult.
     */
    @Override
    public void logadGetAppAdvShowLaw(GetAdvList getAdvList) {
        model.requestGetAppAdvShowLaw(mHttpRequestTask, getAdvList);
    }

    @Override
    public void loadGetMessage(GetNotifyMessage getNotifyMessage) {
        model.requestGetMessage(mHttpRequestTask, getNotifyMessage);
    }

    @Override
    public void loadUpMessageRead(UpMessageRead upMessageRead) {
        model.requestUpMessageRead(mHttpRequestTask, upMessageRead);
    }

    @Override
    public void loadGetAlarmSignal(AlarmSignal alarmSignal) {
        model.requestGetAlarmSignal(mHttpRequestTask, alarmSignal);
    }

    @Override
    public void loadReportPosition(PositionReport positionReport) {
        model.requestReportPosition(mHttpRequestTask, positionReport);
    }

    @Override
    public void loadGetUserInfo(GetUserInfo getUserInfo) {
        model.requestGetUserInfo(mHttpRequestTask, getUserInfo);
    }

    @Override
    public void loadGetOrderInfo(GetOrderInfo orderInfo) {
        model.requestGetOrderInfo(mHttpRequestTask, orderInfo);
    }

    @Override
    public void loadGetFavoriteAddress(GetFavoriteAddress getFavoriteAddress) {
        // A reply with code GETFAVORITEADDRESS is not passed to the View. It goes to
        // postFavoriteAddress, which posts a sticky FaddressEvent only when ErrNo is 0.
        model.requestGetFavoriteAddress(mHttpRequestTask, getFavoriteAddress);
    }

    @Override
    public void loadGetNoPayOrderList(GetOrderList getOrderList) {
        model.requestGetNoPayOrderList(mHttpRequestTask, getOrderList);
    }

    @Override
    public void loadGetConfirmOrderList(GetConfirmOrderList getConfirmOrderList) {
        model.requestGetConfirmOrderList(mHttpRequestTask, getConfirmOrderList);
    }

    @Override
    public void loadCancelOrder(CancelOrder cancelOrder) {
        model.requestCancelOrder(mHttpRequestTask, cancelOrder);
    }

    @Override
    public void loadCancelOrderConfirm(CancelOrderConfirm cancelOrderConfirm) {
        model.requestCancelOrderConfirm(mHttpRequestTask, cancelOrderConfirm);
    }

    @Override
    public void loadGetCancelFee(GetCancelFee getCancelFee) {
        model.requestGetCancelFee(mHttpRequestTask, getCancelFee);
    }

    @Override
    public void loadGetApvList(GetApvList getApvList) {
        model.requestGetApvList(mHttpRequestTask, getApvList);
    }

    @Override
    public void loadGetCustomRouteOrderInfo(GetCustomRouteOrderInfo getCustomRouteOrderInfo) {
        model.requestGetCustomRouteOrderInfo(mHttpRequestTask, getCustomRouteOrderInfo);
    }

    @Override
    public void loadGetOrderResultState(GetOrderResult getOrderResult) {
        // Takes the same GetOrderResult bean as loadGetCustomRouteOrderCharge. The replies are
        // told apart only by their RequestCode, which selects GetOrderResultState or
        // GetCustomRouteOrderChargeResult.
        model.requestGetOrderResultState(mHttpRequestTask, getOrderResult);
    }

    @Override
    public void loadCancelExpressBusOrder(CancelExpressBusOrder cancelExpressBusOrder) {
        model.requestCancelExpressBusOrder(mHttpRequestTask, cancelExpressBusOrder);
    }

    @Override
    public void loadGetAdvNotice(GetAdvNotice getAdvNotice) {
        model.requestGetAdvNotice(mHttpRequestTask, getAdvNotice);
    }

    @Override
    public void loadGetExpressBusOrder(GetExpressBusOrder getExpressBusOrder) {
        model.requestGetExpressBusOrder(mHttpRequestTask, getExpressBusOrder);
    }

    @Override
    public void loadGetCustomRouteOrderCharge(GetOrderResult getOrderResult) {
        model.requestGetCustomRouteOrderCharge(mHttpRequestTask, getOrderResult);
    }

    @Override
    public void loadGetPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo getCarpoolOrderInfo) {
        model.requestGetPassGetCarpoolOrderInfo(mHttpRequestTask, getCarpoolOrderInfo);
    }

    @Override
    public void OnHttpResponse(RequestCode request, String info) {
        // 失败只带回错误码，不解析内容
        switch (request) {
            // Only these four codes count as failures. Any other code falls through to the second
            // switch; if it has no case there, it is logged and dropped without reaching the View.
            case UI_REQUEST_ERROR:
            case UI_REQUEST_GETSYSCODE_ERR:
            case UI_REQUEST_GETCANCELFEE_ERR:
            case UI_REQUEST_GETUSERPRIVILIGE_ERROR:
                // The View receives the exact code, so it can tell the three request-specific
                // error codes apart from the generic UI_REQUEST_ERROR.
                view.showLoadFailMsg(request);
                return;
            default:
                break;
        }
        // Logging sits after the failure filter and before parsing. Every non-failure reply is
        // therefore logged exactly once, including codes that have no case below.
        LoggerUtil.LogI(request + ": " + info);
        switch (request) {
            case UI_REQUEST_GETSYSCODE:
                view.getSysCode(JsonUtil.fromJson(info, GetSysCodeResult.class));
                break;
            case UI_REQUEST_GETAREALIST:
                view.getAreaListResult(JsonUtil.fromJson(info, GetAreaListResult.class));
                break;
            case UI_REQUEST_GETORDER:
                view.getOrderStateResult(JsonUtil.fromJson(info, GetOrderState.class));
                break;
            case UI_REQUEST_GetALLORDERINFO2:
                view.getGetAllOrderInfo(JsonUtil.fromJson(info, GetAllOrderListResult.class));
                break;
            case UI_REQUEST_GetALLORDERINFO:
                // Gets the same GetAllOrderListResult type as the GetALLORDERINFO2 case above, but
                // goes to getNoPayOrderListResult. Swapping these two cases would send each list
                // to the other View method.
                view.getNoPayOrderListResult(JsonUtil.fromJson(info, GetAllOrderListResult.class));
                break;
            case UI_REQUEST_GETUSERPRIVILIGE:
                view.getUserPriviligeResult(JsonUtil.fromJson(info, UserPrivilige.class));
                break;
            case UI_REQUEST_GETMYDOS:
                view.getMyDosResult(JsonUtil.fromJson(info, GetMyDosResult.class));
                break;
            case UI_REQUEST_GETUNFINISHORDERLIST:
                view.getExecutingOrderListResult(JsonUtil.fromJson(info, GetUnfinishOrderListResult.class));
                break;
            case UI_REQUEST_GETAPPNOTICE:
                view.getAppNoticeResult(JsonUtil.fromJson(info, GetAppNoticeResult.class));
                break;
            case UI_REQUEST_GETAPPADV:
                view.getAppAdvResult(JsonUtil.fromJson(info, GetAppAdvResult.class));
                break;
            case UI_REQUEST_GETAPPADVSHOWLAW:
                // Parsed as the same GetAppAdvResult as the GETAPPADV case and told apart only by
                // the callback it reaches.
                view.getAppAdvShowLawResult(JsonUtil.fromJson(info, GetAppAdvResult.class));
                break;
            case UI_REQUEST_GETNOTIFYMESSAGE:
                view.getMessageResult(JsonUtil.fromJson(info, GetNotifyMessageResult.class));
                break;
            case UI_REQUEST_AlarmSignal:
                view.getAlarmSignalResult(JsonUtil.fromJson(info, AlarmSignalResult.class));
                break;
            case UI_REQUEST_GETUSERINFO:
                view.getUserInfoResult(JsonUtil.fromJson(info, UserInfo.class));
                break;
            case UI_REQUEST_GetORDERINFO:
                view.getOrderInfoResult(JsonUtil.fromJson(info, GetOrderInfoResult.class));
                break;
            case UI_REQUEST_GETFAVORITEADDRESS:
                // JsonUtil is not used on the whole reply here. postFavoriteAddress walks the JSON
                // tree so it can check ErrNo and read AType from each raw entry.
                postFavoriteAddress(info);
                break;
            case UI_REQUEST_GETCONFRIMORDERLIST:
                view.getConfirmOrderListResult(JsonUtil.fromJson(info, GetConfirmOrderListResult.class));
                break;
            case UI_REQUEST_CANCELORDER:
                // Cancel replies, here and for CANCELEXPRESSBUSORDER below, are both read as
                // LoginInfoResult, so the View receives the same type for both kinds of
                // cancellation.
                view.cancelOrderResult(JsonUtil.fromJson(info, LoginInfoResult.class));
                break;
            case UI_REQUEST_CANCELORDERCONFIRM:
                view.cancelOrderConfirmResult(JsonUtil.fromJson(info, CancelOrderConfirmResult.class));
                break;
            case UI_REQUEST_GETCANCELFEE:
                view.getCancelFeeResult(JsonUtil.fromJson(info, GetCancelFeeResult.class));
                break;
            case UI_REQUEST_GETAVLIST:
                view.getApvListResult(JsonUtil.fromJson(info, GetApvListResult.class));
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                view.getCustomRouteOrderInfo(JsonUtil.fromJson(info, GetCustomRouteOrderInfoResult.class));
                break;
            case UI_REQUEST_GetOrderResult:
                view.getOrderResultState(JsonUtil.fromJson(info, GetOrderResultState.class));
                break;
            case UI_REQUEST_CANCELEXPRESSBUSORDER:
                view.cancelExpressBusOrderResult(JsonUtil.fromJson(info, LoginInfoResult.class));
                break;
            case UI_REQUEST_GetAdvNotice:
                view.getAdvNoticeResult(JsonUtil.fromJson(info, GetAdvNoticeResult.class));
                break;
            case UI_REQUEST_GETEXPRESSBUSORDER:
                view.getExpressBusOrderResult(JsonUtil.fromJson(info, GetExpressBusOrderResult.class));
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE:
                view.getCustomRouteOrderCharge(JsonUtil.fromJson(info, GetCustomRouteOrderChargeResult.class));
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                view.getPassGetCarpoolOrderInfoResult(JsonUtil.fromJson(info, PassGetCarpoolOrderInfoResult.class));
                break;
            // 上报位置、消息已读没有要交给 View 的内容
            default:
                break;
        }
    }

    /**
     * GetFavoriteAddress 的回答（FAddress 列表，每条带 AType）分成家、公司和收藏，以粘性事件发出。
     * 出错（如 241）时不发。
     */
    private void postFavoriteAddress(String info) {
        // JsonParser.parseString throws JsonSyntaxException on malformed text. Nothing here
        // catches it, so it propagates out of OnHttpResponse.
        JsonElement root = JsonParser.parseString(info);
        // A JSON array, primitive or null at the top level returns with no event, which leaves any
        // earlier sticky event in place.
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject result = root.getAsJsonObject();
        // A missing ErrNo counts as failure, and so does any nonzero value. For example, ErrNo 241
        // returns without posting, so subscribers keep seeing the last addresses that were posted.
        if (!result.has("ErrNo") || result.get("ErrNo").getAsInt() != 0) {
            return;
        }
        FaddressEvent event = new FaddressEvent();
        List<FAddressResult.FAddress> lstFavorite = new ArrayList<>();
        JsonElement list = result.get("FAddress");
        // When FAddress is missing or not an array, an event is still posted. It carries null home
        // and company and an empty favorites list, which replaces any earlier addresses for sticky
        // subscribers.
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : (JsonArray) list) {
                // Each entry is read twice: the whole object is mapped into FAddress, and AType is
                // read separately from the raw JSON, so the sorting below does not depend on
                // fields of FAddress.
                FAddressResult.FAddress address = JsonUtil.fromJson(item.toString(), FAddressResult.FAddress.class);
                // An array element that is not a JSON object throws IllegalStateException on
                // getAsJsonObject, which ends the loop without posting.
                JsonElement type = item.getAsJsonObject().get("AType");
                // A missing or JSON-null AType becomes 0. For example, AType 1 fills home, 2 fills
                // company, and 3, 0 or any other value is added to lstFavorite.
                int aType = type == null || type.isJsonNull() ? 0 : type.getAsInt();
                if (aType == ATYPE_HOME) {
                    // When two entries share type 1 or type 2, the later one overwrites the
                    // earlier, so only the last home and the last company in the array are kept.
                    event.setHome(address);
                } else if (aType == ATYPE_COMPANY) {
                    event.setCompany(address);
                } else {
                    lstFavorite.add(address);
                }
            }
        }
        // Set even when no entry falls into it, so subscribers get a non-null list whenever this
        // method posts.
        event.setLstFavorite(lstFavorite);
        // postSticky replaces the previous sticky FaddressEvent, so a subscriber that registers
        // later still receives only the latest addresses.
        EventBus.getDefault().postSticky(event);
    }
}
