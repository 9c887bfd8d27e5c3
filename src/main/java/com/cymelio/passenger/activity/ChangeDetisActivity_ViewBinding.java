/*
 * ButterKnife binding for the fee-detail activity. The constructor looks up each view by id in a
 * source view and stores it in the activity's matching field; unbind clears those fields again.
 * ButterKnife.bind(activity) reaches the one-argument constructor, which searches the decor view,
 * so the layout must already be set or the required lookups fail. The fields it writes live in the
 * activity and are assigned directly from this class, which is why none of them can be private.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ChangeDetisActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ChangeDetisActivity target;

  @UiThread
  public ChangeDetisActivity_ViewBinding(ChangeDetisActivity target) {
    // Uses the window decor view as the lookup root, so every id in the content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetisActivity_ViewBinding(ChangeDetisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name only labels that error.
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mLvChargeDetis = Utils.findRequiredViewAsType(source, R.id.lvChargeDetis, "field 'mLvChargeDetis'", ListView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'mTvMileage'", TextView.class);
    target.mTvBisType = Utils.findRequiredViewAsType(source, R.id.tvBisType, "field 'mTvBisType'", TextView.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tvCoupons, "field 'mTvCoupons'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'mTvPayWay'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'mLlPay'", LinearLayout.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mRlCoupons = Utils.findRequiredViewAsType(source, R.id.rlCoupons, "field 'mRlCoupons'", RelativeLayout.class);
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'mRlTime'", LinearLayout.class);
    target.mRlMile = Utils.findRequiredViewAsType(source, R.id.rlMile, "field 'mRlMile'", LinearLayout.class);
    target.mRlChangeDetis = Utils.findRequiredViewAsType(source, R.id.rlChangeDetis, "field 'mRlChangeDetis'", RelativeLayout.class);
    target.mRlExpressRoute = Utils.findRequiredViewAsType(source, R.id.rlExpressRoute, "field 'mRlExpressRoute'", LinearLayout.class);
    target.mTvExpressRoute = Utils.findRequiredViewAsType(source, R.id.tvExpressRoute, "field 'mTvExpressRoute'", TextView.class);
    target.mRlExpressTime = Utils.findRequiredViewAsType(source, R.id.rlExpressTime, "field 'mRlExpressTime'", LinearLayout.class);
    target.mTvExpressTime = Utils.findRequiredViewAsType(source, R.id.tvExpressTime, "field 'mTvExpressTime'", TextView.class);
    target.mRlExpressNum = Utils.findRequiredViewAsType(source, R.id.rlExpressNum, "field 'mRlExpressNum'", LinearLayout.class);
    target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'mTvExpressNum'", TextView.class);
    // These three fields lack the m prefix but are bound the same way, so renaming them in the
    // activity means renaming them here too.
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rlDeposit, "field 'rlDeposit'", RelativeLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.tvOid = Utils.findRequiredViewAsType(source, R.id.tvOid, "field 'tvOid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDetisActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding holds no reference to the activity once unbind has run.
    this.target = null;

    // After these assignments the activity holds no view references, and any later use of a bound
    // field fails with a NullPointerException.
    target.mTvPayFee = null;
    target.mLvChargeDetis = null;
    target.mTvTime = null;
    target.mTvMileage = null;
    target.mTvBisType = null;
    target.mTvBenExp = null;
    target.mTvCoupons = null;
    target.mTvFee = null;
    target.mTvPayWay = null;
    target.mLlPay = null;
    target.mRlBenExp = null;
    target.mRlCoupons = null;
    target.mRlTime = null;
    target.mRlMile = null;
    target.mRlChangeDetis = null;
    target.mRlExpressRoute = null;
    target.mTvExpressRoute = null;
    target.mRlExpressTime = null;
    target.mTvExpressTime = null;
    target.mRlExpressNum = null;
    target.mTvExpressNum = null;
    target.rlDeposit = null;
    target.tvDeposit = null;
    target.tvOid = null;
  }
}
