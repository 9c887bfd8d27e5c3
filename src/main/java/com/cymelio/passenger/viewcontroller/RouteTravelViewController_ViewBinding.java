/*
 * Binds a RouteTravelViewController to its layout, filling ten view fields and sending taps from
 * six views to the controller's onClick through debounced listeners. Four clickable views are
 * required; each is stored on the controller and also remembered here. Two more are looked up
 * optionally. unbind reverses all of this once, clearing the controller's fields and detaching
 * every listener registered here.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;

public class RouteTravelViewController_ViewBinding implements Unbinder {
  private RouteTravelViewController target;

  /**
   * Views that received a listener here. The first four are always set once the constructor
   * completes; the last two are set only if their ids exist in the layout.
   */
  private View llBackView;
  private View llForwardView;
  private View tvDateView;
  private View ivCloseEndView;
  private View llStartView;
  private View llEndView;

  @UiThread
  public RouteTravelViewController_ViewBinding(RouteTravelViewController target, View source) {
    this.target = target;

    View view;
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", EasyRecyclerView.class);
    // findRequiredView and castView are split so the same View instance can be assigned to the
    // field and also given a click listener; the cast throws if llBack is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'mLlBack'");
    target.mLlBack = Utils.castView(view, R.id.llBack, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForward, "field 'mLlForward'");
    target.mLlForward = Utils.castView(view, R.id.llForward, "field 'mLlForward'", LinearLayout.class);
    llForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
    target.mTvDate = Utils.castView(view, R.id.tvDate, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: they are bound but get no listener.
    target.mTvStartArea = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'mTvStartArea'", TextView.class);
    target.mTvEndArea = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'mTvEndArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_end, "field 'mIvCloseEnd'");
    target.mIvCloseEnd = Utils.castView(view, R.id.iv_close_end, "field 'mIvCloseEnd'", ImageView.class);
    ivCloseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIncludeNone = Utils.findRequiredViewAsType(source, R.id.include_none, "field 'mIncludeNone'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'mTabLayout'", TabLayout.class);
    // ll_start and ll_end are optional, so a layout without them still binds and only loses those
    // two click targets.
    view = source.findViewById(R.id.ll_start);
    if (view != null) {
      llStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_end);
    if (view != null) {
      llEndView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteTravelViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoute = null;
    target.mLlBack = null;
    target.mLlForward = null;
    target.mTvDate = null;
    target.mTvStartArea = null;
    target.mTvEndArea = null;
    target.mIvCloseEnd = null;
    target.mIvDown = null;
    target.mIncludeNone = null;
    target.mTabLayout = null;

    // No null check is needed here: these four came from the required lookup, which throws before
    // the constructor finishes if any is missing, so they are non-null whenever unbind gets past
    // the target check.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llForwardView.setOnClickListener(null);
    llForwardView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivCloseEndView.setOnClickListener(null);
    ivCloseEndView = null;
    if (llStartView != null) {
      llStartView.setOnClickListener(null);
      llStartView = null;
    }
    if (llEndView != null) {
      llEndView.setOnClickListener(null);
      llEndView = null;
    }
  }
}
