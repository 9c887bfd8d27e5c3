/*
 * Drives the order screen. It asks the model for fare estimates, trip estimates, a new order or a
 * synchronous call, then delivers each server reply to the view as a parsed result bean. All four
 * requests share one HttpRequestTask whose listener is this presenter, set once in the
 * constructor. OnHttpResponse routes each reply by its RequestCode, and two error codes go
 * straight to the view's failure message before any JSON is parsed.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GenerateSyncOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.model.OrderViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

public class OrderViewControllerPresenterImpl implements OrderViewControllerContract.Presenter,OnHttpResponseListener{

    private OrderViewControllerContract.Model model;
    private OrderViewControllerContract.View view;
    /**
     * Shared by every load call, so replies to different requests all arrive in the same
     * OnHttpResponse and are told apart only by code.
     */
    private HttpRequestTask mHttpRequestTask;

    public OrderViewControllerPresenterImpl(OrderViewControllerContract.View view) {
        this.view=view;
        this.model=new OrderViewControllerModelImpl();
        mHttpRequestTask=new HttpRequestTask();
        // This is the only place the listener is set; the load methods below never register it
        // again, so they rely on this call.
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask!=null){
        mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetEstimateInfo(GetEstimateInfo getEstimateInfo) {
        // The method returns nothing; any result arrives later through OnHttpResponse on the task
        // passed here.
        model.requestGetEstimateInfo(mHttpRequestTask,getEstimateInfo);
    }

    @Override
    public void loadGetTripEstimateInfo(GetTripEstimateInfo getTripEstimateInfo) {
        model.requestGetTripEstimateInfo(mHttpRequestTask,getTripEstimateInfo);
    }

    @Override
    public void loadGenerateOrder(GenerateOrder generateOrder) {
        model.requestGenerateOrder(mHttpRequestTask,generateOrder);
    }

    @Override
    public void loadGenerateSyncOrder(GenerateSyncCallOrder generateSyncCallOrder) {
        // The model method name requestGenerateSybcOrder is used as it stands; the sync-call bean
        // is passed through unchanged with the shared task.
        model.requestGenerateSybcOrder(mHttpRequestTask,generateSyncCallOrder);
    }


    @Override
    public void OnHttpResponse(RequestCode request, String info) {
        // Both failure codes, the generic one and UI_REQUEST_GENERATE_ERROR, are forwarded with
        // the code itself so the view can tell them apart. Returning early keeps them out of the
        // switch, which has no branch for either.
        if (request== RequestCode.UI_REQUEST_ERROR){
            view.showLoadFailMsg(request);
            return;
        }
        if (request== RequestCode.UI_REQUEST_GENERATE_ERROR){
            view.showLoadFailMsg(request);
            return;
        }
        switch (request){
            case UI_REQUEST_GETESTIMATEINFO:
                //获取预估信息
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getestimateinfo)+info);
                // fromJson maps the raw body onto the bean, and the view gets whatever it returns
                // with no null or validity check here.
                GetEstimateInfoResult getEstimateInfoResult= JsonUtil.fromJson(info,GetEstimateInfoResult.class);
                view.getEstimateInfoResult(getEstimateInfoResult);
                break;
            case UI_REQUEST_TRIPGETESTIMATEINFO:
                //获取行程预估信息
                LoggerUtil.LogI("获取行程预估信息"+info);
                GetTripEstimateInfoResult getTripEstimateInfoResult= JsonUtil.fromJson(info,GetTripEstimateInfoResult.class);
                view.getTripEstimateInfoResult(getTripEstimateInfoResult);
                break;
            case UI_REQUEST_GENERATEORDER:
                //创建订单
                LoggerUtil.LogI(Application.getInstance().getString(R.string.generateorder)+info);
                GenerateOrderResult generateOrderResult=JsonUtil.fromJson(info,GenerateOrderResult.class);
                // The parsed order result goes to the view unchanged; this presenter keeps no
                // order state of its own.
                view.getGenerateOrderResult(generateOrderResult);
                break;
            case UI_REQUEST_GENERATESYNCCALLORDER:
                //同步呼叫
                LoggerUtil.LogI("同步呼叫"+info);
                GenerateSyncOrderResult generateSyncOrderResult=JsonUtil.fromJson(info, GenerateSyncOrderResult.class);
                view.getGenerateSyncOrderResult(generateSyncOrderResult);
                break;
            // Codes not handled above are ignored silently.
            default:break;
        }

    }
}
