/*
 * Looks up the view with id wv under the given root, casts it to BridgeWebView and stores it in
 * the target's mProgressWebView. unbind later drops both the target reference and that field.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.cymelio.passenger.R;

/**
 * Binds OnlineSaleViewController's web view (include_wssp) from its layout root.
 */
public class OnlineSaleViewController_ViewBinding implements Unbinder {
  private OnlineSaleViewController target;

  @UiThread
  public OnlineSaleViewController_ViewBinding(OnlineSaleViewController target, View source) {
    this.target = target;

    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSaleViewController target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressWebView = null;
  }
}
