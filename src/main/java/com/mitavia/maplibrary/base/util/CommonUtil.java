/*
 * Blank check: trim strips leading and trailing whitespace, so "   " counts as empty.
 */
package com.mitavia.maplibrary.base.util;

/**
 * 地图库内用的小工具
 */
public class CommonUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
