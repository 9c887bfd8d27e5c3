/*
 * Finds EmergencyContactActivity's list view and add button in a source view and stores them in
 * its fields, then sets both fields back to null on unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EmergencyContactActivity_ViewBinding implements Unbinder {
    private EmergencyContactActivity target;

    @UiThread
    public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target) {
        // With no explicit source, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has a different type.
        target.mLvEmergencycontact = Utils.findRequiredViewAsType(source, R.id.lv_emergencycontact, "field 'mLvEmergencycontact'", ListView.class);
        target.mBtnAddEmergency = Utils.findRequiredViewAsType(source, R.id.btnAddEmergency, "field 'mBtnAddEmergency'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmergencyContactActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvEmergencycontact = null;
        target.mBtnAddEmergency = null;
    }
}
