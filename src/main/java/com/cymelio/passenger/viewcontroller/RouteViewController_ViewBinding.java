/*
 * Binds a RouteViewController to its layout and fills fifteen view fields, including title,
 * type-selector and tab-row views and a tab strip of the app's own MyTabLayout type. Four required
 * views and two optional ones forward taps to the controller's single onClick through debounced
 * listeners, and the listener-holding views are kept here. unbind clears the controller's fields
 * and detaches those listeners, and it can succeed only once.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.MyTabLayout;

public class RouteViewController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private RouteViewController target;

  private View llBackView;
  private View llForwardView;
  private View tvDateView;
  private View ivCloseEndView;
  private View llStartView;
  /**
   * Stay null when ll_start or ll_end is missing from the layout, which is why unbind checks them
   * before detaching.
   */
  private View llEndView;

  @UiThread
  public RouteViewController_ViewBinding(RouteViewController target, View source) {
    this.target = target;

    View view;
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", EasyRecyclerView.class);
    // The view is fetched first and then cast, so the same instance serves as the controller's
    // field and as the listener holder kept for unbind.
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
    // Display-only views that are bound but get no click listener.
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
    // mAreaTitle is bound from the ll_title id, so the field and id names differ here; renaming
    // either side must keep this pairing.
    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mAreaTitle'", LinearLayout.class);
    target.mIncludeNone = Utils.findRequiredViewAsType(source, R.id.include_none, "field 'mIncludeNone'", LinearLayout.class);
    // The view at tab_title must be a MyTabLayout instance, or the type check fails when binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabLayout'", MyTabLayout.class);
    target.mIvMoreType = Utils.findRequiredViewAsType(source, R.id.iv_more_type, "field 'mIvMoreType'", ImageView.class);
    target.mTvAllType = Utils.findRequiredViewAsType(source, R.id.tv_all_type, "field 'mTvAllType'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.ll_route_title = Utils.findRequiredViewAsType(source, R.id.ll_route_title, "field 'll_route_title'", LinearLayout.class);
    // Optional lookup: a layout without ll_start or ll_end still binds, and only loses that click
    // target.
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
    // The guard makes a second unbind throw instead of passing silently.
    RouteViewController target = this.target;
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
    target.mAreaTitle = null;
    target.mIncludeNone = null;
    target.tabLayout = null;
    target.mIvMoreType = null;
    target.mTvAllType = null;
    target.ll_tab = null;
    target.ll_route_title = null;

    // Unchecked because the required lookups guarantee these four were found; the two optional
    // holders below need their null checks.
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
