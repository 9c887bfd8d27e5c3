/*
 * Binds WalletActivity's points text view and routes clicks on three optional rows to its onClick
 * for ButterKnife. unbind nulls the field and detaches the listeners, and it throws if called a
 * second time.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept only so unbind can detach the listeners; each stays null when its row is absent from the
   * layout.
   */
  private View rlSumView;
  private View rlCouponsView;
  private View rlIntegrationView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    target.mTvIntegration = Utils.findRequiredViewAsType(source, R.id.tvIntegration, "field 'mTvIntegration'", TextView.class);
    View view;
    // Rows are looked up without the required check, so a layout missing one leaves it unwired;
    // this matches the @Optional mark on onClick.
    view = source.findViewById(R.id.rlSum);
    if (view != null) {
      rlSumView = view;
      // Each debounced listener passes the clicked view itself, so onClick can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlCoupons);
    if (view != null) {
      rlCouponsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlIntegration);
    if (view != null) {
      rlIntegrationView = view;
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
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIntegration = null;

    // Only rows that were found at bind time get their listener removed.
    if (rlSumView != null) {
      rlSumView.setOnClickListener(null);
      rlSumView = null;
    }
    if (rlCouponsView != null) {
      rlCouponsView.setOnClickListener(null);
      rlCouponsView = null;
    }
    if (rlIntegrationView != null) {
      rlIntegrationView.setOnClickListener(null);
      rlIntegrationView = null;
    }
  }
}
