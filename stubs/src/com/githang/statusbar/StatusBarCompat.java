// Stand-in for the StatusBarCompat library (com.githang.statusbar), not served by Maven Central:
// only the members this app calls.
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, isLightColor(color));
    }

    /**
     * Sets the status bar colour; lightStatusBar asks for dark icons (Android 6 and later) so
     * they stay readable on a light colour.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Perceived brightness above one half. */
    static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
