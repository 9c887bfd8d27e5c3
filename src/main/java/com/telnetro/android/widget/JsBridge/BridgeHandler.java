package com.telnetro.android.widget.JsBridge;

/**
 * 网页经 WebViewJavascriptBridge.callHandler(name, data, callback) 调到 App 的处理者；
 * function 把回复交回网页的 callback。
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
