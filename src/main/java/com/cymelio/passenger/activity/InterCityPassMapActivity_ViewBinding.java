/*
 * Connects InterCityPassMapActivity to its layout. It looks up each view by resource ID, stores it
 * in the matching activity field, and hooks five of those views to the activity's single
 * onClick(View) through debounced listeners. All lookups happen at once during construction, and
 * construction fails fast if any view is absent or has the wrong type, so the activity's layout
 * must already be inflated. unbind() reverses this by nulling the activity's view fields and
 * detaching the listeners, after which the object cannot be used again.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can later release every binding made here through
 * one unbind() call.
 */
public class InterCityPassMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null here to detect a second call and
   * throw.
   */
  private InterCityPassMapActivity target;

  /**
   * Private references to the five views that get click listeners. They are kept because unbind()
   * nulls the activity's own fields first and still needs these views to remove the listeners.
   */
  private View btConfirmPayView;
  private View btEvaluationView;
  private View ivInterCityCallView;
  private View ivCompleteDriverPhoneView;
  private View btCompleteEvaluationView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise the
   * required lookups below find nothing and throw.
   */
  @UiThread
  public InterCityPassMapActivity_ViewBinding(InterCityPassMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same bindings can be applied under any view that contains these
   * IDs. All lookups search beneath source and are marked to run on the UI thread.
   */
  @UiThread
  public InterCityPassMapActivity_ViewBinding(final InterCityPassMapActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the ID is missing
    // under source, and fails the cast if the view has another class. A layout change therefore
    // surfaces here rather than as a later NullPointerException in the activity.
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // Clickable views are found and cast in two steps because the untyped view is also needed for
    // the stored reference and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btconfirmpay, "field 'mBtConfirmPay'");
    target.mBtConfirmPay = Utils.castView(view, R.id.btconfirmpay, "field 'mBtConfirmPay'", Button.class);
    btConfirmPayView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a quick double tap on this button does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view unchanged. All five listeners share this one target method, so
        // only the view passed in tells them apart.
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTipRemark = Utils.findRequiredViewAsType(source, R.id.tv_tip_remark, "field 'mTvTipRemark'", TextView.class);
    target.mTvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_trip_timeout, "field 'mTvTimeOut'", TextView.class);
    target.mRlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'mRlDriver'", RecyclerView.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'mLlNone'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlButton'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvDrStart = Utils.findRequiredViewAsType(source, R.id.tv_dr_start, "field 'mTvDrStart'", TextView.class);
    target.mTvDrEnd = Utils.findRequiredViewAsType(source, R.id.tv_dr_end, "field 'mTvDrEnd'", TextView.class);
    // The second clickable view follows the same sequence as the confirm button: find, cast, store
    // the reference, attach the listener.
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    btEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercity_call, "field 'mIvInterCityCall'");
    target.mIvInterCityCall = Utils.castView(view, R.id.iv_intercity_call, "field 'mIvInterCityCall'", ImageView.class);
    ivInterCityCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNums'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.llCompleteOrder = Utils.findRequiredViewAsType(source, R.id.ll_complete_order, "field 'llCompleteOrder'", LinearLayout.class);
    target.llCompleteOid = Utils.findRequiredViewAsType(source, R.id.ll_complete_order_id, "field 'llCompleteOid'", LinearLayout.class);
    target.tvCompleteOid = Utils.findRequiredViewAsType(source, R.id.tv_complete_order_id, "field 'tvCompleteOid'", TextView.class);
    // From here on, field names do not follow the resource IDs (rlChangeTouXiang binds to
    // rlCompleteDriver), so renaming either side means changing this mapping.
    target.rlCompleteDriver = Utils.findRequiredViewAsType(source, R.id.rlChangeTouXiang, "field 'rlCompleteDriver'", RelativeLayout.class);
    target.civCompleteDriverHead = Utils.findRequiredViewAsType(source, R.id.ivDetailTouXiang, "field 'civCompleteDriverHead'", CircleImageView.class);
    target.tvCompleteDriverName = Utils.findRequiredViewAsType(source, R.id.tvTripDriverName, "field 'tvCompleteDriverName'", TextView.class);
    target.tvCompleteDriverCard = Utils.findRequiredViewAsType(source, R.id.tvTripDriverCard, "field 'tvCompleteDriverCard'", TextView.class);
    target.tvCompleteDriverBrand = Utils.findRequiredViewAsType(source, R.id.tvCardBrand, "field 'tvCompleteDriverBrand'", TextView.class);
    target.rbCompleteBar = Utils.findRequiredViewAsType(source, R.id.rbDriverBar, "field 'rbCompleteBar'", RatingBar.class);
    target.tvCompleteDriverBarText = Utils.findRequiredViewAsType(source, R.id.tvDriverBar, "field 'tvCompleteDriverBarText'", TextView.class);
    // The view with ID ivTripDetailCall is stored in ivCompleteDriverPhone and gets a listener;
    // search by ID, not field name, when editing the layout.
    view = Utils.findRequiredView(source, R.id.ivTripDetailCall, "field 'ivCompleteDriverPhone'");
    target.ivCompleteDriverPhone = Utils.castView(view, R.id.ivTripDetailCall, "field 'ivCompleteDriverPhone'", ImageView.class);
    ivCompleteDriverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCompleteTripInfo = Utils.findRequiredViewAsType(source, R.id.ll_complete_trip_info, "field 'llCompleteTripInfo'", LinearLayout.class);
    target.llCompleteTripId = Utils.findRequiredViewAsType(source, R.id.ll_trip_id, "field 'llCompleteTripId'", LinearLayout.class);
    target.tvCompleteTripId = Utils.findRequiredViewAsType(source, R.id.tv_complete_trip_id, "field 'tvCompleteTripId'", TextView.class);
    target.tvCompleteAmount = Utils.findRequiredViewAsType(source, R.id.tv_complete_amount, "field 'tvCompleteAmount'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvCompleteStart = Utils.findRequiredViewAsType(source, R.id.tv_complete_start, "field 'tvCompleteStart'", TextView.class);
    target.tvCompleteEnd = Utils.findRequiredViewAsType(source, R.id.tv_complete_end, "field 'tvCompleteEnd'", TextView.class);
    target.tvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_person_num, "field 'tvCompleteNum'", TextView.class);
    target.tvCompleteRideType = Utils.findRequiredViewAsType(source, R.id.tv_complete_ride_type, "field 'tvCompleteRideType'", TextView.class);
    target.tvCompleteTip = Utils.findRequiredViewAsType(source, R.id.tv_complete_tip, "field 'tvCompleteTip'", TextView.class);
    target.tvCompleteTipRemark = Utils.findRequiredViewAsType(source, R.id.tv_complete_tip_remark, "field 'tvCompleteTipRemark'", TextView.class);
    target.llCompleteButton = Utils.findRequiredViewAsType(source, R.id.ll_complete_button, "field 'llCompleteButton'", LinearLayout.class);
    // btnCompletePay is only looked up and gets no listener here, so taps on it do not reach
    // onClick through this binding.
    target.btnCompletePay = Utils.findRequiredViewAsType(source, R.id.bt_complete_confirmpay, "field 'btnCompletePay'", Button.class);
    view = Utils.findRequiredView(source, R.id.bt_complete_evaluation, "field 'btnCompleteEvaluation'");
    target.btnCompleteEvaluation = Utils.castView(view, R.id.bt_complete_evaluation, "field 'btnCompleteEvaluation'", Button.class);
    btCompleteEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings in a fixed order: detach the activity, null its view fields, then remove
   * listeners from the kept views. A second call throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    InterCityPassMapActivity target = this.target;
    // Throws when target is already null, which makes double unbinding a visible error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any call after this one fails the check above.
    this.target = null;

    // Nulling these drops the activity's references to the views, so the views are not held
    // through the activity object.
    target.mMapviewcontainer = null;
    target.mBtConfirmPay = null;
    target.mTvTip = null;
    target.mTvTipRemark = null;
    target.mTvTimeOut = null;
    target.mRlDriver = null;
    target.mRlMap = null;
    target.mLlList = null;
    target.mLlNone = null;
    target.mTvName = null;
    target.mTvPersonNum = null;
    target.mTvType = null;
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
    target.mIvInterCityCall = null;
    target.mTvTips = null;
    target.tvNums = null;
    target.tvType2 = null;
    target.llCompleteOrder = null;
    target.llCompleteOid = null;
    target.tvCompleteOid = null;
    target.rlCompleteDriver = null;
    target.civCompleteDriverHead = null;
    target.tvCompleteDriverName = null;
    target.tvCompleteDriverCard = null;
    target.tvCompleteDriverBrand = null;
    target.rbCompleteBar = null;
    target.tvCompleteDriverBarText = null;
    target.ivCompleteDriverPhone = null;
    target.llCompleteTripInfo = null;
    target.llCompleteTripId = null;
    target.tvCompleteTripId = null;
    target.tvCompleteAmount = null;
    target.tvCompleteTime = null;
    target.tvCompleteStart = null;
    target.tvCompleteEnd = null;
    target.tvCompleteNum = null;
    target.tvCompleteRideType = null;
    target.tvCompleteTip = null;
    target.tvCompleteTipRemark = null;
    target.llCompleteButton = null;
    target.btnCompletePay = null;
    target.btnCompleteEvaluation = null;

    // Listeners are removed because each anonymous listener holds the activity through the
    // captured final target. Setting them to null removes that reference from the view tree.
    btConfirmPayView.setOnClickListener(null);
    btConfirmPayView = null;
    btEvaluationView.setOnClickListener(null);
    btEvaluationView = null;
    ivInterCityCallView.setOnClickListener(null);
    ivInterCityCallView = null;
    ivCompleteDriverPhoneView.setOnClickListener(null);
    ivCompleteDriverPhoneView = null;
    btCompleteEvaluationView.setOnClickListener(null);
    btCompleteEvaluationView = null;
  }
}
