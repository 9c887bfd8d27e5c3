/*
 * Wires the views of the custom-route order-detail layout into a CustomRouteOrderDetailActivity
 * and later releases them. The constructor resolves every view as required, so a missing id or a
 * wrong view class stops binding with an exception. The refund button is the only view given a
 * click handler, and it forwards clicks to the activity's onClick. unbind() may run only once; it
 * nulls every field the constructor set and detaches the refund listener.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;

public class CustomRouteOrderDetailActivity_ViewBinding implements Unbinder {
  private CustomRouteOrderDetailActivity target;

  /**
   * Holds the refund view itself, so unbind can still detach its listener after target.mBtRefund
   * has been nulled.
   */
  private View mBtRefundView;

  /**
   * Uses the activity's decor view as the search root, which requires the content view to be set
   * before binding.
   */
  @UiThread
  public CustomRouteOrderDetailActivity_ViewBinding(CustomRouteOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteOrderDetailActivity_ViewBinding(final CustomRouteOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the named class; the quoted
    // string only appears in that error.
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvShName = Utils.findRequiredViewAsType(source, R.id.tvShName, "field 'mTvShName'", TextView.class);
    target.mLlTicketCode = Utils.findRequiredViewAsType(source, R.id.llTicketCode, "field 'mLlTicketCode'", LinearLayout.class);
    target.mTvTicketCode = Utils.findRequiredViewAsType(source, R.id.tvTicketCode, "field 'mTvTicketCode'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tvStartEnd, "field 'mTvStartEnd'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'mTvCarNo'", TextView.class);
    target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", NoScrollListview.class);
    target.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
    target.mLvTickets = Utils.findRequiredViewAsType(source, R.id.lvTickets, "field 'mLvTickets'", NoScrollListview.class);
    target.mLlTickets = Utils.findRequiredViewAsType(source, R.id.llTickets, "field 'mLlTickets'", LinearLayout.class);
    target.mLlQrImage = Utils.findRequiredViewAsType(source, R.id.llQrImage, "field 'mLlQrImage'", LinearLayout.class);
    // The refund button is found and cast in two steps because the same view is both stored in the
    // activity and given a listener; being required, its absence throws instead of being skipped.
    view = Utils.findRequiredView(source, R.id.btRefund, "field 'mBtRefund'");
    target.mBtRefund = Utils.castView(view, R.id.btRefund, "field 'mBtRefund'", Button.class);
    mBtRefundView = view;
    // Clicks reach target.onClick through a debouncing wrapper that ignores rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvQrImage = Utils.findRequiredViewAsType(source, R.id.ivQrImage, "field 'mIvQrImage'", ImageView.class);
    target.mTvSeatNo = Utils.findRequiredViewAsType(source, R.id.tvSeatNo, "field 'mTvSeatNo'", TextView.class);
    target.mLlTicketState = Utils.findRequiredViewAsType(source, R.id.llTicketState, "field 'mLlTicketState'", LinearLayout.class);
    target.mTvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'mTvTicketState'", TextView.class);
    target.mTvPsgDesc = Utils.findRequiredViewAsType(source, R.id.tvPsgDesc, "field 'mTvPsgDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderDetailActivity target = this.target;
    // Calling unbind a second time throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTripOId = null;
    target.mTvShName = null;
    target.mLlTicketCode = null;
    target.mTvTicketCode = null;
    target.mTvDesc = null;
    target.mTvStartEnd = null;
    target.mTvCarNo = null;
    target.mLvPassenger = null;
    target.mLlPassenger = null;
    target.mLvTickets = null;
    target.mLlTickets = null;
    target.mLlQrImage = null;
    target.mBtRefund = null;
    target.mIvQrImage = null;
    target.mTvSeatNo = null;
    target.mLlTicketState = null;
    target.mTvTicketState = null;
    target.mTvPsgDesc = null;

    // No null check is needed: the constructor either assigned mBtRefundView or threw before the
    // binding existed.
    mBtRefundView.setOnClickListener(null);
    mBtRefundView = null;
  }
}
