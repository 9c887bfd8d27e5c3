/*
 * Converts dp to whole pixels, using either the system's display density or a given context's.
 */
package com.mitavia.baselibrary.util.display;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算，四舍五入
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncation rounds positive results; for example, 10dp at density 2.75
        // is 27.5, plus 0.5, which gives 28. Resources.getSystem gives the system's display
        // metrics, not the app's.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
