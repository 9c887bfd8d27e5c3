/*
 * Checks a resident ID number rule by rule, returning the first failing rule's message or the
 * input itself when all pass: length, digits, province code, birth date, then the check character
 * for 18-digit numbers.
 */
package com.cymelio.passenger.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 居民身份证号码校验（GB 11643）。
 */
public class IDCardValidate {

    /** 省级行政区代码（号码前两位） */
    private static final Set<String> AREA_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和对 11 取余后对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号码。
     *
     * @return 号码有效时原样返回该号码；无效时返回错误说明（调用方以"返回值是否等于输入"判断有效）
     */
    public static String validate_effective(String idCard) {
        if (idCard == null || idCard.trim().length() == 0) {
            return "身份证号码不能为空";
        }
        String id = idCard.trim();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        // The 18-character form may end in X, so only its first 17 characters must be digits; a
        // 15-character number must be all digits.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        // A 15-digit number carries a two-digit year, read as 19YY; the 18-digit form holds
        // yyyyMMdd at positions 6 to 13.
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isValidBirthday(birthday)) {
            return "身份证号码出生日期无效";
        }
        if (id.length() == 18) {
            // Lowercase x is accepted by upper-casing before the comparison.
            char last = Character.toUpperCase(id.charAt(17));
            if (last != checkCode(body)) {
                return "身份证号码校验码错误";
            }
        }
        // The untrimmed input is returned, so comparing the result with the input still works when
        // it had surrounding spaces.
        return idCard;
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as 19900230 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            // Dates before 1900 or after today are also rejected.
            return year >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 leaves 2 modulo 11, giving X.
        return CHECK_CODES[sum % 11];
    }
}
