/*
 * A mutable, serializable holder for one calendar day; the fields are public and the constructor
 * stores them unchecked, so no range is enforced.
 */
package com.cymelio.passenger.widget.calendarview;

import java.io.Serializable;

/**
 * 日历上的一天：年、月（1-12）、日。
 */
public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
