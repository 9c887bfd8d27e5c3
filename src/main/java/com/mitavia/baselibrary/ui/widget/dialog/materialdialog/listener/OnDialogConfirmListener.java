/*
 * The callback DialogLoader's wrap calls on button clicks, handing over the dialog so the listener
 * can close it.
 */
package com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener;

import android.app.Dialog;

/**
 * 对话框按钮点击；which 是按钮（DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE）
 */
public interface OnDialogConfirmListener {
    void onDialogConfirmListener(Dialog dialog, int which);
}
