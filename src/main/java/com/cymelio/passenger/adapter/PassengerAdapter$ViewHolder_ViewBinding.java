/*
 * Binds the eight view fields of a PassengerAdapter.ViewHolder to child views of a row, and clears
 * them again later. The constructor looks up each view by resource id in the source view and casts
 * it to the field's type. unbind drops the held holder and nulls every field, so the row's views
 * are no longer reachable through it. A binding can be cleared only once, because the held target
 * is what shows whether the bindings are still live.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class PassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected
     * and rejected.
     */
    private PassengerAdapter.ViewHolder target;

    @UiThread
    public PassengerAdapter$ViewHolder_ViewBinding(PassengerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if source has no view with the id, or the view is not of the
        // given class, the lookup throws, naming the quoted field in its message.
        target.llAddPassenger = Utils.findRequiredViewAsType(source, R.id.llAddPassenger, "field 'llAddPassenger'", LinearLayout.class);
        target.cbPassenger = Utils.findRequiredViewAsType(source, R.id.cbPassenger, "field 'cbPassenger'", CheckBox.class);
        target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
        target.tvPassengerId = Utils.findRequiredViewAsType(source, R.id.tvPassengerId, "field 'tvPassengerId'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tvCertificateType, "field 'tvCertificateType'", TextView.class);
        target.tvPassengerType = Utils.findRequiredViewAsType(source, R.id.tvPassengerType, "field 'tvPassengerType'", TextView.class);
        target.ivPassengerType = Utils.findRequiredViewAsType(source, R.id.ivPassengerType, "field 'ivPassengerType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassengerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddPassenger = null;
        target.cbPassenger = null;
        target.tvPassengerName = null;
        target.tvPassengerId = null;
        target.tvDelete = null;
        target.tvCertificateType = null;
        target.tvPassengerType = null;
        target.ivPassengerType = null;
    }
}
