/*
 * Binds the activity's text fields and labels to views in the layout and routes clicks on five
 * views to the activity's OnClick, through listeners that guard against rapid repeat taps. ceId,
 * cePhoneNumber and both type labels are looked up as required views, and btFinish may be absent.
 * unbind() reverses this by nulling the fields and detaching every listener it attached.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * 修改购票人 Activity 的视图绑定
 */

public class EditPassengerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind call is detected.
     */
    private EditPassengerActivity target;

    /**
     * Views kept only so unbind() can remove the listeners attached to them.
     */
    private View ceIdClick;
    private View cePhoneNumberClick;
    private View tvPassengerTypeClick;
    private View tvIdTypeClick;
    private View btFinishClick;

    @UiThread
    public EditPassengerActivity_ViewBinding(EditPassengerActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPassengerActivity_ViewBinding(final EditPassengerActivity target, View source) {
        this.target = target;

        View view;
        // The name field gets no click listener, only the field assignment.
        target.mCeName = Utils.findRequiredViewAsType(source, R.id.ceName, "field 'mCeName'", EditText.class);
        // Each clickable view is found once, cast into its field, and stored so its listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.ceId, "field 'mCeId'");//证件号码
        target.mCeId = Utils.castView(view, R.id.ceId, "field 'mCeId'", EditText.class);
        ceIdClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cePhoneNumber, "field 'mCePhoneNumber'"); //联系电话
        target.mCePhoneNumber = Utils.castView(view, R.id.cePhoneNumber, "field 'mCePhoneNumber'", EditText.class);
        cePhoneNumberClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_passenger_type, "field 'mTvPassengerType'"); //乘车人类型
        target.mTvPassengerType = Utils.castView(view, R.id.tv_passenger_type, "field 'mTvPassengerType'", TextView.class);
        tvPassengerTypeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_id_type, "field 'mTvIdType'"); //证件类型
        target.mTvIdType = Utils.castView(view, R.id.tv_id_type, "field 'mTvIdType'", TextView.class);
        tvIdTypeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // A plain lookup instead of a required one: when the layout has no btFinish, no listener
        // is attached.
        view = source.findViewById(R.id.btFinish); //保存
        if (view != null) {
            btFinishClick = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        EditPassengerActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCeName = null;
        target.mCeId = null;

        target.mCePhoneNumber = null;

        target.mTvPassengerType = null;

        target.mTvIdType = null;

        // Detaching the listeners stops the views from calling back into the activity after
        // unbind.
        ceIdClick.setOnClickListener(null);
        ceIdClick = null;

        cePhoneNumberClick.setOnClickListener(null);
        cePhoneNumberClick = null;

        tvPassengerTypeClick.setOnClickListener(null);
        tvPassengerTypeClick = null;

        tvIdTypeClick.setOnClickListener(null);
        tvIdTypeClick = null;

        // The save button is cleared only if it was found during binding.
        if (btFinishClick != null) {
            btFinishClick.setOnClickListener(null);
            btFinishClick = null;
        }


    }
}
