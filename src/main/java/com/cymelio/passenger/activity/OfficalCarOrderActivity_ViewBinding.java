/*
 * Looks up the calendar, a confirm button and five text views in an OfficalCarOrderActivity
 * layout, stores them in the activity's fields, and routes clicks from the button and two optional
 * containers to the activity's single onClick(View). All lookups happen in the constructor, so the
 * layout must already be inflated. unbind() reverses that work and may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.cymelio.passenger.R;

/**
 * Keeps the target and every view that got a listener, so unbind() can detach exactly those
 * listeners.
 */
public class OfficalCarOrderActivity_ViewBinding implements Unbinder {
  private OfficalCarOrderActivity target;

  private View view2131296441;

  private View view2131297214;

  private View view2131297096;

  @UiThread
  public OfficalCarOrderActivity_ViewBinding(OfficalCarOrderActivity target) {
    // The window's decor view is the search root, so setContentView must have run before this
    // constructor, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficalCarOrderActivity_ViewBinding(final OfficalCarOrderActivity target, View source) {
    this.target = target;

    View view;
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    // The view is fetched untyped first so that one reference can be cast into mBtnPay and also be
    // kept in view2131296441 for unbinding.
    view = Utils.findRequiredView(source, R.id.btnSureOrder, "field 'mBtnSureOrder'");
    target.mBtnSureOrder = Utils.castView(view, R.id.btnSureOrder, "field 'mBtnSureOrder'", Button.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRName = Utils.findRequiredViewAsType(source, R.id.tvRName, "field 'mTvRName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    // Unlike the required lookups, findViewById may return null. A layout without llStart is
    // therefore accepted and simply gets no listener.
    view = source.findViewById(R.id.llStart);
    if (view != null) {
      view2131297214 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llEnd);
    if (view != null) {
      view2131297096 = view;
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
    OfficalCarOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes a second unbind() fail at the check above
    // instead of repeating the work.
    this.target = null;

    target.widget = null;
    target.mBtnSureOrder = null;
    target.mTvRName = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mTvStart = null;
    target.mTvEnd = null;

    // There is no null check here, because the constructor either set this field or threw before
    // finishing.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    if (view2131297214 != null) {
      view2131297214.setOnClickListener(null);
      view2131297214 = null;
    }
    if (view2131297096 != null) {
      view2131297096.setOnClickListener(null);
      view2131297096 = null;
    }
  }
}
