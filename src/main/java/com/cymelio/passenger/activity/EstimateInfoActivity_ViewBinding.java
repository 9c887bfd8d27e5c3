/*
 * Binds the WebView with id wvContent into EstimateInfoActivity.mWvContent and clears that field
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root view it is given.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EstimateInfoActivity_ViewBinding implements Unbinder {
  private EstimateInfoActivity target;

  @UiThread
  public EstimateInfoActivity_ViewBinding(EstimateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateInfoActivity_ViewBinding(EstimateInfoActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateInfoActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
