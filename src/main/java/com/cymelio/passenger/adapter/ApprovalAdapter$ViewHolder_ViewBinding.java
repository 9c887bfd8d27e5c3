/*
 * Looks up each of the eight row views of an ApprovalAdapter.ViewHolder by layout id, stores them
 * in the holder's fields, and clears those fields again on unbind. The constructor must run
 * against a view tree that contains every id, because each lookup is required and fails otherwise.
 * unbind may run only once.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ApprovalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalAdapter.ViewHolder target;

  @UiThread
  public ApprovalAdapter$ViewHolder_ViewBinding(ApprovalAdapter.ViewHolder target, View source) {
    // The target is kept so that unbind can later null the same holder's fields. A null here marks
    // the binding as cleared.
    this.target = target;

    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvItemApprovalDate = Utils.findRequiredViewAsType(source, R.id.tvItemApprovalDate, "field 'tvItemApprovalDate'", TextView.class);
    target.tvItemApprovalStart = Utils.findRequiredViewAsType(source, R.id.tvItemApprovalStart, "field 'tvItemApprovalStart'", TextView.class);
    target.tvItemApprovalEnd = Utils.findRequiredViewAsType(source, R.id.tvItemApprovalEnd, "field 'tvItemApprovalEnd'", TextView.class);
    target.tvItemApprovalDos = Utils.findRequiredViewAsType(source, R.id.tvItemApprovalDos, "field 'tvItemApprovalDos'", TextView.class);
    // The result icon and label are found by the ids iv_approval_result and tv_approval_result.
    // The quoted field name only labels the error raised if a view is missing or has another type.
    target.ivItemApprovalResult = Utils.findRequiredViewAsType(source, R.id.iv_approval_result, "field 'ivItemApprovalResult'", ImageView.class);
    target.tvItemApprovalResult = Utils.findRequiredViewAsType(source, R.id.tv_approval_result, "field 'tvItemApprovalResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderName = null;
    target.tvOrderTime = null;
    target.tvItemApprovalDate = null;
    target.tvItemApprovalStart = null;
    target.tvItemApprovalEnd = null;
    target.tvItemApprovalDos = null;
    target.ivItemApprovalResult = null;
    target.tvItemApprovalResult = null;
  }
}
