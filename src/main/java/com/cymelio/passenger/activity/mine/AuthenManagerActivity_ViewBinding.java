/*
 * Connects AuthenManagerActivity's annotated fields to views in its layout and sends clicks on the
 * three row views to its OnClick method. The one-argument constructor uses the window's decor view
 * as the root for every lookup, and each required lookup fails if its id is absent. unbind
 * reverses the work by clearing the target's fields and the stored row views' listeners.
 */
package com.cymelio.passenger.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class AuthenManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private AuthenManagerActivity target;

  /**
   * The three clickable row views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131297591;

  private View view2131297589;

  private View view2131297590;

  @UiThread
  public AuthenManagerActivity_ViewBinding(AuthenManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenManagerActivity_ViewBinding(final AuthenManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlAuthenRealName, "field 'mrlAuthenRealName'");
    // castView checks that the found view really is a RelativeLayout before it is assigned to the
    // field.
    target.mrlAuthenRealName = Utils.castView(view, R.id.rlAuthenRealName, "field 'mrlAuthenRealName'", RelativeLayout.class);
    view2131297591 = view;
    // The debouncing listener drops quick repeat taps, so one double tap does not start the same
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAuthenCar, "field 'mrlAuthenCar'");
    target.mrlAuthenCar = Utils.castView(view, R.id.rlAuthenCar, "field 'mrlAuthenCar'", RelativeLayout.class);
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAuthenDriver, "field 'mrlAuthenDriver'");
    target.mrlAuthenDriver = Utils.castView(view, R.id.rlAuthenDriver, "field 'mrlAuthenDriver'", RelativeLayout.class);
    view2131297590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The label views only receive text and colours and get no click listeners.
    target.mTvNameAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_name_authentication, "field 'mTvNameAuthentication'", TextView.class);
    target.mTvCarAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_car_authentication, "field 'mTvCarAuthentication'", TextView.class);
    target.mTvDriverAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_driver_authentication, "field 'mTvDriverAuthentication'", TextView.class);
    target.mTvCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_carinfo, "field 'mTvCarinfo'", TextView.class);
    target.mIncludeNoneAuthen = Utils.findRequiredView(source, R.id.include_none_authen, "field 'mIncludeNoneAuthen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenManagerActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrlAuthenRealName = null;
    target.mrlAuthenCar = null;
    target.mrlAuthenDriver = null;
    target.mTvNameAuthentication = null;
    target.mTvCarAuthentication = null;
    target.mTvDriverAuthentication = null;
    target.mTvCarinfo = null;
    target.mIncludeNoneAuthen = null;

    // The stored views are used because the target's fields were already set to null above.
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131297590.setOnClickListener(null);
    view2131297590 = null;
  }
}
