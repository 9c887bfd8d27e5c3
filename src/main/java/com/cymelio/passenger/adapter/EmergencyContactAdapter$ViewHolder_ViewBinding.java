/*
 * Binds the four child views of an EmergencyContactAdapter.ViewHolder by id and later releases
 * them. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing
 * from source or the view is not of the given class.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EmergencyContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmergencyContactAdapter.ViewHolder target;

  @UiThread
  public EmergencyContactAdapter$ViewHolder_ViewBinding(EmergencyContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llAddEmergencycontact = Utils.findRequiredViewAsType(source, R.id.llAddEmergencycontact, "field 'llAddEmergencycontact'", LinearLayout.class);
    target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
    target.tvPassengerId = Utils.findRequiredViewAsType(source, R.id.tvPassengerId, "field 'tvPassengerId'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyContactAdapter.ViewHolder target = this.target;
    // unbind may run only once. target is nulled first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.llAddEmergencycontact = null;
    target.tvPassengerName = null;
    target.tvPassengerId = null;
    target.tvEdit = null;
  }
}
