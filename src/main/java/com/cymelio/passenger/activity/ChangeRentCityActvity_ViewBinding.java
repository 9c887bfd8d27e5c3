/*
 * Binds the single EasyRecyclerView field mRlCity of ChangeRentCityActvity to the view with id
 * rlCity, and nulls it on unbind. The one-argument constructor searches the decor view.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChangeRentCityActvity_ViewBinding implements Unbinder {
  private ChangeRentCityActvity target;

  @UiThread
  public ChangeRentCityActvity_ViewBinding(ChangeRentCityActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRentCityActvity_ViewBinding(ChangeRentCityActvity target, View source) {
    this.target = target;

    target.mRlCity = Utils.findRequiredViewAsType(source, R.id.rlCity, "field 'mRlCity'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRentCityActvity target = this.target;
    // A repeat unbind finds target null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCity = null;
  }
}
