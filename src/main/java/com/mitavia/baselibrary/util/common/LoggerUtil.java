/*
 * Writes info and debug messages to the Android log under one fixed tag.
 */
package com.mitavia.baselibrary.util.common;

import android.util.Log;

public class LoggerUtil {

    private static final String TAG = "LenzUI";

    public static void LogI(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void LogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
