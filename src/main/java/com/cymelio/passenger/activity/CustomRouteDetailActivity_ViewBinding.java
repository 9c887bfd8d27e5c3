/*
 * Wires views from the route-detail layout into fields of a CustomRouteDetailActivity and later
 * clears them. The constructor looks up nine required views and assigns them straight into the
 * activity's fields. It also attaches click handlers to two optional buttons, both of which call
 * the activity's OnClick. unbind() reverses this once: it nulls the fields and detaches the
 * listeners from whichever buttons were found.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.R;

public class CustomRouteDetailActivity_ViewBinding implements Unbinder {
  private CustomRouteDetailActivity target;

  /**
   * Kept so unbind can detach the listener; stays null when the layout has no btn_camera view.
   */
  private View mBtnCamera;

  private View mBtPlan;

  /**
   * Binds against the activity's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public CustomRouteDetailActivity_ViewBinding(CustomRouteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteDetailActivity_ViewBinding(final CustomRouteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field name only feeds that error message.
    target.mLvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mLvStation'", ListView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rgTop, "field 'rgTop'", LenzRadioGroup.class);
    target.mLlMap = Utils.findRequiredViewAsType(source, R.id.llMap, "field 'mLlMap'", RelativeLayout.class);
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", RelativeLayout.class);
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvRinfo = Utils.findRequiredViewAsType(source, R.id.tv_rinfo, "field 'mTvRinfo'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    // The camera and plan buttons are optional: when findViewById returns null, no listener is set
    // and the matching field stays null.
    view = source.findViewById(R.id.btn_camera);
    if (view != null) {
      mBtnCamera = view;
      // The debouncing wrapper drops rapid repeat clicks; both buttons share target.OnClick, which
      // has to tell them apart by the view it receives.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btPlan);
    if (view != null) {
      mBtPlan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteDetailActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvStation = null;
    target.mTvStart = null;
    target.mLlTop = null;
    target.rgTop = null;
    target.mLlMap = null;
    target.mRlRoute = null;
    target.mMapviewcontainer = null;
    target.mTvRinfo = null;
    target.mLlBottom = null;

    // The null check matters because a button that was never found has no listener to clear.
    if (mBtnCamera != null) {
      mBtnCamera.setOnClickListener(null);
      mBtnCamera = null;
    }
    if (mBtPlan != null) {
      mBtPlan.setOnClickListener(null);
      mBtPlan = null;
    }
  }
}
