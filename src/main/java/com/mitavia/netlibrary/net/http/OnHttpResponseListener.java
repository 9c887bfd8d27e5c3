package com.mitavia.netlibrary.net.http;

/**
 * HttpRequestTask 的结果回调，在主线程上调用
 */
public interface OnHttpResponseListener {
    /**
     * @param requestUrl 请求的地址
     * @param tag        请求时给的标记；失败时为 "UI_REQUEST_NET_ERROR"（无网络）或 "UI_REQUEST_ERROR"
     * @param response   服务器返回的内容，失败时为错误信息
     */
    void OnHttpResponse(String requestUrl, String tag, String response);
}
