/*
 * Converts Chinese text to lowercase pinyin, as full syllables or as initials. Both methods walk
 * the text one char at a time, send only Han chars to Pinyin.toPinyin and copy every other char
 * through unchanged.
 */
package com.cymelio.passenger.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 汉字转拼音（城市列表排序、首字母索引），由 TinyPinyin 的 Pinyin.toPinyin 完成转换。
 */
public class PingYinUtil {

    /**
     * 全拼，小写，字间无分隔；非汉字原样保留。例："厦门" → "xiamen"。
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            if (isHan(c)) {
                // Lowercasing with Locale.US keeps the result independent of the device's default
                // locale.
                sb.append(Pinyin.toPinyin(String.valueOf(c), "").toLowerCase(Locale.US));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 每个汉字取拼音首字母（小写），非汉字原样保留。例："厦门" → "xm"，"xiamen" → "xiamen"。
     */
    public static String converterToFirstSpell(String chines) {
        if (chines == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chines.length(); i++) {
            char c = chines.charAt(i);
            if (isHan(c)) {
                String py = Pinyin.toPinyin(String.valueOf(c), "");
                // A Han char with an empty or null pinyin result adds nothing to the output.
                if (py != null && py.length() > 0) {
                    sb.append(Character.toLowerCase(py.charAt(0)));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isHan(char c) {
        // The test works per char, so Han characters outside the Basic Multilingual Plane arrive
        // as surrogate halves. Those are not HAN, so they are copied unchanged.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
