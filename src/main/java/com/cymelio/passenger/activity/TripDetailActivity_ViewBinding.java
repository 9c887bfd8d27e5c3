/*
 * Fills TripDetailActivity's view fields from its layout and sends clicks on six of those views to
 * the activity's single onClick, then undoes both in unbind. The one-argument constructor searches
 * under the window's decor view, so it must run after the activity's content view is set. Each
 * lookup is required: a missing id or a view of the wrong type makes the constructor throw instead
 * of leaving a field null. Views that get listeners are also kept in private fields, so unbind can
 * detach the listeners after the activity fields are cleared; unbind works once only.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class TripDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null and treats a null here as a second
     * unbind.
     */
    private TripDetailActivity target;

    /**
     * These six fields hold the clickable views separately from the activity's fields, because
     * unbind nulls the activity fields before it removes the listeners.
     */
    private View ivTripDetailCallView;
    private View btnEvaluateView;
    private View llRateBarView;
    private View llTripPassengerView;
    private View llChangeDetisView;
    private View llTripMapView;

    /**
     * Uses the decor view as the search root, so every bound id must exist somewhere in the
     * activity's window.
     */
    @UiThread
    public TripDetailActivity_ViewBinding(TripDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that also needs a click listener.
        View view;
        // The quoted text names the field in the exception thrown when the id is absent or the
        // view is not a LinearLayout.
        target.ll_tripOid = Utils.findRequiredViewAsType(source, R.id.ll_tripOid, "field 'll_tripOid'", LinearLayout.class);
        target.mTvTripDriverName = Utils.findRequiredViewAsType(source, R.id.tvTripDriverName, "field 'mTvTripDriverName'", TextView.class);
        target.rbDriverBar = Utils.findRequiredViewAsType(source, R.id.rbDriverBar, "field 'rbDriverBar'", RatingBar.class);
        target.llDriverLevel = Utils.findRequiredViewAsType(source, R.id.llDriverLevel, "field 'llDriverLevel'", LinearLayout.class);
        target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.llCarInfo, "field 'llCarInfo'", LinearLayout.class);
        target.tvDriverBar = Utils.findRequiredViewAsType(source, R.id.tvDriverBar, "field 'tvDriverBar'", TextView.class);
        target.mTvTripDriverCard = Utils.findRequiredViewAsType(source, R.id.tvTripDriverCard, "field 'mTvTripDriverCard'", TextView.class);
        target.mTvNoDriver = Utils.findRequiredViewAsType(source, R.id.tvNoDriver, "field 'mTvNoDriver'", TextView.class);
        target.mTvTripContent = Utils.findRequiredViewAsType(source, R.id.tvTripContent, "field 'mTvTripContent'", TextView.class);
        target.mTvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'mTvTripTitle'", TextView.class);
        target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
        target.mTvTripType = Utils.findRequiredViewAsType(source, R.id.tvTripType, "field 'mTvTripType'", TextView.class);
        target.mTvTripState = Utils.findRequiredViewAsType(source, R.id.tvTripState, "field 'mTvTripState'", TextView.class);
        target.mTvCardBrand = Utils.findRequiredViewAsType(source, R.id.tvCardBrand, "field 'mTvCardBrand'", TextView.class);
        target.mTvTripEnd = Utils.findRequiredViewAsType(source, R.id.tvTripEnd, "field 'mTvTripEnd'", TextView.class);
        target.mTvTripStart = Utils.findRequiredViewAsType(source, R.id.tvTripStart, "field 'mTvTripStart'", TextView.class);
        target.mTvTripTime = Utils.findRequiredViewAsType(source, R.id.tvTripTime, "field 'mTvTripTime'", TextView.class);
        target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
        target.mTvCancelTips = Utils.findRequiredViewAsType(source, R.id.tvCancelTips, "field 'mTvCancelTips'", TextView.class);
        // Found as a plain View and then cast, so the same instance can go into the activity field
        // and also into ivTripDetailCallView for unbind.
        view = Utils.findRequiredView(source, R.id.ivTripDetailCall, "field 'mIvTripDetailCall'");
        target.mIvTripDetailCall = Utils.castView(view, R.id.ivTripDetailCall, "field 'mIvTripDetailCall'", ImageView.class);
        ivTripDetailCallView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // click on any such listener is still being handled, so a quick double tap runs onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick, so the activity must tell the views
                // apart by the id of p0.
                target.onClick(p0);
            }
        });
        target.mIvDetailTouXiang = Utils.findRequiredViewAsType(source, R.id.ivDetailTouXiang, "field 'mIvDetailTouXiang'", CircleImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.mLlTripTime = Utils.findRequiredViewAsType(source, R.id.llTripTime, "field 'mLlTripTime'", LinearLayout.class);
        target.mLlTripStart = Utils.findRequiredViewAsType(source, R.id.llTripStart, "field 'mLlTripStart'", LinearLayout.class);
        target.mLlTripEnd = Utils.findRequiredViewAsType(source, R.id.llTripEnd, "field 'mLlTripEnd'", LinearLayout.class);
        target.mLlTripContent = Utils.findRequiredViewAsType(source, R.id.llTripContent, "field 'mLlTripContent'", LinearLayout.class);
        target.mRlTripContent = Utils.findRequiredViewAsType(source, R.id.rlTripContent, "field 'mRlTripContent'", RelativeLayout.class);
        // Same find, cast and listen steps as the call icon; if btnEvaluate is missing, the
        // exception is thrown here and the fields after it stay unset.
        view = Utils.findRequiredView(source, R.id.btnEvaluate, "field 'mBtnEvaluate'");
        target.mBtnEvaluate = Utils.castView(view, R.id.btnEvaluate, "field 'mBtnEvaluate'", Button.class);
        btnEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
        // The whole rating row gets the listener, not only the RatingBar bound just above it.
        view = Utils.findRequiredView(source, R.id.llRateBar, "field 'mLlRateBar'");
        target.mLlRateBar = Utils.castView(view, R.id.llRateBar, "field 'mLlRateBar'", LinearLayout.class);
        llRateBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Tapping the passenger row also goes to onClick; the passenger count text is bound
        // separately below.
        view = Utils.findRequiredView(source, R.id.llTripPassenger, "field 'mLlTripPassenger'");
        target.mLlTripPassenger = Utils.castView(view, R.id.llTripPassenger, "field 'mLlTripPassenger'", LinearLayout.class);
        llTripPassengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTripPassenger = Utils.findRequiredViewAsType(source, R.id.tvTripPassenger, "field 'mTvTripPassenger'", TextView.class);
        target.llTripChType = Utils.findRequiredViewAsType(source, R.id.llTripChType, "field 'llTripChType'", LinearLayout.class);
        target.tvTripChType = Utils.findRequiredViewAsType(source, R.id.tvTripChType, "field 'tvTripChType'", TextView.class);
        target.llTripDeposit = Utils.findRequiredViewAsType(source, R.id.llTripDeposit, "field 'llTripDeposit'", LinearLayout.class);
        // Layout row that receives a click listener, bound with the same steps as the views above.
        view = Utils.findRequiredView(source, R.id.llChangeDetis, "field 'llChangeDetis'");
        target.llChangeDetis = Utils.castView(view, R.id.llChangeDetis, "field 'llChangeDetis'", LinearLayout.class);
        llChangeDetisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Map row, the last of the six clickable views.
        view = Utils.findRequiredView(source, R.id.llTripMap, "field 'llTripMap'");
        target.llTripMap = Utils.castView(view, R.id.llTripMap, "field 'llTripMap'", LinearLayout.class);
        llTripMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain lookups with no listener; unbind only nulls their fields.
        target.tvTripDeposit = Utils.findRequiredViewAsType(source, R.id.tvTripDeposit, "field 'tvTripDeposit'", TextView.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    }

    /**
     * Clears everything the constructor set; it throws IllegalStateException if called a second
     * time, because the first call nulls target.
     */
    @Override
    @CallSuper
    public void unbind() {
        TripDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated call fails at the check above and does not touch
        // the views.
        this.target = null;

        // After this point the activity must not use any of these fields, because each one is
        // null.
        target.ll_tripOid = null;
        target.mTvTripDriverName = null;
        target.rbDriverBar = null;
        target.llDriverLevel = null;
        target.llCarInfo = null;
        target.tvDriverBar = null;
        target.mTvTripDriverCard = null;
        target.mTvNoDriver = null;
        target.mTvTripContent = null;
        target.mTvTripTitle = null;
        target.mTvTripOId = null;
        target.mTvTripType = null;
        target.mTvTripState = null;
        target.mTvCardBrand = null;
        target.mTvTripEnd = null;
        target.mTvTripStart = null;
        target.mTvTripTime = null;
        target.mTvFee = null;
        target.mTvCancelTips = null;
        target.mIvTripDetailCall = null;
        target.mIvDetailTouXiang = null;
        target.mLlContent = null;
        target.mLlTripTime = null;
        target.mLlTripStart = null;
        target.mLlTripEnd = null;
        target.mLlTripContent = null;
        target.mRlTripContent = null;
        target.mBtnEvaluate = null;
        target.mRabevaluation = null;
        target.mLlRateBar = null;
        target.mLlTripPassenger = null;
        target.mTvTripPassenger = null;
        target.llTripChType = null;
        target.tvTripChType = null;
        target.llTripDeposit = null;
        target.llChangeDetis = null;
        target.llTripMap = null;
        target.tvTripDeposit = null;
        target.ll_all = null;
        target.rl_pay = null;

        // Each anonymous listener holds target, so removing the listeners breaks the link from the
        // view tree back to the activity.
        ivTripDetailCallView.setOnClickListener(null);
        ivTripDetailCallView = null;
        btnEvaluateView.setOnClickListener(null);
        btnEvaluateView = null;
        llRateBarView.setOnClickListener(null);
        llRateBarView = null;
        llTripPassengerView.setOnClickListener(null);
        llTripPassengerView = null;
        llChangeDetisView.setOnClickListener(null);
        llChangeDetisView = null;
        llTripMapView.setOnClickListener(null);
        llTripMapView = null;
    }
}
