/*
 * Reads a string array resource through the application singleton, so callers need no Context of
 * their own.
 */
package com.cymelio.passenger.fragment.tabbar.utils;

import com.cymelio.passenger.app.Application;

/**
 * @类的用途:页签相关的资源工具
 */
public class CommonUtil {

    /**
     * 读取字符串数组资源（如页签标题）
     */
    public static String[] getStringArray(int resId) {
        return Application.getInstance().getResources().getStringArray(resId);
    }
}
