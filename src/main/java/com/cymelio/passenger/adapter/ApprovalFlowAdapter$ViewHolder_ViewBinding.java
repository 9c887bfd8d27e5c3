/*
 * Fills the five view fields of an ApprovalFlowAdapter.ViewHolder from a row view and nulls them
 * on unbind, which may run only once.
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

public class ApprovalFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalFlowAdapter.ViewHolder target;

  @UiThread
  public ApprovalFlowAdapter$ViewHolder_ViewBinding(ApprovalFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The bottom divider is stored as a plain View, so unlike the typed lookups around it, no
    // widget type is checked for it.
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalFlowAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any repeat call fails here rather than clearing a holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.tvTime = null;
    target.tvContent = null;
    target.viewLineBottom = null;
    target.tvDesc = null;
  }
}
