/*
 * Connects the llForcast view of a CallCarFragment layout to the fragment's onClick and
 * disconnects it again. The constructor attaches a debouncing click listener only if the view
 * exists. unbind removes that listener and drops the fragment, and calling unbind a second time
 * throws.
 */
package com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cymelio.passenger.R;

/**
 * Desc         叫车
 */

public class CallCarFragment_ViewBinding implements Unbinder {
    private CallCarFragment target;

    private View llForcastView;

    @UiThread
    public CallCarFragment_ViewBinding(final CallCarFragment target, View source) {
        this.target = target;

        View view;
        // The view may be absent, which matches @Optional on the handler.
        view = source.findViewById(R.id.llForcast);
        if (view != null) {
            llForcastView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        CallCarFragment target = this.target;
        // Clearing target first makes any later unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (llForcastView != null) {
            llForcastView.setOnClickListener(null);
            llForcastView = null;
        }
    }
}
