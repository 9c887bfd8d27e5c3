/*
 * Looks up string resources through LenzUI.getContext(), and colors through a given context via
 * ContextCompat.
 */
package com.mitavia.baselibrary.util.resource;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mitavia.baselibrary.LenzUI;

public class ResUtils {

    public static String getString(int resId) {
        return LenzUI.getContext().getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
