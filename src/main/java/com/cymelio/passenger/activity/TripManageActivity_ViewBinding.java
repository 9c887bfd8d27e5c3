/*
 * Binds TripManageActivity's EasyRecyclerView and its empty-state layout from the window's decor
 * view, and sets both fields back to null in unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;

public class TripManageActivity_ViewBinding implements Unbinder {
    private TripManageActivity target;

    @UiThread
    public TripManageActivity_ViewBinding(TripManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripManageActivity_ViewBinding(TripManageActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EasyRecyclerView, so the activity
        // never receives a null list.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TripManageActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlNone = null;
    }
}
