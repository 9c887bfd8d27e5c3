/*
 * Date helpers: the current UTC time as text, and a weekday index turned into a one-character
 * weekday name.
 */
package com.mitavia.baselibrary.util.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 当前 UTC 时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getUTCTimeStr() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Calendar.DAY_OF_WEEK（1 = 星期日 … 7 = 星期六）转成 日、一 … 六；超出范围返回空串
     */
    public static String weekIndexToString(int week) {
        if (week < 1 || week > 7) {
            return "";
        }
        // The index shifts by one: 1 maps to the first entry and 7 to the last.
        return WEEKS[week - 1];
    }
}
