/*
 * Binds the four view fields of a RecomandAdapter.ViewHolder to a row's child views by resource
 * id, and clears them again on unbind. Each lookup is required, so a row layout that lacks one of
 * the ids, or holds a view of another type there, fails at construction. A second unbind throws
 * because the held target is already null.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RecomandAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live.
     */
    private RecomandAdapter.ViewHolder target;

    @UiThread
    public RecomandAdapter$ViewHolder_ViewBinding(RecomandAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecomandAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStart = null;
        target.tvAddress = null;
        target.ivIcon = null;
        target.llSearchResult = null;
    }
}
