/*
 * Connects an EstimateInfoAdapter.ViewHolder to the views of one inflated row, and later detaches
 * it. The constructor finds each required view by id in the source view and stores it, cast to the
 * declared class, in the holder's matching field. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder creates this object, and unbind may run only once for each
 * binding.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EstimateInfoAdapter$ViewHolder_ViewBinding implements Unbinder{
    /**
     * Holder being filled. unbind sets it to null, which lets a second unbind be detected.
     */
    private EstimateInfoAdapter.ViewHolder target;

    @UiThread
    public EstimateInfoAdapter$ViewHolder_ViewBinding(EstimateInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the row or the view is not of
        // the given class, and the message names the field. A layout change that drops or retypes
        // one of these ids therefore fails at bind time rather than at first use.
        target.imCarType = Utils.findRequiredViewAsType(source, R.id.imCarType, "field 'imCarType'", ImageView.class);
        target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
        target.mTvStriveTotal = Utils.findRequiredViewAsType(source, R.id.tvStriveTotal, "field 'mTvStriveTotal'", TextView.class);
        target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
        // The ivCheckbox view is stored as a plain ImageView, while ivSyncCheckbox below is a
        // CheckBox. The classes here must match both the holder's field types and the layout.
        target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.ivCheckbox, "field 'mCbCheck'", ImageView.class);
        target.ivSyncCheckbox = Utils.findRequiredViewAsType(source, R.id.ivSyncCheckbox, "field 'ivSyncCheckbox'", CheckBox.class);
        target.ivChangeCar = Utils.findRequiredViewAsType(source, R.id.ivChangeCar, "field 'ivChangeCar'", ImageView.class);
        target.llStrive = Utils.findRequiredViewAsType(source, R.id.llStrive, "field 'llStrive'", LinearLayout.class);
        target.llPayexp = Utils.findRequiredViewAsType(source, R.id.llPayexp, "field 'llPayexp'", LinearLayout.class);
        target.llStriveDetail = Utils.findRequiredViewAsType(source, R.id.llStriveDetail, "field 'llStriveDetail'", LinearLayout.class);
        target.llCarType = Utils.findRequiredViewAsType(source, R.id.llCarType, "field 'llCarType'", LinearLayout.class);
        target.tvTaxiDescRight = Utils.findRequiredViewAsType(source, R.id.tvTaxiDescRight, "field 'tvTaxiDescRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EstimateInfoAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the holder's references to the row's views.
        target.imCarType = null;
        target.mTvCarType = null;
        target.mTvStriveTotal = null;
        target.mTvPayExp = null;
        target.mCbCheck = null;
        target.ivSyncCheckbox = null;
        target.ivChangeCar = null;
        target.llStrive = null;
        target.llPayexp = null;
        target.llStriveDetail = null;
        target.llCarType = null;
        target.tvTaxiDescRight = null;
    }
}
