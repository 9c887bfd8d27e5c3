/*
 * Looks up the six car type row views for a CarTypeAdapter.ViewHolder and releases them on unbind.
 * Each lookup is required, so a layout that lacks an id or has the wrong widget type fails in the
 * constructor.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CarTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarTypeAdapter.ViewHolder target;

  @UiThread
  public CarTypeAdapter$ViewHolder_ViewBinding(CarTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imCarType = Utils.findRequiredViewAsType(source, R.id.imCarType, "field 'imCarType'", ImageView.class);
    target.imCircle = Utils.findRequiredViewAsType(source, R.id.imCircle, "field 'imCircle'", ImageView.class);
    // Field names differ from the ids here: mTvCarType comes from tvCarType, and mCbCheck comes
    // from ivCheckbox and is typed as an ImageView.
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvStriveTotal = Utils.findRequiredViewAsType(source, R.id.tvStriveTotal, "field 'mTvStriveTotal'", TextView.class);
    target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.ivCheckbox, "field 'mCbCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imCarType = null;
    target.imCircle = null;
    target.mTvCarType = null;
    target.mTvStriveTotal = null;
    target.mTvPayExp = null;
    target.mCbCheck = null;
  }
}
