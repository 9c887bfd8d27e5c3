/*
 * Wires the views of a ServiceViewController's layout into its fields and sends clicks on four
 * optional containers to its single onClick, then undoes all of it in unbind. The constructor
 * needs the root view that holds these ids. The web view, the two arrow images and the bottom bar
 * are required. The four click targets are looked up with findViewById and skipped when absent.
 * Each click view found is kept here so unbind can detach its listener, and unbind may run only
 * once per binding.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.JsBridge.BridgeWebView;
import com.cymelio.passenger.R;

public class ServiceViewController_ViewBinding implements Unbinder {
  /**
   * The controller being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private ServiceViewController target;

  /**
   * Each field stays null when its id is not in the layout, so unbind must null-check them.
   */
  private View llRefreshView;
  private View llForwardView;
  private View llBackView;
  private View llHomePageView;

  @UiThread
  public ServiceViewController_ViewBinding(ServiceViewController target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or holds another class, so the layout must
    // contain all four ids.
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mProgressWebView'", BridgeWebView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mIvForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'mIvForward'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    View view;
    // Optional lookup: a missing id gives null, and then no listener is set and the field stays
    // null.
    view = source.findViewById(R.id.llRefresh);
    if (view != null) {
      llRefreshView = view;
      // The debouncing base class drops further clicks until the main thread has finished handling
      // the current one, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llForward);
    if (view != null) {
      llForwardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llBack);
    if (view != null) {
      llBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llHomePage);
    if (view != null) {
      llHomePageView = view;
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
    ServiceViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later call fails at the guard above even if this call throws
    // partway.
    this.target = null;

    target.mProgressWebView = null;
    target.mIvBack = null;
    target.mIvForward = null;
    target.mLlBottom = null;

    if (llRefreshView != null) {
      llRefreshView.setOnClickListener(null);
      llRefreshView = null;
    }
    if (llForwardView != null) {
      llForwardView.setOnClickListener(null);
      llForwardView = null;
    }
    if (llBackView != null) {
      llBackView.setOnClickListener(null);
      llBackView = null;
    }
    if (llHomePageView != null) {
      llHomePageView.setOnClickListener(null);
      llHomePageView = null;
    }
  }
}
