/*
 * Binds BusQueryActivity's container field to the view with id ll_bus_query and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view. unbind can run
 * only once, because it nulls target and throws if target is already null.
 */
package com.cymelio.passenger.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class BusQueryActivity_ViewBinding implements Unbinder {
  private BusQueryActivity target;

  @UiThread
  public BusQueryActivity_ViewBinding(BusQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusQueryActivity_ViewBinding(BusQueryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // LinearLayout, so the layout must provide it.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_bus_query, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
  }
}
