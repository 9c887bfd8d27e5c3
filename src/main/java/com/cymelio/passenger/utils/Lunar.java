/*
 * Converts an instant into a Chinese lunar month, day and leap flag once, in the constructor, and
 * renders them as text in toString using the fixed tables.
 */
package com.cymelio.passenger.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 公历日期对应的农历日期，换算由 ICU 的 ChineseCalendar 完成。
 */
public class Lunar {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 农历月，1-12 */
    private final int mMonth;
    /** 农历日，1-30 */
    private final int mDay;
    /** 是否闰月 */
    private final boolean mLeap;

    public Lunar(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        // Only the instant is taken from calendar, so its time zone is ignored; the new
        // ChineseCalendar uses the default zone.
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        // ICU months are 0-based, so adding 1 gives the 1–12 value that toString indexes as mMonth
        // - 1.
        mMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        mDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        mLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * 如 "农历正月初一"、"农历闰二月十五"、"农历腊月廿三"。
     */
    @Override
    public String toString() {
        return "农历" + (mLeap ? "闰" : "") + MONTH_NAMES[mMonth - 1] + "月" + dayName(mDay);
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For 23 this is DAY_TENS[2] + DIGITS[3], and for 15 it is DAY_TENS[1] + DIGITS[5]. Days
        // 10, 20 and 30 are handled above because DIGITS[0] would repeat the tens word.
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }
}
