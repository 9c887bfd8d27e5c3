/*
 * Asks the server for the payment parameters of an online ticket order and hands the answer to the
 * view as a raw string, without parsing it. The presenter owns a private HttpRequestTask, and that
 * task's answers come back to OnHttpResponse on the main thread.
 */
package com.cymelio.passenger.presenter;

import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OnlineSaleViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

/**
 * 线上售票的 Presenter：GetOrderPayParams 的回答原样交给视图，失败时告诉视图
 */
public class OnlineSaleViewControllerPresenterImpl implements OnlineSaleViewControllerContract.Presenter, OnHttpResponseListener {
    private final OnlineSaleViewControllerContract.View view;
    private final HttpRequestTask mHttpRequestTask;

    public OnlineSaleViewControllerPresenterImpl(OnlineSaleViewControllerContract.View view) {
        this.view = view;
        mHttpRequestTask = new HttpRequestTask();
        // The listener is registered before any request can be sent, because the task drops any
        // answer that arrives while no listener is set.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void loadGetPayParams(GetOrderPayParam getOrderPayParam) {
        mHttpRequestTask.requestGetOrderPayParams(getOrderPayParam);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String json) {
        switch (requestCode) {
            case UI_REQUEST_GETORDERPAYPARAMS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getorderpayparams) + json);
                view.getPayParamsResult(json);
                break;
            // Only GetOrderPayParams is ever sent through this private task, so the only other
            // code it can deliver is UI_REQUEST_ERROR, which comes with an empty string after an
            // IOException.
            default:
                view.showLoadFailMsg(requestCode);
                break;
        }
    }
}
