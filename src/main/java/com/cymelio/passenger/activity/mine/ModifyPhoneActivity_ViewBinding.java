/*
 * Connects ModifyPhoneActivity's five view fields to views found under a root view and forwards
 * clicks on the code and submit buttons to its OnClick method. unbind clears those fields and
 * detaches both listeners.
 */
package com.cymelio.passenger.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View view2131296449;

  private View view2131296454;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", ClearEditText.class);
    target.mLlCheckcode = Utils.findRequiredViewAsType(source, R.id.ll_checkcode, "field 'mLlCheckcode'", LinearLayout.class);
    // The button is found as a plain view and then cast, so the same object can be kept in
    // view2131296449 for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_gainsmscode, "field 'mBtnGainSmsCode'");
    target.mBtnGainSmsCode = Utils.castView(view, R.id.btn_gainsmscode, "field 'mBtnGainSmsCode'", Button.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons share one handler, and the clicked view is passed so the activity can
        // switch on its id.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mLlCheckcode = null;
    target.mBtnGainSmsCode = null;
    target.mBtnSubmit = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
