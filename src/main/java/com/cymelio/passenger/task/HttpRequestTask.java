/*
 * Sends every server call through one private post routine. Each public requestXxx picks an
 * endpoint name and one or two RequestCode values; post then serializes the body on the caller's
 * thread, raises a shared counter and hands the network call to a shared thread pool. The worker
 * treats an IOException as failure and queues the outcome on the main looper, where the instance's
 * current listener receives it. The pool, the Handler and the counter are static and shared by
 * every instance; only the listener belongs to one instance.
 */
package com.cymelio.passenger.task;

import android.os.Handler;
import android.os.Looper;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.AddPassICEContact;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.CheckPhone;
import com.cymelio.passenger.bean.requestbean.CheckTravelTgtrLegal;
import com.cymelio.passenger.bean.requestbean.DelPassICEContact;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetAdvList;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GenerateBusOrder;
import com.cymelio.passenger.bean.requestbean.GetBusDriverPosition;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.requestbean.GetCloseAccount;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteBounceCharge;
import com.cymelio.passenger.bean.requestbean.RefundCustomRouteTicket;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GenerateLeaseOrder;
import com.cymelio.passenger.bean.requestbean.GetLeaseStores;
import com.cymelio.passenger.bean.requestbean.GetBusStation;
import com.cymelio.passenger.bean.requestbean.GetOperZoneSite;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.bean.requestbean.GetOrderPayResult;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetPassICEContact;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.requestbean.GetResidualTicket;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassCancelCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolDriver;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.requestbean.PassGetOpenLinesRequest;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.requestbean.GetInvoiceList;
import com.cymelio.passenger.bean.requestbean.GetUcOrderApvInfo;
import com.cymelio.passenger.bean.requestbean.InvoiceSet;
import com.cymelio.passenger.bean.requestbean.OrderUseCupons;
import com.cymelio.passenger.bean.requestbean.UpApvResult;
import com.cymelio.passenger.bean.requestbean.SetPassword;
import com.cymelio.passenger.bean.requestbean.UpHeadPicture;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.requestbean.UpNoticeRead;
import com.cymelio.passenger.bean.requestbean.UpEvaluateResult;
import com.cymelio.passenger.bean.requestbean.UpPayResult;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.UpdatePassengerPhone;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.telnetro.android.utils.JsonUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 与服务器的接口：每个 requestXxx 把请求对象转成 JSON，POST 到 Api.BASE_URL_HTTP + "Xxx"，
 * 在后台线程请求，在主线程以对应的 RequestCode 回调 OnHttpResponse；失败时回调该请求的错误码
 * （没有单独错误码的请求用 UI_REQUEST_ERROR）。
 */
public class HttpRequestTask {
    /**
     * Shared by all instances. A cached pool reuses idle threads and otherwise starts new ones, so
     * requests run concurrently with no queue limit. Their answers therefore arrive in the order
     * the calls finish, not the order the requestXxx methods were called.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every listener call runs on the UI thread. Runnables posted to
     * it run in the order they are posted, which is the order the workers finish.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Raised on the caller's thread when post accepts a request and lowered on the worker thread.
     * One counter covers the requests of every instance.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Read on the main thread when each answer is delivered, not when the request is sent.
     * Replacing the listener redirects answers that are still in flight, and setting it to null
     * discards them.
     */
    private OnHttpResponseListener mOnHttpResponseListener;

    /**
     * How many requests are still on their way: sent, and their answer not yet posted to the main
     * thread (an answer is posted before its request stops counting).
     */
    public static int pending() {
        // The value is only a snapshot and can change right after it is read. A zero result can
        // still leave listener calls waiting in the main queue, because counting stops once an
        // answer is queued, not once it has run.
        return PENDING.get();
    }

    public void setOnHttpResponseListener(OnHttpResponseListener listener) {
        // A plain field write with no synchronization. Both presenters call it in their
        // constructors, right after creating the task and before sending any request.
        this.mOnHttpResponseListener = listener;
    }

    private void post(final String method, Object request, final RequestCode code, final RequestCode errorCode) {
        // The endpoint name is appended with no separator added. Example: requestGetCityList posts
        // to Api.BASE_URL_HTTP + "GetCityList".
        final String url = Api.BASE_URL_HTTP + method;
        // The body is serialized here on the caller's thread, so later changes to the request
        // object cannot alter the String already built.
        final String json = JsonUtil.toJson(request);
        // The counter is raised before the task is submitted, so pending() cannot read zero while
        // a request waits between submission and the start of its worker.
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starts as the success code and is switched to errorCode only when an
                    // IOException is caught.
                    RequestCode resultCode = code;
                    String response;
                    try {
                        // A blocking call that runs on the pool thread. The fully qualified name
                        // is needed because this class has the same simple name, HttpRequestTask.
                        response = com.mitavia.netlibrary.net.http.HttpRequestTask.post(url, json);
                    } catch (IOException e) {
                        // Only the endpoint name and the exception message are logged, for example
                        // "GetCityList failed: ...". The listener then receives errorCode with an
                        // empty string, so callers check the code before parsing the body.
                        LoggerUtil.LogI(method + " failed: " + e.getMessage());
                        resultCode = errorCode;
                        response = "";
                    }
                    // These copies are needed because the anonymous Runnable below can capture
                    // only effectively final locals, and resultCode is reassigned in the catch.
                    final RequestCode finalCode = resultCode;
                    final String finalResponse = response;
                    // MAIN.post only queues the Runnable. The listener runs later on the main
                    // thread, usually after this worker has finished and lowered PENDING.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no listener set at delivery time the answer is dropped, and
                            // nothing else keeps a record of it.
                            if (mOnHttpResponseListener != null) {
                                mOnHttpResponseListener.OnHttpResponse(finalCode, finalResponse);
                            }
                        }
                    });
                } finally {
                    // Runs on every way out of run, so the counter returns to its earlier value
                    // even if the network call throws something other than IOException.
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    private void post(String method, Object request, RequestCode code) {
        // Every request without a dedicated failure code reports failure as UI_REQUEST_ERROR. A
        // listener serving several such requests therefore cannot tell from the code which of them
        // failed.
        post(method, request, code, RequestCode.UI_REQUEST_ERROR);
    }

    public void requestCheckPhone(CheckPhone checkPhone) {
        // Success reports UI_REQUEST_CheckPhone; an IOException reports UI_REQUEST_ERROR with an
        // empty body.
        post("CheckPhone", checkPhone, RequestCode.UI_REQUEST_CheckPhone);
    }

    /**
     * 获取短信验证码
     *
     * @param type 0 登录，1 更换手机号
     */
    public void requestSmsCode(String phone, String lang, int type) {
        // The body is built as a map rather than a request bean. LinkedHashMap keeps the insertion
        // order phone, lang, type, time, so a serializer that walks the map writes the keys in
        // that order.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("phone", phone);
        request.put("lang", lang);
        request.put("type", type);
        // The time stamp is taken when this method is called on the caller's thread, not when the
        // worker sends the request.
        request.put("time", Utils.getUTCTimeStr());
        // Failure reports UI_REQUEST_SMS_ERROR instead of the generic code, so a listener can
        // handle a failed code request apart from other failures.
        post("SmsCode", request, RequestCode.UI_REQUEST_SMS, RequestCode.UI_REQUEST_SMS_ERROR);
    }

    public void requestLogin(LoginInfo loginInfo) {
        // Sends the LoginInfo bean as the body. Failure reports UI_REQUEST_LOGIN_ERROR, and
        // success reports UI_REQUEST_LOGIN.
        post("Login", loginInfo, RequestCode.UI_REQUEST_LOGIN, RequestCode.UI_REQUEST_LOGIN_ERROR);
    }

    public void requestSetPassword(SetPassword setPassword) {
        post("SetPassword", setPassword, RequestCode.UI_REQUEST_SetPassword);
    }

    public void requestGetSysCode(GetSysCode getSysCode) {
        // Failure reports UI_REQUEST_GETSYSCODE_ERR rather than the generic error code.
        post("GetSysCode", getSysCode, RequestCode.UI_REQUEST_GETSYSCODE, RequestCode.UI_REQUEST_GETSYSCODE_ERR);
    }

    public void requestPositionReport(PositionReport positionReport) {
        // Each call starts its own request, and repeated reports are neither merged nor throttled
        // here. Calling it on a timer therefore submits one pool task per tick, and the answers
        // may come back out of order.
        post("PositionReport", positionReport, RequestCode.UI_REQUEST_POSITIONREPORT);
    }

    /** 获取订单列表（行程、未支付订单检查） */
    public void requestGetAllOrderInfo(GetOrderList getOrderList) {
        // Uses the same endpoint and body type as requestGetAllOrderInfo2. Both report failure as
        // UI_REQUEST_ERROR, so only their successful answers can be told apart by code.
        post("GetAllOrderInfo", getOrderList, RequestCode.UI_REQUEST_GetALLORDERINFO);
    }

    /** 同一接口 GetAllOrderInfo，以 UI_REQUEST_GetALLORDERINFO2 回调，与 requestGetAllOrderInfo 的回答区分开 */
    public void requestGetAllOrderInfo2(GetOrderList getOrderList) {
        post("GetAllOrderInfo", getOrderList, RequestCode.UI_REQUEST_GetALLORDERINFO2);
    }

    /** 获取未完成（正在执行）的订单 */
    public void requestGetUnfinishOrderList(GetUnfinishOrderList getUnfinishOrderList) {
        post("GetUnfinishOrderList", getUnfinishOrderList, RequestCode.UI_REQUEST_GETUNFINISHORDERLIST);
    }

    /** 获取订单状态 */
    public void requestGetOrder(GetOrder getOrder) {
        post("GetOrder", getOrder, RequestCode.UI_REQUEST_GETORDER);
    }

    /** 订单详情 */
    public void requestGetOrderInfo(GetOrderInfo getOrderInfo) {
        post("GetOrderInfo", getOrderInfo, RequestCode.UI_REQUEST_GetORDERINFO);
    }

    /** 订单计费结果 */
    public void requestGetOrderResult(GetOrderResult getOrderResult) {
        post("GetOrderResult", getOrderResult, RequestCode.UI_REQUEST_GetOrderResult);
    }

    /** 灵活班车（租车）订单详情 */
    public void requestGetLeaseOrderInfo(GetOrder getOrder) {
        // Takes a GetOrder body, the same type used for the plain order status call, and answers
        // with a BUS_REQUEST code. requestGetLeaseOrderResult, by contrast, answers with a
        // UI_REQUEST code.
        post("GetLeaseOrderInfo", getOrder, RequestCode.BUS_REQUEST_GETLEASEORDERINFO);
    }

    /** 灵活班车（租车）订单计费结果 */
    public void requestGetLeaseOrderResult(GetOrderResult getOrderResult) {
        post("GetLeaseOrderResult", getOrderResult, RequestCode.UI_REQUEST_GetLeaseOrderResult);
    }

    /** 获取预估信息 */
    public void requestGetEstimateInfo(GetEstimateInfo getEstimateInfo) {
        post("GetEstimateInfo", getEstimateInfo, RequestCode.UI_REQUEST_GETESTIMATEINFO);
    }

    /** 包车获取行程预估信息 */
    public void requestGetTripEstimateInfo(GetTripEstimateInfo getTripEstimateInfo) {
        post("GetTripEstimateInfo", getTripEstimateInfo, RequestCode.UI_REQUEST_TRIPGETESTIMATEINFO);
    }

    /** 生成订单 */
    public void requestGenerateOrder(GenerateOrder generateOrder) {
        // Failure reports UI_REQUEST_GENERATE_ERROR, the same failure code as
        // requestGenerateSyncCallOrder. A listener that sends both cannot tell from the code which
        // order failed.
        post("GenerateOrder", generateOrder, RequestCode.UI_REQUEST_GENERATEORDER, RequestCode.UI_REQUEST_GENERATE_ERROR);
    }

    /** 生成云调度订单（同步呼叫） */
    public void requestGenerateSyncCallOrder(GenerateSyncCallOrder generateSyncCallOrder) {
        post("GenerateSyncCallOrder", generateSyncCallOrder, RequestCode.UI_REQUEST_GENERATESYNCCALLORDER, RequestCode.UI_REQUEST_GENERATE_ERROR);
    }

    /** 取消订单 */
    public void requestCancelOrder(CancelOrder cancelOrder) {
        post("CancelOrder", cancelOrder, RequestCode.UI_REQUEST_CANCELORDER);
    }

    /** 确认取消订单 */
    public void requestCancelOrderConfirm(CancelOrderConfirm cancelOrderConfirm) {
        post("CancelOrderConfirm", cancelOrderConfirm, RequestCode.UI_REQUEST_CANCELORDERCONFIRM);
    }

    /** 取消费用查询 */
    public void requestGetCancelFee(GetCancelFee getCancelFee) {
        // Failure reports UI_REQUEST_GETCANCELFEE_ERR rather than the generic error code.
        post("GetCancelFee", getCancelFee, RequestCode.UI_REQUEST_GETCANCELFEE, RequestCode.UI_REQUEST_GETCANCELFEE_ERR);
    }

    /** 已抢单信息列表 */
    public void requestGetConfirmOrderList(GetConfirmOrderList getConfirmOrderList) {
        post("GetConfirmOrderList", getConfirmOrderList, RequestCode.UI_REQUEST_GETCONFRIMORDERLIST);
    }

    /** 待我审批的用车申请（应答所有司机） */
    public void requestGetApvList(GetApvList getApvList) {
        post("GetApvList", getApvList, RequestCode.UI_REQUEST_GETAVLIST);
    }

    /** 我的用车申请审批状态 */
    public void requestMyApvList(GetApvList getApvList) {
        post("MyApvList", getApvList, RequestCode.UI_REQUEST_MYAVLIST);
    }

    /** 常用地址 */
    public void requestGetFavoriteAddress(GetFavoriteAddress getFavoriteAddress) {
        post("GetFavoriteAddress", getFavoriteAddress, RequestCode.UI_REQUEST_GETFAVORITEADDRESS);
    }

    /** 添加常用地址（家、公司、常用地址） */
    public void requestAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress) {
        post("AddFavoriteAddress", addFavoriteAddress, RequestCode.UI_REQUEST_ADDFAVORITEADDRESS);
    }

    /** 修改常用地址 */
    public void requestUpdateFavoriteAddress(UpdateFavoriteAddress updateFavoriteAddress) {
        post("UpdateFavoriteAddress", updateFavoriteAddress, RequestCode.UI_REQUEST_UPDATEFAVORITEADDRESS);
    }

    /** 删除常用地址 */
    public void requestDeleteFavoriteAddress(DeleteFavoriteAddress deleteFavoriteAddress) {
        post("DeleteFavoriteAddress", deleteFavoriteAddress, RequestCode.UI_REQUEST_DELETEFAVORITEADDRESS);
    }

    /** 用户权限（资格信息），以登录信息请求 */
    public void requestGetUserPrivilige(LoginInfo loginInfo) {
        // Sends the whole LoginInfo bean, the same body type used by requestLogin, to a different
        // endpoint. Failure reports UI_REQUEST_GETUSERPRIVILIGE_ERROR.
        post("GetUserPrivilige", loginInfo, RequestCode.UI_REQUEST_GETUSERPRIVILIGE, RequestCode.UI_REQUEST_GETUSERPRIVILIGE_ERROR);
    }

    /** 个人信息 */
    public void requestGetUserInfo(GetUserInfo getUserInfo) {
        post("GetUserInfo", getUserInfo, RequestCode.UI_REQUEST_GETUSERINFO);
    }

    /** 上传头像 */
    public void requestUpHeadPicture(UpHeadPicture upHeadPicture) {
        post("UpHeadPicture", upHeadPicture, RequestCode.UI_REQUEST_UPHEADPICTURE);
    }

    /** 修改乘客手机号码 */
    public void requestUpdatePassengerPhone(UpdatePassengerPhone updatePassengerPhone) {
        post("UpdatePassengerPhone", updatePassengerPhone, RequestCode.UI_REQUEST_UpdatePassengerPhone);
    }

    /** 注销账号 */
    public void requestCancellationOfAccount(GetCloseAccount getCloseAccount) {
        post("CancellationOfAccount", getCloseAccount, RequestCode.UI_REQUEST_CANCELLATIONOFACCOUNT);
    }

    /** 我的点点币 */
    public void requestGetMyDos(GetPoints getPoints) {
        // Uses the same GetPoints body type as requestGetPoints; only the endpoint and the success
        // code differ.
        post("GetMyDos", getPoints, RequestCode.UI_REQUEST_GETMYDOS);
    }

    /** 钱包积分 */
    public void requestGetPoints(GetPoints getPoints) {
        post("GetPoints", getPoints, RequestCode.UI_REQUEST_GetPoints);
    }

    /** 消息列表 */
    public void requestGetNotifyMessage(GetNotifyMessage getNotifyMessage) {
        post("GetNotifyMessage", getNotifyMessage, RequestCode.UI_REQUEST_GETNOTIFYMESSAGE);
    }

    /** 活动通知 */
    public void requestGetAppNotice(GetNotifyMessage getNotifyMessage) {
        // GetNotifyMessage is the body type for GetNotifyMessage, GetAppNotice and
        // GetAppSystemNotice alike. Each call is told apart only by its success code.
        post("GetAppNotice", getNotifyMessage, RequestCode.UI_REQUEST_GETAPPNOTICE);
    }

    /** 系统公告 */
    public void requestGetAppSystemNotice(GetNotifyMessage getNotifyMessage) {
        post("GetAppSystemNotice", getNotifyMessage, RequestCode.UI_REQUEST_GETSYSTEMNOTICE);
    }

    /** 消息已读 */
    public void requestUpMessageRead(UpMessageRead upMessageRead) {
        post("UpMessageRead", upMessageRead, RequestCode.UI_REQUEST_UPMESSAGEREAD);
    }

    /** 公告（通知）已读；调用方以 UI_REQUEST_UPMESSAGEREAD 处理回答 */
    public void requestUpnoticeRead(UpNoticeRead upNoticeRead) {
        post("UpNoticeRead", upNoticeRead, RequestCode.UI_REQUEST_UPMESSAGEREAD);
    }

    /** 广告 */
    public void requestGetAppAdv(GetAdvList getAdvList) {
        post("GetAppAdv", getAdvList, RequestCode.UI_REQUEST_GETAPPADV);
    }

    /** 法律条款广告 */
    public void requestGetAppAdvShowLaw(GetAdvList getAdvList) {
        post("GetAppAdvShowLaw", getAdvList, RequestCode.UI_REQUEST_GETAPPADVSHOWLAW);
    }

    /** 广告公告 */
    public void requestGetAdvNotice(GetAdvNotice getAdvNotice) {
        post("GetAdvNotice", getAdvNotice, RequestCode.UI_REQUEST_GetAdvNotice);
    }

    /** 报警 */
    public void requestAlarmSignal(AlarmSignal alarmSignal) {
        post("AlarmSignal", alarmSignal, RequestCode.UI_REQUEST_AlarmSignal);
    }

    /** 紧急联系人列表 */
    public void requestGetPassICEContact(GetPassICEContact getPassICEContact) {
        post("GetPassICEContact", getPassICEContact, RequestCode.UI_REQUEST_GetPassICEContact);
    }

    /** 添加紧急联系人 */
    public void requestAddPassICEContact(AddPassICEContact addPassICEContact) {
        post("AddPassICEContact", addPassICEContact, RequestCode.UI_REQUEST_AddPassICEContact);
    }

    /** 删除紧急联系人 */
    public void requestDelPassICEContact(DelPassICEContact delPassICEContact) {
        post("DelPassICEContact", delPassICEContact, RequestCode.UI_REQUEST_DelPassICEContact);
    }

    /** 城市列表 */
    public void requestGetCityList(GetCityList getCityList) {
        post("GetCityList", getCityList, RequestCode.UI_REQUEST_GETCITYLIST);
    }

    /** 大巴车的所有区域 */
    public void requestGetAreaList(GetAreaList getAreaList) {
        post("GetAreaList", getAreaList, RequestCode.UI_REQUEST_GETAREALIST);
    }

    /** 优惠券列表 */
    public void requestGetCuponList(GetCuponList getCuponList) {
        post("GetCuponList", getCuponList, RequestCode.UI_REQUEST_GETCUPONLIST);
    }

    /** 支付参数 */
    public void requestGetOrderPayParams(GetOrderPayParam getOrderPayParam) {
        // OnlineSaleViewControllerPresenterImpl reaches this through loadGetPayParams. With no
        // dedicated error code, a failed call reaches that presenter as UI_REQUEST_ERROR and falls
        // into its default branch.
        post("GetOrderPayParams", getOrderPayParam, RequestCode.UI_REQUEST_GETORDERPAYPARAMS);
    }

    /** 支付结果查询 */
    public void requestGetOrderPayResult(GetOrderPayResult getOrderPayResult) {
        post("GetOrderPayResult", getOrderPayResult, RequestCode.UI_REQUEST_GETORDERPAYRESULT);
    }

    /** 上报支付结果 */
    public void requestPaySuccess(UpPayResult upPayResult) {
        // Failure reports UI_REQUEST_PAYSUCCESS_ERROR, so a failed payment report can be handled
        // apart from other failures.
        post("PaySuccess", upPayResult, RequestCode.UI_REQUEST_PAYSUCCESS, RequestCode.UI_REQUEST_PAYSUCCESS_ERROR);
    }

    /** 开票 */
    public void requestInvoice(RequestInvoice requestInvoice) {
        post("Invoice", requestInvoice, RequestCode.UI_REQUEST_INVOICE);
    }

    /** 可开票金额与可开票行程 */
    public void requestGetAdmitInvoiceInfo(GetInvoiceList getInvoiceList) {
        // GetInvoiceList is the body type for all four invoice queries here: admit info, history,
        // info and the title list.
        post("GetAdmitInvoiceInfo", getInvoiceList, RequestCode.UI_REQUEST_GETADMITINVIOCEINFO);
    }

    /** 开票历史 */
    public void requestGetInvoiceHistoryList(GetInvoiceList getInvoiceList) {
        post("GetInvoiceHistoryList", getInvoiceList, RequestCode.UI_REQUEST_GETINVOICEHISTORYLIST);
    }

    /** 电子发票说明 */
    public void requestGetInvoiceInfo(GetInvoiceList getInvoiceList) {
        post("GetInvoiceInfo", getInvoiceList, RequestCode.UI_REQUEST_GETINVOICEINFO);
    }

    /** 发票抬头列表 */
    public void requestGetInvoiceSetList(GetInvoiceList getInvoiceList) {
        post("GetInvoiceSetList", getInvoiceList, RequestCode.UI_REQUEST_GETINVOICESETLIST);
    }

    /** 添加或修改发票抬头 */
    public void requestUpdateInvoiceSet(InvoiceSet invoiceSet) {
        // Update and delete both send an InvoiceSet body; only the endpoint and the success code
        // differ.
        post("UpdateInvoiceSet", invoiceSet, RequestCode.UI_REQUEST_UPDATEINVOICESET);
    }

    /** 删除发票抬头 */
    public void requestDeleteInvoiceSet(InvoiceSet invoiceSet) {
        post("DeleteInvoiceSet", invoiceSet, RequestCode.UI_REQUEST_DELETEINVOICESET);
    }

    /** 订单使用优惠券 */
    public void requestOrderUseCupons(OrderUseCupons orderUseCupons) {
        post("OrderUseCupons", orderUseCupons, RequestCode.UI_REQUEST_ORDERUSECUPONS);
    }

    /** 审批单详情 */
    public void requestGetUcOrderApvInfo(GetUcOrderApvInfo getUcOrderApvInfo) {
        post("GetUcOrderApvInfo", getUcOrderApvInfo, RequestCode.UI_REQUEST_GETUCORDERAPVINFO);
    }

    /** 上报审批结果 */
    public void requestUpApvResult(UpApvResult upApvResult) {
        post("UpApvResult", upApvResult, RequestCode.UI_REQUEST_UPAPVRESULT);
    }

    /** 重新提交被驳回或已撤销的用车申请 */
    public void requestReSearch(GetUcOrderApvInfo getUcOrderApvInfo) {
        // Reuses the GetUcOrderApvInfo body type of requestGetUcOrderApvInfo but posts to
        // ReSearch.
        post("ReSearch", getUcOrderApvInfo, RequestCode.UI_REQUEST_RESEARCH);
    }

    /** 快递下单 */
    public void requestGetExpressBusOrder(GetExpressBusOrder getExpressBusOrder) {
        post("GetExpressBusOrder", getExpressBusOrder, RequestCode.UI_REQUEST_GETEXPRESSBUSORDER);
    }

    /** 取消快递订单 */
    public void requestCancelExpressBusOrder(CancelExpressBusOrder cancelExpressBusOrder) {
        post("CancelExpressBusOrder", cancelExpressBusOrder, RequestCode.UI_REQUEST_CANCELEXPRESSBUSORDER);
    }

    /** 自定义所有线路 */
    public void requestGetCustomRoutes(GetCustomRoutes getCustomRoutes) {
        post("GetCustomRoutes", getCustomRoutes, RequestCode.UI_REQUEST_GETCUSTOMROUTES);
    }

    /** 自定义路线所有站点 */
    public void requestGetCustomRouteStations(GetCustomRouteStations getCustomRouteStations) {
        post("GetCustomRouteStations", getCustomRouteStations, RequestCode.UI_REQUEST_GETCUSTOMROUTESTATIONS);
    }

    /** 按位置（线路类型、日期、分页）获取自定义路线方案 */
    public void requestGetCustomRoutesByPosition(GetCustomRoutesByPosition getCustomRoutesByPosition) {
        post("GetCustomRoutesByPosition", getCustomRoutesByPosition, RequestCode.UI_REQUEST_GETCUSTOMROUTESBYPOSITION);
    }

    /** 自定义路线订单退票手续费 */
    public void requestGetCustomRouteBounceCharge(GetCustomRouteBounceCharge getCustomRouteBounceCharge) {
        post("GetCustomRouteBounceCharge", getCustomRouteBounceCharge, RequestCode.UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE);
    }

    /** 自定义路线订单退票 */
    public void requestRefundCustomRouteTicket(RefundCustomRouteTicket refundCustomRouteTicket) {
        post("RefundCustomRouteTicket", refundCustomRouteTicket, RequestCode.UI_REQUEST_REFUNDCUSTOMROUTETICKET);
    }

    /** 包车（自定义路线）订单详情 */
    public void requestGetCustomRouteOrderInfo(GetCustomRouteOrderInfo getCustomRouteOrderInfo) {
        post("GetCustomRouteOrderInfo", getCustomRouteOrderInfo, RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERINFO);
    }

    /** 包车（自定义路线）订单费用 */
    public void requestGetCustomRouteOrderCharge(GetOrderResult getOrderResult) {
        // GetOrderResult is the body type for this call, requestGetOrderResult and
        // requestGetLeaseOrderResult, each sent to a different endpoint.
        post("GetCustomRouteOrderCharge", getOrderResult, RequestCode.UI_REQUEST_GETCUSTOMROUTEORDERCHARGE);
    }

    /** 取消自定义路线订单（接口 CancelCustomRouteOrder） */
    public void requestCanceCusRoutelOrder(CancelCustomRouteOrder cancelCustomRouteOrder) {
        post("CancelCustomRouteOrder", cancelCustomRouteOrder, RequestCode.UI_REQUEST_CANCELCUSTOMROUTEORDER);
    }

    /** 常用乘车人列表 */
    public void requestGetMyTicketPersonList(GetMyTicketPersonList getMyTicketPersonList) {
        post("GetMyTicketPersonList", getMyTicketPersonList, RequestCode.UI_REQUEST_GETMYTICKETPERSONLIST);
    }

    /** 修改常用乘车人 */
    public void requestUpdateMyTicketPersonList(UpdateMyTicketPersonList updateMyTicketPersonList) {
        post("UpdateMyTicketPersonList", updateMyTicketPersonList, RequestCode.UI_REQUEST_UPDATEMTICKETPERSONLIST);
    }

    /** 删除常用乘车人 */
    public void requestDeleteMyTicketPersonList(DeleteMyTicketPersonList deleteMyTicketPersonList) {
        post("DeleteMyTicketPersonList", deleteMyTicketPersonList, RequestCode.UI_REQUEST_DELETEMYTICKETPERSONLIST);
    }

    /** 班车余票 */
    public void requestGetResidualTicket(GetResidualTicket getResidualTicket) {
        // Answers with a BUS_REQUEST code, like the other bus and lease calls here, and reports
        // failure as UI_REQUEST_ERROR.
        post("GetResidualTicket", getResidualTicket, RequestCode.BUS_REQUEST_GETRESIDUALTICKET);
    }

    /** 班车司机位置 */
    public void requestGenerateBusOrder(GenerateBusOrder generateBusOrder) {
        // Posts the GenerateBusOrder body to GenerateBusOrder and answers with
        // BUS_REQUEST_GENERATEBUSORDER.
        post("GenerateBusOrder", generateBusOrder, RequestCode.BUS_REQUEST_GENERATEBUSORDER);
    }

    public void requestGetBusDriverPosition(GetBusDriverPosition getBusDriverPosition) {
        // Sends a GetBusDriverPosition body to GetBusDriverPosition, and each call is one-shot.
        // Following a driver therefore means calling it again, and overlapping calls may answer
        // out of order because the pool runs them concurrently.
        post("GetBusDriverPosition", getBusDriverPosition, RequestCode.BUS_REQUEST_GETBUSDRIVERPOSITION);
    }

    /** 已开通线路 */
    public void requestPassGetOpenLines(PassGetOpenLinesRequest passGetOpenLinesRequest) {
        // requestPassGetLineShifts sends the same PassGetOpenLinesRequest body type to
        // PassGetLineShifts.
        post("PassGetOpenLines", passGetOpenLinesRequest, RequestCode.UI_REQUEST_GETOPENEDLINES);
    }

    /** 线路班次 */
    public void requestPassGetLineShifts(PassGetOpenLinesRequest passGetOpenLinesRequest) {
        post("PassGetLineShifts", passGetOpenLinesRequest, RequestCode.UI_REQUEST_GETLINESHIFTS);
    }

    /** 乘客顺风车行程详情 */
    public void requestPassGetRideOrderInfo(PassGetRideOrderInfo passGetRideOrderInfo) {
        post("PassGetRideOrderInfo", passGetRideOrderInfo, RequestCode.UI_REQUEST_PassGetRideOrderInfo);
    }

    /** 车主行程详情 */
    public void requestDrGetRideTripInfo(DrGetRideTripInfo drGetRideTripInfo) {
        post("DrGetRideTripInfo", drGetRideTripInfo, RequestCode.UI_REQUEST_DrGetRideTripInfo);
    }

    /** 乘客拼车订单详情 */
    public void requestPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
        post("PassGetCarpoolOrderInfo", passGetCarpoolOrderInfo, RequestCode.UI_REQUEST_PassGetCarpoolOrderInfo);
    }

    /** 乘客拼车订单状态 */
    public void requestPassGetCarpoolOrderStatus(GetOrder getOrder) {
        // Like many status, confirm and evaluation lookups here, this call sends a GetOrder body;
        // the endpoint and the success code are what distinguish it.
        post("PassGetCarpoolOrderStatus", getOrder, RequestCode.UI_REQUEST_PassGetCarpoolOrderStatus);
    }

    /** 拼车司机信息 */
    public void requestPassGetCarpoolDriver(PassGetCarpoolDriver passGetCarpoolDriver) {
        post("PassGetCarpoolDriver", passGetCarpoolDriver, RequestCode.UI_REQUEST_PassGetCarpoolDriver);
    }

    /** 乘客取消拼车订单 */
    public void requestPassCancelCarpoolOrder(PassCancelCarpoolOrder passCancelCarpoolOrder) {
        post("PassCancelCarpoolOrder", passCancelCarpoolOrder, RequestCode.UI_REQUEST_PassCancelCarpoolOrder);
    }

    // ---- Rides: intercity carpool ----

    /** 推荐上下车地点 */
    public void requestPassGetRecommedPlace(PassGetRecommedPlace passGetRecommedPlace) {
        post("PassGetRecommedPlace", passGetRecommedPlace, RequestCode.UI_REQUEST_PassGetRecommedPlace);
    }

    /** 拼车预估价格 */
    public void requestPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo) {
        post("PassGetCarpoolEstimateInfo", passGetCarpoolEstimateInfo, RequestCode.UI_REQUEST_PassGetCarpoolEstimateInfo);
    }

    /** 生成拼车订单 */
    public void requestPassGenerateCarpoolOrder(PassGenerateCarpoolOrder passGenerateCarpoolOrder) {
        post("PassGenerateCarpoolOrder", passGenerateCarpoolOrder, RequestCode.UI_REQUEST_PassGenerateCarpoolOrder);
    }

    /** 未完成的拼车订单 */
    public void requestPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList) {
        post("PassGetUnfinishCarpoolOrderList", passGetUnfinishCarpoolOrderList, RequestCode.UI_REQUEST_PassGetUnfinishCarpoolOrderList);
    }

    /** 提交拼车评价 */
    public void requestPassUpCarpoolEvaluateResult(UpEvaluateResult upEvaluateResult) {
        post("PassUpCarpoolEvaluateResult", upEvaluateResult, RequestCode.UI_REQUEST_PassUpCarpoolEvaluateResult);
    }

    /** 查看拼车评价 */
    public void requestPassGetCarpoolEvaluateResult(GetOrder getOrder) {
        post("PassGetCarpoolEvaluateResult", getOrder, RequestCode.UI_REQUEST_PassGetCarpoolEvaluateResult);
    }

    /** 提交顺风车评价 */
    public void requestPassUpRideEvaluateResult(UpEvaluateResult upEvaluateResult) {
        post("PassUpRideEvaluateResult", upEvaluateResult, RequestCode.UI_REQUEST_PassUpRideEvaluateResult);
    }

    /** 查看顺风车评价 */
    public void requestGetRideEvaluateResult(GetOrder getOrder) {
        post("GetRideEvaluateResult", getOrder, RequestCode.UI_REQUEST_GetRideEvaluateResult);
    }

    // ---- Rides: ride share (the passenger's order, the car owner's trip) ----

    /** 顺风车预估价格 */
    public void requestPassGetRideEstimateInfo(PassGetCarpoolEstimateInfo passGetRideEstimateInfo) {
        // The ride-share calls reuse the carpool body types for the estimate, order, unfinished
        // list, driver and cancel requests. Their JSON therefore has the same shape as the
        // matching carpool call, and only the endpoint and the success code differ.
        post("PassGetRideEstimateInfo", passGetRideEstimateInfo, RequestCode.UI_REQUEST_PassGetRideEstimateInfo);
    }

    /** 乘客发布顺风车订单 */
    public void requestPassGenerateRideOrder(PassGenerateCarpoolOrder passGenerateRideOrder) {
        post("PassGenerateRideOrder", passGenerateRideOrder, RequestCode.UI_REQUEST_PassGenerateRideOrder);
    }

    /** 车主发布顺风车行程 */
    public void requestDrGenerateRideOrder(PassGenerateCarpoolOrder drGenerateRideOrder) {
        // The car owner's trip is sent with the same PassGenerateCarpoolOrder type as the
        // passenger's ride order, but to DrGenerateRideOrder.
        post("DrGenerateRideOrder", drGenerateRideOrder, RequestCode.UI_REQUEST_DrGenerateRideOrder);
    }

    /** 乘客未完成的顺风车订单 */
    public void requestPassGetUnfinishRideOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishRideOrderList) {
        post("PassGetUnfinishRideOrderList", passGetUnfinishRideOrderList, RequestCode.UI_REQUEST_PassGetUnfinishRideOrderList);
    }

    /** 车主未完成的顺风车行程 */
    public void requestDrGetUnfinishRideTripList(PassGetUnfinishCarpoolOrderList drGetUnfinishRideTripList) {
        post("DrGetUnfinishRideTripList", drGetUnfinishRideTripList, RequestCode.UI_REQUEST_DrGetUnfinishRideTripList);
    }

    /** 乘客顺风车订单状态 */
    public void requestPassGetRideOrderStatus(GetOrder getOrder) {
        post("PassGetRideOrderStatus", getOrder, RequestCode.UI_REQUEST_PassGetRideOrderStatus);
    }

    /** 乘客订单的推荐车主 */
    public void requestPassGetRideDriver(PassGetCarpoolDriver passGetRideDriver) {
        post("PassGetRideDriver", passGetRideDriver, RequestCode.UI_REQUEST_PassGetRideDriver);
    }

    /** 乘客取消顺风车订单 */
    public void requestPassCancelRideOrder(PassCancelCarpoolOrder passCancelRideOrder) {
        post("PassCancelRideOrder", passCancelRideOrder, RequestCode.UI_REQUEST_PassCancelRideOrder);
    }

    /** 乘客确认上车 */
    public void requestPassConfirmRideUp(GetOrder getOrder) {
        // Confirming boarding and confirming arrival both send only a GetOrder body; the endpoint
        // alone decides which step is reported.
        post("PassConfirmRideUp", getOrder, RequestCode.UI_REQUEST_PassConfirmRideUp);
    }

    /** 乘客确认到达 */
    public void requestPassConfirmRideArrive(GetOrder getOrder) {
        post("PassConfirmRideArrive", getOrder, RequestCode.UI_REQUEST_PassConfirmRideArrive);
    }

    /** 车主查询行程中一位乘客订单的状态 */
    public void requestDrGetRideOrderStatus(GetOrder getOrder) {
        post("DrGetRideOrderStatus", getOrder, RequestCode.UI_REQUEST_DrGetRideOrderStatus);
    }

    /** 车主确认乘客已上车 */
    public void requestDrConfirmRideUp(GetOrder getOrder) {
        post("DrConfirmRideUp", getOrder, RequestCode.UI_REQUEST_DrConfirmRideUp);
    }

    /** 车主取消一位乘客的订单 */
    public void requestDrCancelRideOrder(PassCancelCarpoolOrder drCancelRideOrder) {
        // The car owner cancels a passenger's order with the same PassCancelCarpoolOrder body type
        // that passengers use.
        post("DrCancelRideOrder", drCancelRideOrder, RequestCode.UI_REQUEST_DrCancelRideOrder);
    }

    // ---- Rides: rental ----

    /** 一个城市的租车门店 */
    public void requestGetLeaseStores(GetLeaseStores getLeaseStores) {
        post("GetLeaseStores", getLeaseStores, RequestCode.BUS_REQUEST_GETLEASESTORES);
    }

    /** 租车预估 */
    public void requestGetLeaseEstimateInfo(GenerateLeaseOrder getLeaseEstimateInfo) {
        // The estimate and the order both send a GenerateLeaseOrder body and answer with
        // BUS_REQUEST codes.
        post("GetLeaseEstimateInfo", getLeaseEstimateInfo, RequestCode.BUS_REQUEST_GETLEASEESTIMATEINFO);
    }

    /** 租车下单 */
    public void requestGenerateLeaseOrder(GenerateLeaseOrder generateLeaseOrder) {
        post("GenerateLeaseOrder", generateLeaseOrder, RequestCode.BUS_REQUEST_GENERATELEASEORDR);
    }

    // ---- Rides: express ----

    /** 一个城市的快线 */
    public void requestGetExpressRoutes(GenerateExpressBusOrder getExpressRoutes) {
        // Sends a GenerateExpressBusOrder body, the same type as the express order call, and
        // answers with UI_REQUEST_GETEXPRESSROUTES.
        post("GetExpressRoutes", getExpressRoutes, RequestCode.UI_REQUEST_GETEXPRESSROUTES);
    }

    /** 快线下单 */
    public void requestGenerateExpressBusOrder(GenerateExpressBusOrder generateExpressBusOrder) {
        post("GenerateExpressBusOrder", generateExpressBusOrder, RequestCode.UI_REQUEST_GENERATEEXPRESSBUSORDER);
    }

    // ---- Rides: regular bus ----

    /** 班车站点 */
    public void requestGetBusStation(GetBusStation getBusStation) {
        post("GetBusStation", getBusStation, RequestCode.BUS_REQUEST_GETBUSSTATION);
    }

    /** 两站之间的班车线路和班次 */
    public void requestGetBusRoute(GetBusStation getBusRoute) {
        // GetBusStation is the body type for the station, route and route station calls, each
        // answered with its own BUS_REQUEST code.
        post("GetBusRoute", getBusRoute, RequestCode.BUS_REQUEST_GETBUSROUTE);
    }

    /** 班车线路的站点 */
    public void requestGetBusRouteStation(GetBusStation getBusRouteStation) {
        post("GetBusRouteStation", getBusRouteStation, RequestCode.BUS_REQUEST_GETBUSROUTESTATION);
    }

    // ---- Rides: village orders ----

    /** 村村通的片区和站点 */
    public void requestGetOperZoneSite(GetOperZoneSite getOperZoneSite) {
        post("GetOperZoneSite", getOperZoneSite, RequestCode.UI_REQUEST_GETOPERZONESITE);
    }

    /** 检查同行人是否合法 */
    public void requestCheckTravelTgtrLegal(CheckTravelTgtrLegal checkTravelTgtrLegal) {
        post("CheckTravelTgtrLegal", checkTravelTgtrLegal, RequestCode.UI_REQUEST_CHECKTRAVELTGTRLEGAL);
    }

    /** 附近司机（供地图页 MapViewControllerModelImpl 使用） */
    public void requestRangeDriverInfo(GetRangeDriverInfo getRangeDriverInfo) {
        // Each call is a separate request. When it is polled, earlier answers may arrive after
        // later ones, because the pool runs the calls concurrently.
        post("GetRangeDriverInfo", getRangeDriverInfo, RequestCode.UI_REQUEST_GETRANGEDRIVER);
    }

    /** 租车结束时间（供地图页 MapViewControllerModelImpl 使用） */
    public void requestGetRentEndTime(GetRentEndTime getRentEndTime) {
        post("GetRentEndTime", getRentEndTime, RequestCode.UI_REQUEST_GETRENTENDTIME);
    }

    /** 订单同行人（供地图页 MapViewControllerModelImpl 使用；接口 GetOrderTravelTgtr） */
    public void requestGetOraderTravelTgtr(GetOrderTravelTgtr getOrderTravelTgtr) {
        post("GetOrderTravelTgtr", getOrderTravelTgtr, RequestCode.UI_REQUEST_GETORDERTRAVELTGTR);
    }

    /** 提交行程评价 */
    public void requestUpEvaluateResult(UpEvaluateResult upEvaluateResult) {
        // UpEvaluateResult is also the body type for the carpool and ride evaluation calls, each
        // sent to its own endpoint.
        post("UpEvaluateResult", upEvaluateResult, RequestCode.UI_REQUEST_UPEVALUATERESULT);
    }

    /** 订金支付参数 */
    public void requestGetDepositPayParam(GetOrderPayParam getOrderPayParam) {
        // Sends the same GetOrderPayParam body type as requestGetOrderPayParams, but to
        // GetDepositPayParam with its own success code. Deposit and full payment answers therefore
        // stay apart, while failures of both arrive as UI_REQUEST_ERROR.
        post("GetDepositPayParam", getOrderPayParam, RequestCode.UI_REQUEST_GETDEPOSITPAYPARAM);
    }

    /** 订金支付结果查询 */
    public void requestGetDepositPayResult(GetOrderPayResult getOrderPayResult) {
        // Uses the same GetOrderPayResult body type as requestGetOrderPayResult, with its own
        // success code for deposit results.
        post("GetDepositPayResult", getOrderPayResult, RequestCode.UI_REQUEST_GETDEPOSITPAYRESULT);
    }
}
