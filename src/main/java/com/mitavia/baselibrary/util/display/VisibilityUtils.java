/*
 * Sets several views to GONE or VISIBLE in one call.
 */
package com.mitavia.baselibrary.util.display;

import android.view.View;

public class VisibilityUtils {

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        // A null array or null entries are skipped, so callers can pass views that may not exist.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
