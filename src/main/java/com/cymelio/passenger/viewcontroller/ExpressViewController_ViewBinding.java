/*
 * Binds the express-order layout's views into an ExpressViewController's fields and sends clicks
 * on up to seven views to its single onClick. Most ids are required, and binding fails if one is
 * missing or has the wrong view type. llStart and llChangePassenger are looked up with plain
 * findViewById, so the layout may leave them out, and then they simply get no listener. Clickable
 * views are also held here so that unbind can detach their listeners after it has cleared the
 * target's fields. unbind nulls every bound field and listener and throws if it is called a second
 * time.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ExpressViewController_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run.
     */
    private ExpressViewController target;

    /**
     * Only views that receive a click listener are stored here. llStartView and
     * llChangePassengerView stay null when their ids are absent from source.
     */
    private View llTimeView;
    private View tvExpressRouteView;
    private View ivLocationView;
    private View btnPayView;
    private View btSubmitOrderView;
    private View llStartView;
    private View llChangePassengerView;

    @UiThread
    public ExpressViewController_ViewBinding(final ExpressViewController target,
                                             View source) {
        this.target = target;

        View view;
        // findRequiredView throws if llTime is missing, and castView fails if the view found there
        // is not a LinearLayout; both messages use the quoted field description.
        view = Utils.findRequiredView(source, R.id.llTime, "field 'mLlTime'");
        target.mLlTime = Utils.castView(view, R.id.llTime, "field 'mLlTime'", LinearLayout.class);
        llTimeView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches target.onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookup and cast happen in one call here. These views become fields with no listener, so
        // the controller only reads or updates them.
        target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
        // The cast type is RelativeLayout, so the view at llExpressInfo has to be a RelativeLayout
        // or binding fails.
        target.mLlExpressInfo = Utils.findRequiredViewAsType(source, R.id.llExpressInfo, "field 'mLlExpressInfo'", RelativeLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
        target.mTvHowTime = Utils.findRequiredViewAsType(source, R.id.tvHowTime, "field 'mTvHowTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvExpressRoute, "field 'mTvExpressRoute'");
        target.mTvExpressRoute = Utils.castView(view, R.id.tvExpressRoute, "field 'mTvExpressRoute'", TextView.class);
        tvExpressRouteView = view;
        // Each clickable view, including this route text, goes to the same onClick, which must
        // branch on the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtUcNum = Utils.findRequiredViewAsType(source, R.id.etUcNum, "field 'mEtUcNum'", EditText.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
        // The cast target is the app's CircleImageView, so the layout must declare that class at
        // ivDriverHead.
        target.mIvDriverHead = Utils.findRequiredViewAsType(source, R.id.ivDriverHead, "field 'mIvDriverHead'", CircleImageView.class);
        target.mLlCarBrand = Utils.findRequiredViewAsType(source, R.id.llCarBrand, "field 'mLlCarBrand'", LinearLayout.class);
        target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tvCarBrand, "field 'mTvCarBrand'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
        target.mTvDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.tvDriverCarNumber, "field 'mTvDriverCarNumber'", TextView.class);
        target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tvDriverPhone, "field 'mTvDriverPhone'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
        // The call-driver image is bound as a field only; no click listener is set on it here.
        target.mIvCallDriver = Utils.findRequiredViewAsType(source, R.id.ivCallDriver, "field 'mIvCallDriver'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivLocation, "field 'mIvLocation'");
        target.mIvLocation = Utils.castView(view, R.id.ivLocation, "field 'mIvLocation'", ImageView.class);
        ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pay button joins the shared onClick. It is kept in btnPayView so unbind can later
        // clear its listener.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
        target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlEstimate = Utils.findRequiredViewAsType(source, R.id.llEstimate, "field 'mLlEstimate'", LinearLayout.class);
        target.mTvEstimate = Utils.findRequiredViewAsType(source, R.id.tvEstimate, "field 'mTvEstimate'", TextView.class);
        target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'mTvProvince'", TextView.class);
        target.mTvExpressOrderDate = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderDate, "field 'mTvExpressOrderDate'", TextView.class);
        target.mTvExpressOrderLine = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderLine, "field 'mTvExpressOrderLine'", TextView.class);
        target.mTvExpressOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderNumber, "field 'mTvExpressOrderNumber'", TextView.class);
        target.mTvExpressOrderPhone = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderPhone, "field 'mTvExpressOrderPhone'", TextView.class);
        target.mTvExpressOrderState = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderState, "field 'mTvExpressOrderState'", TextView.class);
        // The submit button follows the same find, cast, store and listen sequence as the other
        // required clickable views.
        view = Utils.findRequiredView(source, R.id.btSubmitOrder, "field 'mBtSubmitOrder'");
        target.mBtSubmitOrder = Utils.castView(view, R.id.btSubmitOrder, "field 'mBtSubmitOrder'", Button.class);
        btSubmitOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findViewById returns null when the layout lacks llStart, and then nothing is stored and
        // no listener is attached. No field on the target is assigned for this view in either
        // case.
        view = source.findViewById(R.id.llStart);
        if (view != null) {
            llStartView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        // llChangePassenger is optional in the same way as llStart: it is wired only when found
        // and otherwise silently skipped.
        view = source.findViewById(R.id.llChangePassenger);
        if (view != null) {
            llChangePassengerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressViewController target = this.target;
        // Clearing target below makes any second call end here with an exception instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned on the target is reset, so the controller holds no
        // references into the old view hierarchy.
        target.mLlTime = null;
        target.mLlOrderInfo = null;
        target.mLlExpressInfo = null;
        target.mLlBottom = null;
        target.mTvStart = null;
        target.mTvHowTime = null;
        target.mTvExpressRoute = null;
        target.mEtUcNum = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mIvDriverHead = null;
        target.mLlCarBrand = null;
        target.mTvCarBrand = null;
        target.mTvDriverName = null;
        target.mTvDriverCarNumber = null;
        target.mTvDriverPhone = null;
        target.mTvOrderStatus = null;
        target.mIvCallDriver = null;
        target.mIvLocation = null;
        target.mBtnPay = null;
        target.mLlEstimate = null;
        target.mTvEstimate = null;
        target.mTvProvince = null;
        target.mTvExpressOrderDate = null;
        target.mTvExpressOrderLine = null;
        target.mTvExpressOrderNumber = null;
        target.mTvExpressOrderPhone = null;
        target.mTvExpressOrderState = null;
        target.mBtSubmitOrder = null;

        // The required clickable views are always set by the constructor, so their listeners are
        // detached without null checks.
        llTimeView.setOnClickListener(null);
        llTimeView = null;
        tvExpressRouteView.setOnClickListener(null);
        tvExpressRouteView = null;
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        btSubmitOrderView.setOnClickListener(null);
        btSubmitOrderView = null;
        // The optional views need null checks because they may never have been found in the
        // layout.
        if (llStartView != null) {
            llStartView.setOnClickListener(null);
            llStartView = null;
        }
        if (llChangePassengerView != null) {
            llChangePassengerView.setOnClickListener(null);
            llChangePassengerView = null;
        }
    }
}
