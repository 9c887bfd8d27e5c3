/*
 * Binds the shared-ride map screen's views onto its activity's fields. Taps on four of them go to
 * the activity's single onClick: the ride and arrival confirm buttons, the evaluation button and
 * the call image. Every lookup is required, so a missing id or a wrong view type throws during
 * construction rather than leaving a null field. Each clickable view is also held in this object,
 * so unbind can detach its listener after the activity fields are cleared. unbind may run once; it
 * drops the target reference first, so a second call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ShareCarPassMapActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor. The null check in unbind relies on it.
   */
  private ShareCarPassMapActivity target;

  /**
   * The four view fields here mirror clickable activity fields. They exist so unbind can still
   * reach those views after it has nulled the activity's references.
   */
  private View mBtConfirmRideView;

  private View mBtConfirmArriveView;

  private View mBtEvaluationView;

  private View mIvShareCallView;

  @UiThread
  public ShareCarPassMapActivity_ViewBinding(ShareCarPassMapActivity target) {
    // Delegates with the decor view as root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarPassMapActivity_ViewBinding(final ShareCarPassMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not a FrameLayout.
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    View view;
    // Clickable views take two steps, find and then cast. The uncast view is kept so it can
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.btconfirmride, "field 'mBtConfirmRide'");
    target.mBtConfirmRide = Utils.castView(view, R.id.btconfirmride, "field 'mBtConfirmRide'", Button.class);
    mBtConfirmRideView = view;
    // Every listener here calls the same onClick, so the activity must tell the views apart by the
    // clicked view's id. DebouncingOnClickListener ignores further taps until the main thread has
    // re-enabled it after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same find, cast, store and listen sequence as the ride button, sharing the one onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.btconfirmarrive, "field 'mBtConfirmArrive'");
    target.mBtConfirmArrive = Utils.castView(view, R.id.btconfirmarrive, "field 'mBtConfirmArrive'", Button.class);
    mBtConfirmArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'mRlDriver'", RecyclerView.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'mLlNone'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlButton'", RelativeLayout.class);
    // The layout must declare this id as a CircleImageView, or the required cast throws.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvDrStart = Utils.findRequiredViewAsType(source, R.id.tv_dr_start, "field 'mTvDrStart'", TextView.class);
    target.mTvDrEnd = Utils.findRequiredViewAsType(source, R.id.tv_dr_end, "field 'mTvDrEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    mBtEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The call image is an ImageView but is bound like the buttons, with its own stored reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_share_call, "field 'mIvShareCall'");
    target.mIvShareCall = Utils.castView(view, R.id.iv_share_call, "field 'mIvShareCall'", ImageView.class);
    mIvShareCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarPassMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any field means a later unbind call fails fast with
    // IllegalStateException instead of running twice.
    this.target = null;

    target.mMapviewcontainer = null;
    target.mBtConfirmRide = null;
    target.mBtConfirmArrive = null;
    target.mTvTip = null;
    target.mRlDriver = null;
    target.mRlMap = null;
    target.mLlList = null;
    target.mLlNone = null;
    target.mTvName = null;
    target.mTvBrand = null;
    target.mTvTime = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mCardView = null;
    target.mTvAmount = null;
    target.mRlButton = null;
    target.mIvHead = null;
    target.mTvDrStart = null;
    target.mTvDrEnd = null;
    target.mBtEvaluation = null;
    target.mIvShareCall = null;

    // Listeners are removed through this object's own view references, since the activity's fields
    // are already null by this point. Otherwise the views would keep a listener that captures the
    // target.
    mBtConfirmRideView.setOnClickListener(null);
    mBtConfirmRideView = null;
    mBtConfirmArriveView.setOnClickListener(null);
    mBtConfirmArriveView = null;
    mBtEvaluationView.setOnClickListener(null);
    mBtEvaluationView = null;
    mIvShareCallView.setOnClickListener(null);
    mIvShareCallView = null;
  }
}
