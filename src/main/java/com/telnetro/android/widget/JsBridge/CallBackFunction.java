package com.telnetro.android.widget.JsBridge;

/**
 * The answer of one bridge call, in either direction.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
