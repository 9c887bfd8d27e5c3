package com.cymelio.passenger.base;

import com.cymelio.passenger.constant.RequestCode;

/**
 * HttpRequestTask 的结果回调，在主线程上调用
 */
public interface OnHttpResponseListener {
    /**
     * @param requestCode 请求对应的 RequestCode，失败时为该请求的错误码
     * @param response    服务器返回的 JSON
     */
    void OnHttpResponse(RequestCode requestCode, String response);
}
