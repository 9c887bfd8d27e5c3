/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package com.telnetro.android.widget.bubbleview;

import android.content.res.Resources;

public class Utils {

    /**
     * dp 转 px（按系统屏幕密度），四舍五入
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
