/*
 * Checks that a string is 11 digits, starting with 1 and then a digit from 3 to 9; null gives
 * false.
 */
package com.telnetro.android.utils;

import java.util.regex.Pattern;

public class ValidatorUtils {

    /** 大陆手机号：11 位，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        if (mobile == null) {
            return false;
        }
        return MOBILE.matcher(mobile).matches();
    }
}
