package com.telnetro.android.widget.JsBridge;

/**
 * A handler the page can call by name through BridgeWebView: data is what the page sent, function
 * answers the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
