/*
 * Binds views from a layout into a CharteredCarViewController's fields and sends clicks on four of
 * them to its single onClick. The constructor looks up each id in source, casts the view and
 * assigns it to the target. For each clickable view it also keeps the view in a field here and
 * attaches a debouncing listener. unbind may run only once; it nulls the target's view fields and
 * detaches those listeners.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CharteredCarViewController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were already released.
   */
  private CharteredCarViewController target;

  /**
   * These are kept apart from the target's fields because unbind nulls the target fields first and
   * still needs these views to detach their listeners.
   */
  private View ivContactsView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View btRentView;

  @UiThread
  public CharteredCarViewController_ViewBinding(final CharteredCarViewController target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted field
    // description in the message, so a layout without ivContacts fails at binding time rather than
    // on first use.
    view = Utils.findRequiredView(source, R.id.ivContacts, "field 'mIvContacts'");
    target.mIvContacts = Utils.castView(view, R.id.ivContacts, "field 'mIvContacts'", ImageView.class);
    ivContactsView = view;
    // Every clickable view forwards to the same target.onClick, so that method has to tell the
    // views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are looked up and cast in one step, and they get no listener, so clicks on them
    // never reach onClick.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mtvEndTime'");
    target.mtvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mtvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRent, "field 'mBtRent'");
    target.mBtRent = Utils.castView(view, R.id.btRent, "field 'mBtRent'", Button.class);
    btRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPersonNumber = Utils.findRequiredViewAsType(source, R.id.etPersonNumber, "field 'mEtPersonNumber'", EditText.class);
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.etCarNumber, "field 'mEtCarNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredCarViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets so that any later call trips the check above.
    this.target = null;

    target.mIvContacts = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvStartTime = null;
    target.mtvEndTime = null;
    target.mBtRent = null;
    target.mEtPersonNumber = null;
    target.mEtCarNumber = null;

    // Removing the listener also drops the anonymous listener's captured reference to the released
    // target.
    ivContactsView.setOnClickListener(null);
    ivContactsView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    btRentView.setOnClickListener(null);
    btRentView = null;
  }
}
