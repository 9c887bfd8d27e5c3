/*
 * Wires CommonWebViewActivity's mProgressWebView field to the BridgeWebView with id wv and clears
 * it on unbind. Without an explicit root, the activity's decor view is searched.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.telnetro.android.widget.JsBridge.BridgeWebView;

/**
 * Binds CommonWebViewActivity's bridge web view.
 */
public class CommonWebViewActivity_ViewBinding implements Unbinder {
    private CommonWebViewActivity target;

    @UiThread
    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
        this.target = target;
        // Throws, naming the field, if wv is absent or is not a BridgeWebView.
        target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonWebViewActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressWebView = null;
    }
}
