/*
 * Callback for a LenzDialog cancel-button click, given the clicked view.
 */
package com.telnetro.android.widget.dialog;

import android.view.View;

/**
 * LenzDialog 取消按钮的点击
 */
public interface OnClickNegetiveListener {
    void onClick(View view);
}
