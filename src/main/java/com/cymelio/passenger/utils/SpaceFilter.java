/*
 * Strips whitespace from each edit, typed or pasted, before it reaches the field.
 */
package com.cymelio.passenger.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉输入（含粘贴）中的空白字符，用于密码输入框。
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder is created only at the first whitespace, copying the clean prefix before it.
        // With no whitespace, null keeps the edit as is. For example " a b" becomes "ab", and
        // all-space input becomes "", which rejects it.
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        // null 表示原样接受
        return sb == null ? null : sb.toString();
    }
}
