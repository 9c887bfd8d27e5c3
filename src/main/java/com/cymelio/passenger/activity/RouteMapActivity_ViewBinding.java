/*
 * Looks up the route map's container and road-condition button in a view tree and stores them in
 * RouteMapActivity's fields. It sends the button's clicks to the activity's onClick and later
 * clears all of these references. The constructor must run before unbind, and unbind works once
 * only, because it clears target first.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RouteMapActivity_ViewBinding implements Unbinder {
  private RouteMapActivity target;

  private View ibRoadConditionView;

  @UiThread
  public RouteMapActivity_ViewBinding(RouteMapActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapActivity_ViewBinding(final RouteMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ibRoadCondition, "field 'mIbRoadCondition' and method 'onClick'");
    target.mIbRoadCondition = Utils.castView(view, R.id.ibRoadCondition, "field 'mIbRoadCondition'", ImageView.class);
    // Held here so unbind can remove the listener after the activity's own field has been nulled.
    ibRoadConditionView = view;
    // The debouncing listener ignores a tap that comes before the previous click has been handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind hits the null check above and throws instead of
    // clearing twice.
    this.target = null;

    target.mMapviewcontainer = null;
    target.mIbRoadCondition = null;

    ibRoadConditionView.setOnClickListener(null);
    ibRoadConditionView = null;
  }
}
