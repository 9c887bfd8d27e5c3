/*
 * Assigns the BridgeWebView with id wv to ComplaintsActivity's mProgressWebView and nulls it again
 * on unbind. The single-argument constructor binds against the window's decor view.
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
 * Binds ComplaintsActivity's bridge web view.
 */
public class ComplaintsActivity_ViewBinding implements Unbinder {
    private ComplaintsActivity target;

    @UiThread
    public ComplaintsActivity_ViewBinding(ComplaintsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintsActivity_ViewBinding(ComplaintsActivity target, View source) {
        this.target = target;
        // The layout must contain wv as a BridgeWebView, otherwise this lookup throws with the
        // field name in the message.
        target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintsActivity target = this.target;
        // Unbinding twice throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressWebView = null;
    }
}
