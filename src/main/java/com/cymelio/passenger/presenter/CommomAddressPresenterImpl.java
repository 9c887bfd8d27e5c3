/*
 * Sends add, update and delete requests for saved addresses and hands each reply to the View. All
 * three replies are parsed into the same AddFavoriteAddressResult type. A request error is
 * reported before any parsing, and replies with codes not handled here are ignored.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.CommomAddressContract;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

/**
 * 常用地址页的请求：三个请求共用一个 HttpRequestTask，按 RequestCode 把结果交回 View。
 */
public class CommomAddressPresenterImpl implements CommomAddressContract.Presenter, OnHttpResponseListener {
    private CommomAddressContract.View view;
    private HttpRequestTask mHttpRequestTask;

    public CommomAddressPresenterImpl(CommomAddressContract.View view) {
        this.view = view;
        // The task is created and wired here, so the load methods can be called right after
        // construction. Nothing in this class replaces the listener afterwards.
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void loadAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress) {
        mHttpRequestTask.requestAddFavoriteAddress(addFavoriteAddress);
    }

    @Override
    public void loadUpdateFavoriteAddress(UpdateFavoriteAddress updateFavoriteAddress) {
        mHttpRequestTask.requestUpdateFavoriteAddress(updateFavoriteAddress);
    }

    @Override
    public void loadDeleteFavoriteAddress(DeleteFavoriteAddress deleteFavoriteAddress) {
        mHttpRequestTask.requestDeleteFavoriteAddress(deleteFavoriteAddress);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        // Checked before the switch so the body of an error reply is never parsed; the View
        // receives only the code.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {
            case UI_REQUEST_ADDFAVORITEADDRESS:
                LoggerUtil.LogI("添加常用地址:" + response);
                // The update and delete branches below reuse AddFavoriteAddressResult, so their
                // replies are read with the same fields as an add reply.
                view.getAddFavoriteAddressResult(JsonUtil.fromJson(response, AddFavoriteAddressResult.class));
                break;
            case UI_REQUEST_UPDATEFAVORITEADDRESS:
                LoggerUtil.LogI("修改常用地址:" + response);
                view.getUpdateFavoriteAddressResult(JsonUtil.fromJson(response, AddFavoriteAddressResult.class));
                break;
            case UI_REQUEST_DELETEFAVORITEADDRESS:
                LoggerUtil.LogI("删除常用地址:" + response);
                view.getDeleteFavoriteAddressResult(JsonUtil.fromJson(response, AddFavoriteAddressResult.class));
                break;
            // Codes from other requests produce no View callback.
            default:
                break;
        }
    }
}
