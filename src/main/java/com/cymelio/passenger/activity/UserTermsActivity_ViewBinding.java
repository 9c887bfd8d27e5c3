/*
 * Binds UserTermsActivity's WebView and progress bar fields to their layout views for ButterKnife
 * and clears them again in unbind, which may be called only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class UserTermsActivity_ViewBinding implements Unbinder {
  private UserTermsActivity target;

  @UiThread
  public UserTermsActivity_ViewBinding(UserTermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTermsActivity_ViewBinding(UserTermsActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type makes construction throw,
    // so the layout must contain both views.
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'mWvContent'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
    target.mProgressBar = null;
  }
}
