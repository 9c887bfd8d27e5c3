/*
 * Implements Butter Knife's Unbinder for one payment row. The constructor fills the ViewHolder's
 * five view fields from the row view, and unbind releases them and marks this binding as used up.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * Binds one row of PayAdapter (item_pay) to its ViewHolder.
 */
public class PayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PayAdapter.ViewHolder target;

    @UiThread
    public PayAdapter$ViewHolder_ViewBinding(PayAdapter.ViewHolder target, View source) {
        this.target = target;
        // A missing id or wrong view type in the row makes findRequiredViewAsType throw with the
        // quoted field name when the holder is created, not later when the field is used.
        target.ivPay = Utils.findRequiredViewAsType(source, R.id.ivPay, "field 'ivPay'", ImageView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
        target.cbPay = Utils.findRequiredViewAsType(source, R.id.cbPay, "field 'cbPay'", CheckBox.class);
        target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tvPayTip, "field 'tvPayTip'", TextView.class);
        target.iv_quickPass = Utils.findRequiredViewAsType(source, R.id.iv_quickPass, "field 'iv_quickPass'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the views makes a repeated unbind fail with "Bindings
        // already cleared."
        PayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivPay = null;
        target.tvPay = null;
        target.cbPay = null;
        target.tvPayTip = null;
        target.iv_quickPass = null;
    }
}
