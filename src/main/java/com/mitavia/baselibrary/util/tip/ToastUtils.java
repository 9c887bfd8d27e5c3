/*
 * Shows short toasts through LenzUI.getContext(), keeping the latest one in a static field.
 */
package com.mitavia.baselibrary.util.tip;

import android.widget.Toast;

import com.mitavia.baselibrary.LenzUI;

/**
 * 短时提示，连续调用时只保留最新的一条
 */
public class ToastUtils {

    private static Toast mToast;

    public static void toast(String msg) {
        if (mToast != null) {
            // Cancelling the previous toast stops messages from queuing up behind it.
            mToast.cancel();
        }
        mToast = Toast.makeText(LenzUI.getContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void toast(int resId) {
        toast(LenzUI.getContext().getResources().getString(resId));
    }
}
