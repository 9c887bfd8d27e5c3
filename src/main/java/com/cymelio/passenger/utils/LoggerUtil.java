package com.cymelio.passenger.utils;

import android.util.Log;

/**
 * 日志输出，写到 android.util.Log，标签固定为 "passenger"。
 */
public class LoggerUtil {

    private static final String TAG = "passenger";

    /**
     * 以 INFO 级别输出一行日志。null 输出为 "null"（Log 不接受 null 内容）。
     */
    public static void LogI(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
