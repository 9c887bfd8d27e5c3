/*
 * Connects InvoiceActivity's five menu rows to its OnClick method and later removes that
 * connection. The constructor looks up each row in the given root view. For each row it finds, it
 * stores the view in a field and sets a debouncing listener that forwards the tap to
 * target.OnClick. Rows that are missing are skipped without error. unbind clears the target and
 * removes every stored listener, and it may be called only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cymelio.passenger.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Each of these five fields holds a row only if it was found at bind time. unbind relies on that
   * to know which listeners to remove.
   */
  private View view2131297628;

  private View view2131297630;

  private View view2131297626;

  private View view2131297627;

  private View view2131297629;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.rlInvoiceMoney);
    // A missing row leaves its field null and gets no listener. This matches the @Optional marking
    // on the target's handler.
    if (view != null) {
      view2131297628 = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap does not start the same
      // screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    // The Trip row follows the same rule: it is stored and wired only if it is present.
    view = source.findViewById(R.id.rlInvoiceTrip);
    if (view != null) {
      view2131297630 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlInvoiceElectronic);
    if (view != null) {
      view2131297626 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlInvoiceHistory);
    if (view != null) {
      view2131297627 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    // The Set row is the last of the five. Its tap leads to the only branch in OnClick that passes
    // an extra.
    view = source.findViewById(R.id.rlInvoiceSet);
    if (view != null) {
      view2131297629 = view;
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
    InvoiceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each null check is needed because an optional row may never have been stored.
    if (view2131297628 != null) {
      view2131297628.setOnClickListener(null);
      view2131297628 = null;
    }
    if (view2131297630 != null) {
      view2131297630.setOnClickListener(null);
      view2131297630 = null;
    }
    if (view2131297626 != null) {
      view2131297626.setOnClickListener(null);
      view2131297626 = null;
    }
    if (view2131297627 != null) {
      view2131297627.setOnClickListener(null);
      view2131297627 = null;
    }
    if (view2131297629 != null) {
      view2131297629.setOnClickListener(null);
      view2131297629 = null;
    }
  }
}
