/*
 * Callback for a LenzDialog confirm-button click, given the clicked view.
 */
package com.telnetro.android.widget.dialog;

import android.view.View;

/**
 * LenzDialog 确定按钮的点击
 */
public interface OnClickPositiveListener {
    void onClick(View view);
}
