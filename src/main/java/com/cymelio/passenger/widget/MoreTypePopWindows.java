/*
 * A PopupWindow that adds nothing; the caller must supply content, size and behavior.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 定制班线“更多线路类型”的弹窗。
 */
public class MoreTypePopWindows extends PopupWindow {

    public MoreTypePopWindows(Context context) {
        super(context);
    }
}
