/*
 * Connects InterCityPayActivity to its layout by resource ID. Eleven views are required and stored
 * in activity fields. The pay button and three optional views get debounced listeners that all
 * call the activity's onClick(View). unbind() nulls those fields, detaches the listeners, and
 * throws if called twice.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;

public class InterCityPayActivity_ViewBinding implements Unbinder {
  private InterCityPayActivity target;

  /**
   * btnPayView is always set by the constructor. The other three stay null when their ID is absent
   * from the layout, and unbind() relies on that.
   */
  private View btnPayView;
  private View ivPayCallView;
  private View ivTripDetailCallView;
  private View rlChangeDetisView;

  /**
   * Uses the decor view as root, so the content view must be set before this runs.
   */
  @UiThread
  public InterCityPayActivity_ViewBinding(InterCityPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityPayActivity_ViewBinding(final InterCityPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    // The pay button is required: a missing btnPay ID throws IllegalStateException during
    // construction.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvTouXiang = Utils.findRequiredViewAsType(source, R.id.ivTouXiang, "field 'mIvTouXiang'", CircleImageView.class);
    target.mTvPayDriverName = Utils.findRequiredViewAsType(source, R.id.tvPayDriverName, "field 'mTvPayDriverName'", TextView.class);
    target.mTvPayCard = Utils.findRequiredViewAsType(source, R.id.tvPayCard, "field 'mTvPayCard'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayCarBrand = Utils.findRequiredViewAsType(source, R.id.tvPayCarBrand, "field 'mTvPayCarBrand'", TextView.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
    target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
    // These three IDs are looked up with plain findViewById and may be absent. A layout lacking
    // one of them still binds without error, with no stored reference and no listener for that ID.
    view = source.findViewById(R.id.ivPayCall);
    if (view != null) {
      ivPayCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      ivTripDetailCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlChangeDetis);
    if (view != null) {
      rlChangeDetisView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Uses the same order as the other binding: refuse a second call, detach the activity, null its
   * fields, then clear listeners.
   */
  @CallSuper
  @Override
  public void unbind() {
    InterCityPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPay = null;
    target.mBtnPay = null;
    target.mIvTouXiang = null;
    target.mTvPayDriverName = null;
    target.mTvPayCard = null;
    target.mTvPayFee = null;
    target.mTvPayCarBrand = null;
    target.mRlBenExp = null;
    target.mTvBenExp = null;
    target.mTvPayExp = null;
    target.mSvCustomRoute = null;

    // Needs no null check, because construction would already have thrown if the pay button were
    // missing.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    // These null checks mirror the optional lookups; calling setOnClickListener on an optional
    // view that was never found would throw NullPointerException.
    if (ivPayCallView != null) {
      ivPayCallView.setOnClickListener(null);
      ivPayCallView = null;
    }
    if (ivTripDetailCallView != null) {
      ivTripDetailCallView.setOnClickListener(null);
      ivTripDetailCallView = null;
    }
    if (rlChangeDetisView != null) {
      rlChangeDetisView.setOnClickListener(null);
      rlChangeDetisView = null;
    }
  }
}
