/*
 * A Dialog that only applies the given theme; all content and behavior come from the caller.
 */
package com.cymelio.passenger.widget.SelectDialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择对话框：无标题的浮动对话框，内容由调用方 show() 之后用 addContentView 放入（如通讯录联系人的号码列表）。
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context, int theme) {
        super(context, theme);
    }
}
