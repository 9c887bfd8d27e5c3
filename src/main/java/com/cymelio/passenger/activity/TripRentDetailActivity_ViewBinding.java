/*
 * Wires a TripRentDetailActivity to its layout for ButterKnife. The constructor looks up
 * twenty-two required views and stores them in the activity's fields. It then attaches debounced
 * click listeners to three optional views, and all three forward to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the listeners. It may run only once per
 * binding, because a second call finds target already cleared and throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class TripRentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  private TripRentDetailActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners; each stays null if
   * its view is absent from the layout.
   */
  private View btnPayView;
  private View ivTripDetailCallView;
  private View rlExpDetailView;

  @UiThread
  public TripRentDetailActivity_ViewBinding(TripRentDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripRentDetailActivity_ViewBinding(final TripRentDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error message.
    target.mIvRentCarPicture = Utils.findRequiredViewAsType(source, R.id.ivRentCarPicture, "field 'mIvRentCarPicture'", ImageView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
    target.mTvRentStartDate = Utils.findRequiredViewAsType(source, R.id.tvRentStartDate, "field 'mTvRentStartDate'", TextView.class);
    target.mTvRentStartDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentStartDateTime, "field 'mTvRentStartDateTime'", TextView.class);
    target.mTvRentEndDate = Utils.findRequiredViewAsType(source, R.id.tvRentEndDate, "field 'mTvRentEndDate'", TextView.class);
    target.mTvRentEndDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentEndDateTime, "field 'mTvRentEndDateTime'", TextView.class);
    target.mTvRentDay = Utils.findRequiredViewAsType(source, R.id.tvRentDay, "field 'mTvRentDay'", TextView.class);
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvTripType = Utils.findRequiredViewAsType(source, R.id.tvTripType, "field 'mTvTripType'", TextView.class);
    target.mTvGetCarAddress = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddress, "field 'mTvGetCarAddress'", TextView.class);
    target.mTvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddress, "field 'mTvReturnCarAddress'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'mTvOrderState'", TextView.class);
    target.mTvTripFee = Utils.findRequiredViewAsType(source, R.id.tvTripFee, "field 'mTvTripFee'", TextView.class);
    target.mTvPayTripFee = Utils.findRequiredViewAsType(source, R.id.tvPayTripFee, "field 'mTvPayTripFee'", TextView.class);
    target.mTvGetCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddressTitle, "field 'mTvGetCarAddressTitle'", TextView.class);
    target.mTvReturnCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddressTitle, "field 'mTvReturnCarAddressTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'mLlPay'", LinearLayout.class);
    target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.llDriver, "field 'mLlDriver'", LinearLayout.class);
    View view;
    // Unlike the fields above, the clickable views are looked up with plain findViewById, so a
    // layout without one of them skips that listener instead of failing.
    view = source.findViewById(R.id.btnPay);
    if (view != null) {
      btnPayView = view;
      // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
      // thread has run, so a rapid double tap reaches onClick once; all three listeners pass the
      // clicked view to the same onClick.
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
    view = source.findViewById(R.id.rlExpDetail);
    if (view != null) {
      rlExpDetailView = view;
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
    TripRentDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's fields no longer reference the view tree.
    target.mIvRentCarPicture = null;
    target.mTvBrand = null;
    target.mTvDesc = null;
    target.mTvCarNum = null;
    target.mTvDriverName = null;
    target.mTvRentStartDate = null;
    target.mTvRentStartDateTime = null;
    target.mTvRentEndDate = null;
    target.mTvRentEndDateTime = null;
    target.mTvRentDay = null;
    target.mTvTripOId = null;
    target.mTvTripType = null;
    target.mTvGetCarAddress = null;
    target.mTvReturnCarAddress = null;
    target.mTvOrderState = null;
    target.mTvTripFee = null;
    target.mTvPayTripFee = null;
    target.mTvGetCarAddressTitle = null;
    target.mTvReturnCarAddressTitle = null;
    target.mLlContent = null;
    target.mLlPay = null;
    target.mLlDriver = null;

    // Listeners are removed only from views that were found at bind time; the null checks cover
    // layouts where a clickable view was absent.
    if (btnPayView != null) {
      btnPayView.setOnClickListener(null);
      btnPayView = null;
    }
    if (ivTripDetailCallView != null) {
      ivTripDetailCallView.setOnClickListener(null);
      ivTripDetailCallView = null;
    }
    if (rlExpDetailView != null) {
      rlExpDetailView.setOnClickListener(null);
      rlExpDetailView = null;
    }
  }
}
