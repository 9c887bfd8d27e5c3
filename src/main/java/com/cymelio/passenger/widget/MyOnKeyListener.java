/*
 * A dialog key listener that consumes the back key and passes every other key on.
 */
package com.cymelio.passenger.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框的按键监听：吃掉返回键，对话框只能用它的按钮关闭。
 */
public class MyOnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both the down and the up event of back.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
