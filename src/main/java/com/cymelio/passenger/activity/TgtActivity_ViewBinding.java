/*
 * Connects TgtActivity's passenger ListView to its field by view id and clears it again on unbind.
 * A missing view or a view of the wrong type throws at bind time.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * Binds TgtActivity's passenger list by id. A missing view or a wrong type throws at bind time.
 */
public class TgtActivity_ViewBinding implements Unbinder {
    private TgtActivity target;

    @UiThread
    public TgtActivity_ViewBinding(TgtActivity target) {
        // Looks up the view inside the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TgtActivity_ViewBinding(TgtActivity target, View source) {
        this.target = target;

        target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TgtActivity target = this.target;
        // A second unbind call throws, because the target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvPassenger = null;
    }
}
