/*
 * Static helpers that read today's date from a fresh Calendar in the default time zone on each
 * call.
 */
package com.cymelio.passenger.widget.calendarview;

import java.util.Calendar;

/**
 * 今天的年、月（1-12）、日。
 */
public class DateUtil {

    private DateUtil() {
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH starts at 0, so January reads 0 and this returns 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
