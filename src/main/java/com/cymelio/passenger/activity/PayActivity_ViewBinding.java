/*
 * Finds 37 views of a PayActivity layout, including driver and car details, fee and coupon text,
 * the order number, a rating bar and a payment WebView, and writes each one into an activity
 * field. Three required views and three optional ones get debouncing click listeners. All of these
 * listeners forward to the activity's onClick(View), which must tell them apart by the clicked
 * view's id. unbind() clears every field and listener and works once per binding.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). It doubles as the flag that detects a repeated
     * unbind().
     */
    private PayActivity target;

    /**
     * view2131296433 and view2131296950 are always set by the constructor. view2131297085 holds
     * the optional llCupons and stays null when the layout lacks it.
     */
    private View view2131296433;
    private View view2131296950;
    private View view2131297085;

    /**
     * view2131297599 holds the required rlChangeDetis. The other two hold optional views and may
     * remain null.
     */
    private View view2131297599;
    private View view2131298014;
    private View view2131296982;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the decor view as the search root, which only works after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent or the view has another class, findRequiredViewAsType throws
        // IllegalStateException naming the field. A broken layout therefore fails at bind time,
        // not later as a NullPointerException.
        target.mTvPayDriverName = Utils.findRequiredViewAsType(source, R.id.tvPayDriverName, "field 'mTvPayDriverName'", TextView.class);
        target.mTvPayCard = Utils.findRequiredViewAsType(source, R.id.tvPayCard, "field 'mTvPayCard'", TextView.class);
        target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
        target.mTvPayCarBrand = Utils.findRequiredViewAsType(source, R.id.tvPayCarBrand, "field 'mTvPayCarBrand'", TextView.class);
        target.mTvCupons = Utils.findRequiredViewAsType(source, R.id.tvCupons, "field 'mTvCupons'", TextView.class);
        // The untyped view is kept so that the same object can be cast into mBtnPay, given a
        // listener and stored in view2131296433 for unbind().
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
        target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
        view2131296433 = view;
        // The debouncing wrapper drops rapid repeat taps before they reach target.onClick. This
        // keeps a double tap on the pay button from calling onClick twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPayCall, "field 'mIvPayCall'");
        target.mIvPayCall = Utils.castView(view, R.id.ivPayCall, "field 'mIvPayCall'", ImageView.class);
        view2131296950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The type check uses the project's own AllListView and CircleImageView classes. For
        // example, a layout that declares lvPay as a plain ListView fails here.
        target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
        target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
        target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
        target.mIvTouXiang = Utils.findRequiredViewAsType(source, R.id.ivTouXiang, "field 'mIvTouXiang'", CircleImageView.class);
        target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
        target.mRlChangeTouXiang = Utils.findRequiredViewAsType(source, R.id.rlChangeTouXiang, "field 'mRlChangeTouXiang'", RelativeLayout.class);
        target.mRlRent = Utils.findRequiredViewAsType(source, R.id.rlRent, "field 'mRlRent'", RelativeLayout.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.llDriver, "field 'mLlDriver'", LinearLayout.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
        target.mIvRentCarPicture = Utils.findRequiredViewAsType(source, R.id.ivRentCarPicture, "field 'mIvRentCarPicture'", ImageView.class);
        target.mLlCustomRoute = Utils.findRequiredViewAsType(source, R.id.llCustomRoute, "field 'mLlCustomRoute'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
        // This follows the same pattern as mBtnPay: the view is cast into a RelativeLayout field
        // and also kept in view2131297599 so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.rlChangeDetis, "field 'mRlChangeDetis'");
        target.mRlChangeDetis = Utils.castView(view, R.id.rlChangeDetis, "field 'mRlChangeDetis'", RelativeLayout.class);
        view2131297599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
        target.mIvChargeForward = Utils.findRequiredViewAsType(source, R.id.ivChargeForward, "field 'mIvChargeForward'", ImageView.class);
        target.mTvShName = Utils.findRequiredViewAsType(source, R.id.tvShName, "field 'mTvShName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
        target.mLlPayTip = Utils.findRequiredViewAsType(source, R.id.ll_pay_tip, "field 'mLlPayTip'", LinearLayout.class);
        target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
        target.ll_order_number = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'll_order_number'", LinearLayout.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.rbDriverBar = Utils.findRequiredViewAsType(source,R.id.rbDriverBar,"field 'rbDriverBar'", RatingBar.class);
        target.tvDriverBar = Utils.findRequiredViewAsType(source,R.id.tvDriverBar,"field 'tvDriverBar'", TextView.class);
        target.llDriverInfo = Utils.findRequiredViewAsType(source,R.id.ll_pay_driver_info,"field 'llDriverInfo'", LinearLayout.class);
        // The WebView is only stored. No listener is attached, and unbind() later only drops this
        // reference without calling anything on the WebView.
        target.webViewH5Pay = Utils.findRequiredViewAsType(source,R.id.webViewH5Pay,"field 'webViewH5Pay'", WebView.class);

        // Missing views are skipped silently. The activity's onClick therefore cannot rely on
        // clicks ever arriving with the ids looked up here.
        view = source.findViewById(R.id.ivTripDetailCall);
        if (view != null) {
            view2131296982 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // llCupons is optional here, but PayDepositActivity_ViewBinding requires it, so the two
        // screens' layouts differ on this view.
        view = source.findViewById(R.id.llCupons);
        if (view != null) {
            view2131297085 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tvPayMore);
        if (view != null) {
            view2131298014 = view;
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
        // The target is copied into a local first, so the fields can still be cleared after
        // this.target has been set to null.
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before anything else means a second call throws at the check
        // above instead of touching already cleared views.
        this.target = null;

        target.mTvPayDriverName = null;
        target.mTvPayCard = null;
        target.mTvPayFee = null;
        target.mTvPayCarBrand = null;
        target.mTvCupons = null;
        target.mBtnPay = null;
        target.mIvPayCall = null;
        target.mLvPay = null;
        target.mTvBenExp = null;
        target.mTvPayExp = null;
        target.mIvTouXiang = null;
        target.mRlBenExp = null;
        target.mRlChangeTouXiang = null;
        target.mRlRent = null;
        target.mTvCarNum = null;
        target.mTvDesc = null;
        target.mLlDriver = null;
        target.mTvDriverName = null;
        target.mTvBrand = null;
        target.mIvRentCarPicture = null;
        target.mLlCustomRoute = null;
        target.mLlContent = null;
        target.mTvTripOId = null;
        target.mRlChangeDetis = null;
        target.mSvCustomRoute = null;
        target.mIvChargeForward = null;
        target.mTvShName = null;
        target.mTvTime = null;
        target.mTvNum = null;
        target.mLlPayTip = null;
        target.mTvRemainTime = null;
        target.ll_order_number = null;
        target.tv_order_number = null;
        target.rbDriverBar = null;
        target.tvDriverBar = null;
        target.llDriverInfo = null;
        target.webViewH5Pay = null;

        // These three fields are dereferenced without checks, because the constructor assigns them
        // or throws before completing.
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
        view2131297599.setOnClickListener(null);
        view2131297599 = null;
        // Optional views need a null check, because the constructor only stores them when
        // findViewById found them.
        if (view2131296982 != null) {
            view2131296982.setOnClickListener(null);
            view2131296982 = null;
        }
        if (view2131297085 != null) {
            view2131297085.setOnClickListener(null);
            view2131297085 = null;
        }
        if (view2131298014 != null) {
            view2131298014.setOnClickListener(null);
            view2131298014 = null;
        }
    }
}
