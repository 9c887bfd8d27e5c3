/*
 * Links ApprovalDetailActivity's view fields to views in its layout and routes clicks on four of
 * them to the activity's onClick: the re-search button, the passenger row, and the agree and
 * disagree buttons. Each of these clickable views is also kept in a field of its own so unbind can
 * detach its listener. Binding happens once, in the constructor. unbind nulls every bound field
 * and then removes the listeners, and it can run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.MultiListView;
import com.cymelio.passenger.R;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  private ApprovalDetailActivity target;

  /**
   * These four references are used only so unbind can remove the click listeners; they are the
   * views' last link back to this binder.
   */
  private View reSearchViewRef;
  private View passengerViewRef;
  private View agreeViewRef;
  private View disAgreeViewRef;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: found as a plain View, cast into the
    // target's field, stored in its ref field, then given a listener.
    View view;
    // Each lookup raises an error naming the quoted field if the id is absent from the layout or
    // the view has the wrong type.
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'mTvId'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'mTvDepartment'", TextView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'mTvFrom'", TextView.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'mTvTo'", TextView.class);
    target.mTvFromTitle = Utils.findRequiredViewAsType(source, R.id.tvFromTitle, "field 'mTvFromTitle'", TextView.class);
    target.mTvToTitle = Utils.findRequiredViewAsType(source, R.id.tvToTitle, "field 'mTvToTitle'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mTvNone = Utils.findRequiredViewAsType(source, R.id.tvNone, "field 'mTvNone'", TextView.class);
    target.mLstApproval = Utils.findRequiredViewAsType(source, R.id.lstApproval, "field 'mLstApproval'", MultiListView.class);
    target.mLlFlow = Utils.findRequiredViewAsType(source, R.id.llFlow, "field 'mLlFlow'", LinearLayout.class);
    target.mLlFlowBottom = Utils.findRequiredViewAsType(source, R.id.llFlowBottom, "field 'mLlFlowBottom'", LinearLayout.class);
    target.mLlApprovalButtom = Utils.findRequiredViewAsType(source, R.id.llApprovalButtom, "field 'mLlApprovalButtom'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
    target.mTvApprovalTitle = Utils.findRequiredViewAsType(source, R.id.tvApprovalTitle, "field 'mTvApprovalTitle'", TextView.class);
    target.mTvWhoApply = Utils.findRequiredViewAsType(source, R.id.tvWhoApply, "field 'mTvWhoApply'", TextView.class);
    target.mTvApplyReason = Utils.findRequiredViewAsType(source, R.id.tvApplyReason, "field 'mTvApplyReason'", TextView.class);
    target.mTvApplyPhone = Utils.findRequiredViewAsType(source, R.id.tvApplyPhone, "field 'mTvApplyPhone'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tvApplyTime, "field 'mTvApplyTime'", TextView.class);
    // Lookup and cast are split here so the uncast view can be kept in reSearchViewRef and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_reSearch, "field 'mBtReSearch'");
    target.mBtReSearch = Utils.castView(view, R.id.bt_reSearch, "field 'mBtReSearch'", Button.class);
    reSearchViewRef = view;
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick and pass the clicked view, which is the
        // only way to tell them apart.
        target.onClick(p0);
      }
    });
    // The passenger row is a LinearLayout, yet it is clickable like the buttons.
    view = Utils.findRequiredView(source, R.id.llPassenger, "field 'mLlPassenger'");
    target.mLlPassenger = Utils.castView(view, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
    passengerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPasenger = Utils.findRequiredViewAsType(source, R.id.tvPasenger, "field 'mTvPasenger'", TextView.class);
    target.mLlExprange = Utils.findRequiredViewAsType(source, R.id.llExprange, "field 'mLlExprange'", LinearLayout.class);
    target.mTvExprange = Utils.findRequiredViewAsType(source, R.id.tvExprange, "field 'mTvExprange'", TextView.class);
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'mLlTotal'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
    // The agree and disagree buttons are bound the same way as the re-search button.
    view = Utils.findRequiredView(source, R.id.btAgree, "field 'mBtAgree'");
    target.mBtAgree = Utils.castView(view, R.id.btAgree, "field 'mBtAgree'", Button.class);
    agreeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btDisAgree, "field 'mBtDisAgree'");
    target.mBtDisAgree = Utils.castView(view, R.id.btDisAgree, "field 'mBtDisAgree'", Button.class);
    disAgreeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewLineBottom is bound as a plain View with no cast.
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's strong references to its views.
    target.mTvId = null;
    target.mTvDepartment = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvFromTitle = null;
    target.mTvToTitle = null;
    target.mTvCarType = null;
    target.mTvTime = null;
    target.mTvReason = null;
    target.mTvNone = null;
    target.mLstApproval = null;
    target.mLlFlow = null;
    target.mLlFlowBottom = null;
    target.mLlApprovalButtom = null;
    target.mTvTips = null;
    target.mTvApprovalTitle = null;
    target.mTvWhoApply = null;
    target.mTvApplyReason = null;
    target.mTvApplyPhone = null;
    target.mTvApplyTime = null;
    target.mBtReSearch = null;
    target.mLlPassenger = null;
    target.mTvPasenger = null;
    target.mLlExprange = null;
    target.mTvExprange = null;
    target.mLlTotal = null;
    target.mTvTotal = null;
    target.mBtAgree = null;
    target.mBtDisAgree = null;
    target.viewLineBottom = null;

    // Removing the listeners drops their captured reference to target, so the views no longer hold
    // the activity after unbind.
    reSearchViewRef.setOnClickListener(null);
    reSearchViewRef = null;
    passengerViewRef.setOnClickListener(null);
    passengerViewRef = null;
    agreeViewRef.setOnClickListener(null);
    agreeViewRef = null;
    disAgreeViewRef.setOnClickListener(null);
    disAgreeViewRef = null;
  }
}
