/*
 * Binds a PayDepositActivity layout. It writes 17 views into activity fields, among them the
 * deposit order, trip, time, amount and count texts and the coupon and payment list views. Four
 * required views (the pay button, the two deposit count buttons and llCupons) and two optional
 * ones get debouncing listeners that forward to the activity's onClick(View). unbind() nulls the
 * fields, detaches the listeners and fails if called twice.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;

public class PayDepositActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(). Its null state marks a binding that
     * has already been released.
     */
    private PayDepositActivity target;

    /**
     * These four listener holders are assigned unconditionally. This lets unbind() call
     * setOnClickListener(null) on them without checks.
     */
    private View view2131296433;
    private View view2131296423;
    private View view2131296422;

    private View view2131297085;

    /**
     * These two stay null when the layout has no ivPayCall or rlChangeDetis view.
     */
    private View view2131296950;
    private View view2131297599;

    @UiThread
    public PayDepositActivity_ViewBinding(PayDepositActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
        this.target = target;

        View view;
        // btnPay is looked up untyped, then cast into mBtnPay. The same object is kept in
        // view2131296433 so unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
        target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
        view2131296433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlPayTip = Utils.findRequiredViewAsType(source, R.id.ll_pay_tip, "field 'mLlPayTip'", LinearLayout.class);
        target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
        target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        target.tvDepositOrder = Utils.findRequiredViewAsType(source, R.id.tvDepositOrder, "field 'tvDepositOrder'", TextView.class);
        target.tvDepositGO = Utils.findRequiredViewAsType(source, R.id.tvDepositGO, "field 'tvDepositGO'", TextView.class);
        target.tvDepositTo = Utils.findRequiredViewAsType(source, R.id.tvDepositTo, "field 'tvDepositTo'", TextView.class);
        target.tvDepositCarTime = Utils.findRequiredViewAsType(source, R.id.tvDepositCarTime, "field 'tvDepositCarTime'", TextView.class);
        target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tvDepositMoney, "field 'tvDepositMoney'", TextView.class);
        // The subtract and add buttons both forward to the same target.onClick. The activity
        // distinguishes them by p0's id, for example to decrease or increase the count shown in
        // tvDepositNum.
        view = Utils.findRequiredView(source, R.id.btnDepositSub, "field 'btnDepositSub'");
        target.btnDepositSub = Utils.castView(view, R.id.btnDepositSub, "field 'btnDepositSub'", Button.class);
        view2131296423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDepositAdd, "field 'btnDepositAdd'");
        target.btnDepositAdd = Utils.castView(view, R.id.btnDepositAdd, "field 'btnDepositAdd'", Button.class);
        view2131296422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDepositNum = Utils.findRequiredViewAsType(source, R.id.tvDepositNum, "field 'tvDepositNum'", TextView.class);
        target.tvDepositMsg2 = Utils.findRequiredViewAsType(source, R.id.tvDepositMsg2, "field 'tvDepositMsg2'", TextView.class);
        target.mTvCupons = Utils.findRequiredViewAsType(source, R.id.tvCupons, "field 'mTvCupons'", TextView.class);
        target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
        // Here llCupons is required and typed as a RelativeLayout. A layout that omits it or
        // declares it as another class makes binding throw IllegalStateException.
        view = Utils.findRequiredView(source, R.id.llCupons, "field 'llCupons'");
        target.llCupons = Utils.castView(view, R.id.llCupons, "field 'llCupons'", RelativeLayout.class);
        view2131297085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These ids are required clickables in PayActivity_ViewBinding, but here they are
        // optional. A deposit layout without them binds without error.
        view = source.findViewById(R.id.ivPayCall);
        if (view != null) {
            view2131296950 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.rlChangeDetis);
        if (view != null) {
            view2131297599 = view;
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
        PayDepositActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so a repeated unbind() stops at the
        // IllegalStateException above.
        this.target = null;

        target.mBtnPay = null;
        target.mLlPayTip = null;
        target.mTvRemainTime = null;
        target.mSvCustomRoute = null;
        target.mLlContent = null;
        target.tvDepositOrder = null;
        target.tvDepositGO = null;
        target.tvDepositTo = null;
        target.tvDepositCarTime = null;
        target.tvDepositMoney = null;
        target.btnDepositSub = null;
        target.btnDepositAdd = null;
        target.tvDepositNum = null;
        target.tvDepositMsg2 = null;
        target.mTvCupons = null;
        target.mLvPay = null;
        target.llCupons = null;

        // These four are dereferenced unchecked, because the constructor stored all of them before
        // returning.
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296423.setOnClickListener(null);
        view2131296423 = null;
        view2131296422.setOnClickListener(null);
        view2131296422 = null;
        view2131297085.setOnClickListener(null);
        view2131297085 = null;
        // These are guarded, because these views may never have been found during construction.
        if (view2131296950 != null) {
            view2131296950.setOnClickListener(null);
            view2131296950 = null;
        }
        if (view2131297599 != null) {
            view2131297599.setOnClickListener(null);
            view2131297599 = null;
        }

    }
}
