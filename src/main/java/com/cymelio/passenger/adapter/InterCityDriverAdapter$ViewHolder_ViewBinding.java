/*
 * Implements Butter Knife's Unbinder for one driver row. The constructor assigns eleven view
 * fields of InterCityDriverAdapter.ViewHolder from the row's root view, and unbind sets them back
 * to null. The two steps pair up: a binding is made once and can be unbound only once. Until
 * unbind runs, the holder's fields point at the views under source.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cymelio.passenger.widget.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * Binds each ViewHolder field of InterCityDriverAdapter to its view in the inflated row and clears the fields again on unbind.
 */
public class InterCityDriverAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Unbind uses it to tell a first call from a repeated
     * one.
     */
    private InterCityDriverAdapter.ViewHolder target;

    @UiThread
    public InterCityDriverAdapter$ViewHolder_ViewBinding(InterCityDriverAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the id under source and casts it to the given
        // class. If the id is missing or the view has another type, it throws an
        // IllegalStateException that quotes the field description. The row layout's ids and view
        // types must therefore stay in step with these lines.
        target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
        target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
        target.ll_linename = Utils.findRequiredViewAsType(source, R.id.ll_linename, "field 'll_linename'", LinearLayout.class);
        target.tv_linename = Utils.findRequiredViewAsType(source, R.id.tv_linename, "field 'tv_linename'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // a second unbind finds null and throws instead of running again.
        InterCityDriverAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the holder's references to this row's views.
        target.card_view = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_brand = null;
        target.tv_time = null;
        target.tv_start = null;
        target.tv_end = null;
        target.ll_linename = null;
        target.tv_linename = null;
        target.tv_percent = null;
        target.tv_seat = null;
    }
}
