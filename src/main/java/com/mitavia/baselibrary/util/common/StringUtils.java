/*
 * Static string helpers: a blank check, null-safe equality, lenient int parsing and random
 * alphanumeric strings.
 */
package com.mitavia.baselibrary.util.common;

import java.util.Random;

public class StringUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmptyString(String str) {
        // trim strips leading and trailing characters up to and including space, so tabs and
        // newlines also count as blank.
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

    /**
     * 字符串转 int，空或不是整数时返回 defValue
     */
    public static int toInt(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. "4.2", or a value beyond int
            // range such as "3000000000", throws and yields defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 指定长度的随机字母数字串（请求里的 nonce）
     */
    public static String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Picks uniformly from the 62 characters; a length of 0 gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
