/*
 * Serves the address search page with two server calls, the area list and adding a favorite
 * address, both sent through one private HttpRequestTask. Answers come back to OnHttpResponse on
 * the main thread, where the JSON is parsed into the matching result bean before the view receives
 * it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SearchContract;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

/**
 * 地址搜索页的请求：两个请求共用一个 HttpRequestTask，按 RequestCode 把结果交回 View。
 */
public class SearchPresenterImpl implements SearchContract.Presenter, OnHttpResponseListener {
    private SearchContract.View view;
    private HttpRequestTask mHttpRequestTask;

    public SearchPresenterImpl(SearchContract.View view) {
        this.view = view;
        mHttpRequestTask = new HttpRequestTask();
        // The listener is set in the constructor, before either load method can run, so no answer
        // arrives while the listener is missing.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void loadGetAreaList(GetAreaList getAreaList) {
        mHttpRequestTask.requestGetAreaList(getAreaList);
    }

    @Override
    public void loadAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress) {
        mHttpRequestTask.requestAddFavoriteAddress(addFavoriteAddress);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        // This check runs before any parsing because a failed call carries an empty body. Both
        // requests report failure with this same shared code, so the view cannot tell which of the
        // two failed.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {
            case UI_REQUEST_GETAREALIST:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist) + response);
                // Parsing happens here on the main thread, so the whole area list is decoded there
                // rather than on the worker.
                view.getAreaListResult(JsonUtil.fromJson(response, GetAreaListResult.class));
                break;
            case UI_REQUEST_ADDFAVORITEADDRESS:
                LoggerUtil.LogI("添加常用地址:" + response);
                view.getAddFavoriteAddressResult(JsonUtil.fromJson(response, AddFavoriteAddressResult.class));
                break;
            default:
                break;
        }
    }
}
