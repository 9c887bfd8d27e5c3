package com.telnetro.android.widget.JsBridge;

/**
 * 一次桥接调用的回复
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
