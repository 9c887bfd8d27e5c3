/*
 * LenzDialog preset whose title, content and button labels come from string resources, shown with
 * the lenzDialog style. It adds no click handling of its own.
 */
package com.telnetro.android.widget.dialog;

import android.content.Context;

import com.telnetro.android.R;

/**
 * 改叫出租车的提示框：行程较远时建议改叫出租车；按钮的处理由调用方通过
 * setOnClickPositiveListener / setOnClickNegetiveListener 设置。
 */
public class TaxiDialog extends LenzDialog {

    public TaxiDialog(Context context) {
        super(context, new Params()
                .setTitle(context.getString(R.string.change_taxi_tips))
                .setContent(context.getString(R.string.imediately_call_taxi))
                .setPositiveString(context.getString(R.string.confirm))
                .setNegetiveString(context.getString(R.string.cancel)), R.style.lenzDialog);
    }
}
