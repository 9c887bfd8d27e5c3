/*
 * Binds the shared-ride payment screen's views onto its activity and sends taps to its onClick.
 * Eleven fields are required lookups and throw if their view is missing or of the wrong type. The
 * ivPayCall, ivTripDetailCall and rlChangeDetis views are optional. They are looked up with
 * findViewById and get a listener only when present in the inflated layout. Their references stay
 * null otherwise, so unbind checks each one before detaching its listener.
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

public class ShareCarPayActivity_ViewBinding implements Unbinder {
  private ShareCarPayActivity target;

  private View mBtnPayView;

  /**
   * This and the next two view fields may stay null for the life of the binding. Only mBtnPayView
   * is always set by the constructor.
   */
  private View mIvPayCallView;

  private View mIvTripDetailCallView;

  private View mRlChangeDetisView;

  @UiThread
  public ShareCarPayActivity_ViewBinding(ShareCarPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarPayActivity_ViewBinding(final ShareCarPayActivity target, View source) {
    this.target = target;

    // The layout must declare lvPay as an AllListView, or the cast throws here.
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    View view;
    // The pay button is required, so its stored view is non-null for the rest of the binding's
    // life.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    mBtnPayView = view;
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
    // No activity field receives these three views; they are only click sources. A layout without
    // them is therefore accepted and simply gets no listener.
    view = source.findViewById(R.id.ivPayCall);
    if (view != null) {
      mIvPayCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      mIvTripDetailCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlChangeDetis);
    if (view != null) {
      mRlChangeDetisView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw before it touches fields.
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

    // mBtnPayView needs no guard because its lookup was required. The optional views below need
    // one because findViewById may have returned null.
    mBtnPayView.setOnClickListener(null);
    mBtnPayView = null;
    if (mIvPayCallView != null) {
      mIvPayCallView.setOnClickListener(null);
      mIvPayCallView = null;
    }
    if (mIvTripDetailCallView != null) {
      mIvTripDetailCallView.setOnClickListener(null);
      mIvTripDetailCallView = null;
    }
    if (mRlChangeDetisView != null) {
      mRlChangeDetisView.setOnClickListener(null);
      mRlChangeDetisView = null;
    }
  }
}
