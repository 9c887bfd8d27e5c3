/*
 * Converts a number or numeric text to int, with a fallback value.
 */
package com.mitavia.baselibrary.util.data;

public class BCDUtils {

    /**
     * 数字或数字字符串转 int；null 或不是整数时返回 defValue
     */
    public static int toInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            // intValue narrows: 3.9 becomes 3, and longs outside int range wrap.
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
