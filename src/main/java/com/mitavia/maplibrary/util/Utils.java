/*
 * Null-safe string equality: a null first argument equals only null, and otherwise String.equals
 * decides.
 */
package com.mitavia.maplibrary.util;

/**
 * 地图库内用的字符串工具
 */
public class Utils {

    /**
     * 两个字符串内容相同（两个都为 null 也算相同）
     */
    public static boolean isEqualsString(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
