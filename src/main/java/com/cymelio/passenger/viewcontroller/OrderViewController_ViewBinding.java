/*
 * Looks up views by id in a source hierarchy, stores them in the fields of an OrderViewController,
 * and routes clicks on eight of them to that controller's single onClick method. The constructor
 * does all the binding. unbind undoes it by clearing the controller's fields and detaching every
 * listener that was set. Views that receive clicks are also kept in this class's own fields, so
 * unbind can reach them after the controller's fields are cleared. Two of the clickable views may
 * be absent from the layout and are only wired when found. unbind can run once per instance; a
 * second call throws.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class OrderViewController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null value marks this binding as
   * already cleared.
   */
  private OrderViewController target;

  /**
   * Each of these View fields holds a view that got a click listener, kept only so unbind can
   * remove that listener.
   */
  private View llForcastView;

  private View llReasonView;

  private View llInviteView;

  private View llPsgNumView;

  private View llCarTypeDetailView;

  private View llStartTimeView;

  private View llChangePassengerView;

  private View btSubmitOrderView;

  @UiThread
  public OrderViewController_ViewBinding(final OrderViewController target, View source) {
    this.target = target;

    View view;
    target.mRlCarModels = Utils.findRequiredViewAsType(source, R.id.rlCarModels, "field 'mRlCarModels'", ListView.class);
    // Clickable views are found in two steps, a lookup then a cast, because the same uncast View
    // is also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.llForcast, "field 'mLlForcast'");
    target.mLlForcast = Utils.castView(view, R.id.llForcast, "field 'mLlForcast'", RelativeLayout.class);
    llForcastView = view;
    // Every listener forwards to target.onClick, so that method must tell clicks apart, for
    // example by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvForeInfo = Utils.findRequiredViewAsType(source, R.id.tvForeInfo, "field 'mTvForeInfo'", TextView.class);
    target.mRlHelpCall = Utils.findRequiredViewAsType(source, R.id.rlHelpCall, "field 'mRlHelpCall'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llReason, "field 'mLlReason'");
    target.mLlReason = Utils.castView(view, R.id.llReason, "field 'mLlReason'", LinearLayout.class);
    llReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlInviteReason = Utils.findRequiredViewAsType(source, R.id.llInviteReason, "field 'mLlInviteReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llInvite, "field 'mLlInvite'");
    target.mLlInvite = Utils.castView(view, R.id.llInvite, "field 'mLlInvite'", LinearLayout.class);
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPsgNum, "field 'mllPsgNum'");
    target.mllPsgNum = Utils.castView(view, R.id.llPsgNum, "field 'mllPsgNum'", LinearLayout.class);
    llPsgNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvPsgNum = Utils.findRequiredViewAsType(source, R.id.tvPsgNum, "field 'mTvPsgNum'", TextView.class);
    // view1 is bound as a plain View, so no type check is done.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'");
    target.mLlCarTypeDetail = Utils.castView(view, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'", LinearLayout.class);
    llCarTypeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvCarTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvCarTypeDesc, "field 'mTvCarTypeDesc'", TextView.class);
    target.mIvCarTypeDetail = Utils.findRequiredViewAsType(source, R.id.ivCarTypeDetail, "field 'mIvCarTypeDetail'", ImageView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'mTvInvite'", TextView.class);
    target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.llSelectTime, "field 'mLlSelectTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llStartTime, "field 'mLlStartTime'");
    target.mLlStartTime = Utils.castView(view, R.id.llStartTime, "field 'mLlStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlEndTime = Utils.findRequiredViewAsType(source, R.id.llEndTime, "field 'mLlEndTime'", LinearLayout.class);
    target.mTvHowTime = Utils.findRequiredViewAsType(source, R.id.tvHowTime, "field 'mTvHowTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    // This view is optional: findViewById returns null when the layout lacks it, and then no
    // listener is set. No controller field receives this view, only a listener.
    view = source.findViewById(R.id.llChangePassenger);
    if (view != null) {
      llChangePassengerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    // Optional like llChangePassenger; a layout without btSubmitOrder simply produces no submit
    // clicks here.
    view = source.findViewById(R.id.btSubmitOrder);
    if (view != null) {
      btSubmitOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any clearing, so a repeated
    // call hits the IllegalStateException instead of clearing twice.
    OrderViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the controller stop referencing the view hierarchy. Any later use
    // of them by the controller will see null.
    target.mRlCarModels = null;
    target.mLlForcast = null;
    target.mTvForeInfo = null;
    target.mRlHelpCall = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvReason = null;
    target.mRlRoot = null;
    target.mLlReason = null;
    target.mLlInviteReason = null;
    target.mLlInvite = null;
    target.mllPsgNum = null;
    target.mTvPsgNum = null;
    target.view1 = null;
    target.mLlCarTypeDetail = null;
    target.mTvCarType = null;
    target.mTvCarTypeDesc = null;
    target.mIvCarTypeDetail = null;
    target.mTvInvite = null;
    target.mLlSelectTime = null;
    target.mLlStartTime = null;
    target.mLlEndTime = null;
    target.mTvHowTime = null;
    target.mTvEndTime = null;

    // These six listeners were set unconditionally, so their holder fields are non-null whenever
    // the constructor finished.
    llForcastView.setOnClickListener(null);
    llForcastView = null;
    llReasonView.setOnClickListener(null);
    llReasonView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llPsgNumView.setOnClickListener(null);
    llPsgNumView = null;
    llCarTypeDetailView.setOnClickListener(null);
    llCarTypeDetailView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    // The null checks mirror the optional lookups in the constructor. For example, if
    // btSubmitOrder was missing, btSubmitOrderView stayed null and is skipped.
    if (llChangePassengerView != null) {
      llChangePassengerView.setOnClickListener(null);
      llChangePassengerView = null;
    }
    if (btSubmitOrderView != null) {
      btSubmitOrderView.setOnClickListener(null);
      btSubmitOrderView = null;
    }
  }
}
