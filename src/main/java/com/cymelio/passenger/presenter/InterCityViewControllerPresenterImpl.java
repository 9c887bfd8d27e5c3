/*
 * Sends five carpool requests: recommended places, price estimate, order creation, order details
 * and the unfinished order list. Each reply is turned into a typed result for the View. The load
 * methods only forward their bean to the task. All parsing happens in OnHttpResponse, which
 * matches the reply's RequestCode to exactly one View callback. A generic request error is
 * reported with no code, unlike the address presenter, which passes its code along.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.InterCityViewContrillerContract;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

/**
 * 城际拼车控制器的 Presenter：各请求共用一个 HttpRequestTask，回答按 RequestCode 交给界面。
 */
public class InterCityViewControllerPresenterImpl implements InterCityViewContrillerContract.Presenter, OnHttpResponseListener {
    private InterCityViewContrillerContract.View view;
    private HttpRequestTask mHttpRequestTask;

    public InterCityViewControllerPresenterImpl(InterCityViewContrillerContract.View view) {
        this.view = view;
        mHttpRequestTask = new HttpRequestTask();
        // Registering this presenter as the task's listener here means every reply to the five
        // load methods comes back through OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode request, String info) {
        // Returns early so the error body is never parsed. Because showLoadFailMsg takes no
        // argument here, the View cannot tell which of the five requests failed.
        if (request == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg();
            return;
        }
        switch (request) {
            case UI_REQUEST_PassGetRecommedPlace:
                // Each branch logs the raw reply before parsing it, so the text appears in the log
                // even when JsonUtil cannot map it onto the result type.
                LoggerUtil.LogI("乘客获取推荐地点:" + info);
                view.getPassGetRecommedPlaceResult(JsonUtil.fromJson(info, PassGetRecommedPlaceResult.class));
                break;
            case UI_REQUEST_PassGetCarpoolEstimateInfo:
                LoggerUtil.LogI("乘客获取城际拼车预估价格:" + info);
                view.getPassGetCarpoolEstimateInfoResult(JsonUtil.fromJson(info, PassGetCarpoolEstimateInfoResult.class));
                break;
            case UI_REQUEST_PassGenerateCarpoolOrder:
                LoggerUtil.LogI("乘客生成城际拼车订单:" + info);
                view.getPassGenerateCarpoolOrderResult(JsonUtil.fromJson(info, PassGenerateCarpoolOrderResult.class));
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + info);
                view.getPassGetCarpoolOrderInfoResult(JsonUtil.fromJson(info, PassGetCarpoolOrderInfoResult.class));
                break;
            case UI_REQUEST_PassGetUnfinishCarpoolOrderList:
                LoggerUtil.LogI("乘客获取未完成城际拼车订单:" + info);
                view.getPassGetUnfinishCarpoolOrderListResult(JsonUtil.fromJson(info, PassGetUnfinishCarpoolOrderListResult.class));
                break;
            // Codes belonging to other requests are dropped with no View call.
            default:
                break;
        }
    }

    @Override
    public void loadPassGetRecommedPlace(PassGetRecommedPlace passGetRecommedPlace) {
        // The outcome never comes back as a return value. It reaches the View only through
        // OnHttpResponse.
        mHttpRequestTask.requestPassGetRecommedPlace(passGetRecommedPlace);
    }

    @Override
    public void loadPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo) {
        mHttpRequestTask.requestPassGetCarpoolEstimateInfo(passGetCarpoolEstimateInfo);
    }

    @Override
    public void loadPassGenerateCarpoolOrder(PassGenerateCarpoolOrder passGenerateCarpoolOrder) {
        // Nothing here tracks requests in flight, so each call sends its own order-creation
        // request through the shared task.
        mHttpRequestTask.requestPassGenerateCarpoolOrder(passGenerateCarpoolOrder);
    }

    @Override
    public void loadPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
        mHttpRequestTask.requestPassGetCarpoolOrderInfo(passGetCarpoolOrderInfo);
    }

    @Override
    public void loadPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList) {
        mHttpRequestTask.requestPassGetUnfinishCarpoolOrderList(passGetUnfinishCarpoolOrderList);
    }
}
