package com.telnetro.android.utils;

public class StringUtil {

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两个都为 null 也算相等
     */
    public static boolean isEqualsString(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }
}
