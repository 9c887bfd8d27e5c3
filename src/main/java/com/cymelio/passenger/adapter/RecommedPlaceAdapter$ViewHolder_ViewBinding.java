package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * Binds each ViewHolder field of RecommedPlaceAdapter to its view in the inflated row and clears the fields again on unbind.
 */
public class RecommedPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommedPlaceAdapter.ViewHolder target;

    @UiThread
    public RecommedPlaceAdapter$ViewHolder_ViewBinding(RecommedPlaceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommedPlaceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_place = null;
    }
}
