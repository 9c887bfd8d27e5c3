/*
 * Binds the views of one inflated layout into the fields of a VillageOrderViewController and
 * routes their clicks to it, in the Butter Knife style. The constructor looks up each view in
 * `source` by id, casts it and stores it on `target`. For each clickable view it attaches a
 * debouncing listener that calls `target.onClick(v)` and keeps the view in a private field.
 * `unbind` later nulls the target's fields and removes those listeners, so it must run once, after
 * construction and on the UI thread.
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

public class VillageOrderViewController_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; `unbind` sets it to null, and that null is what makes a
   * second `unbind` throw.
   */
  private VillageOrderViewController target;

  /**
   * These view fields exist only so `unbind` can reach the views again and detach the click
   * listeners attached in the constructor.
   */
  private View viewLlForcast;

  private View viewBtSubmitOrder;

  private View viewLlReason;

  private View viewLlInvite;

  private View viewLlPsgNum;

  private View viewLlCarTypeDetail;

  private View viewLlChangePassenger;

  @UiThread
  public VillageOrderViewController_ViewBinding(final VillageOrderViewController target,
      View source) {
    this.target = target;

    View view;
    target.mGvCarModels = Utils.findRequiredViewAsType(source, R.id.rlCarModels, "field 'mGvCarModels'", ListView.class);
    // The lookup and the cast are separate steps because the same View is needed twice: typed, for
    // the target field, and untyped, to keep for listener removal.
    view = Utils.findRequiredView(source, R.id.llForcast, "field 'mLlForcast'");
    target.mLlForcast = Utils.castView(view, R.id.llForcast, "field 'mLlForcast'", RelativeLayout.class);
    viewLlForcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share the one `target.onClick`, so the controller must tell them
        // apart by `v.getId()`.
        target.onClick(v);
      }
    });
    target.mTvForeInfo = Utils.findRequiredViewAsType(source, R.id.tvForeInfo, "field 'mTvForeInfo'", TextView.class);
    target.mRlHelpCall = Utils.findRequiredViewAsType(source, R.id.rlHelpCall, "field 'mRlHelpCall'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mIvScrollCarLeft = Utils.findRequiredViewAsType(source, R.id.ivScrollCarLeft, "field 'mIvScrollCarLeft'", ImageView.class);
    target.mIvScrollCarRight = Utils.findRequiredViewAsType(source, R.id.ivScrollCarRight, "field 'mIvScrollCarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btSubmitOrder, "field 'mBtSubmitOrder'");
    target.mBtSubmitOrder = Utils.castView(view, R.id.btSubmitOrder, "field 'mBtSubmitOrder'", LinearLayout.class);
    viewBtSubmitOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llReason, "field 'mLlReason'");
    target.mLlReason = Utils.castView(view, R.id.llReason, "field 'mLlReason'", LinearLayout.class);
    viewLlReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlInviteReason = Utils.findRequiredViewAsType(source, R.id.llInviteReason, "field 'mLlInviteReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llInvite, "field 'mLlInvite'");
    target.mLlInvite = Utils.castView(view, R.id.llInvite, "field 'mLlInvite'", LinearLayout.class);
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPsgNum, "field 'mllPsgNum'");
    target.mllPsgNum = Utils.castView(view, R.id.llPsgNum, "field 'mllPsgNum'", LinearLayout.class);
    viewLlPsgNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPsgNum = Utils.findRequiredViewAsType(source, R.id.tvPsgNum, "field 'mTvPsgNum'", TextView.class);
    // These two bind as plain View with no cast, so any widget type with these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'");
    target.mLlCarTypeDetail = Utils.castView(view, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'", LinearLayout.class);
    viewLlCarTypeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvCarTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvCarTypeDesc, "field 'mTvCarTypeDesc'", TextView.class);
    target.mIvCarTypeDetail = Utils.findRequiredViewAsType(source, R.id.ivCarTypeDetail, "field 'mIvCarTypeDetail'", ImageView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'mTvInvite'", TextView.class);
    // This view is optional: `findViewById` returns null when the layout lacks
    // `llChangePassenger`, and then no listener is attached. It is not stored on `target`.
    view = source.findViewById(R.id.llChangePassenger);
    if (view != null) {
      viewLlChangePassenger = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VillageOrderViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvCarModels = null;
    target.mLlForcast = null;
    target.mTvForeInfo = null;
    target.mRlHelpCall = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvReason = null;
    target.mIvScrollCarLeft = null;
    target.mIvScrollCarRight = null;
    target.mBtSubmitOrder = null;
    target.mRlRoot = null;
    target.mLlReason = null;
    target.mLlInviteReason = null;
    target.mLlInvite = null;
    target.mllPsgNum = null;
    target.mTvPsgNum = null;
    target.view = null;
    target.view1 = null;
    target.mLlCarTypeDetail = null;
    target.mTvCarType = null;
    target.mTvCarTypeDesc = null;
    target.mIvCarTypeDetail = null;
    target.mTvInvite = null;

    // Removing the listeners drops the anonymous classes' hold on `target`, so views that outlive
    // the controller do not keep it reachable.
    viewLlForcast.setOnClickListener(null);
    viewLlForcast = null;
    viewBtSubmitOrder.setOnClickListener(null);
    viewBtSubmitOrder = null;
    viewLlReason.setOnClickListener(null);
    viewLlReason = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewLlPsgNum.setOnClickListener(null);
    viewLlPsgNum = null;
    viewLlCarTypeDetail.setOnClickListener(null);
    viewLlCarTypeDetail = null;
    // The null check matches the optional binding in the constructor. A layout without that view
    // never set the field.
    if (viewLlChangePassenger != null) {
      viewLlChangePassenger.setOnClickListener(null);
      viewLlChangePassenger = null;
    }
  }
}
