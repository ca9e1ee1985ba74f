/*
 * Stand-in for the day bean of the com.haibin calendar view library, which no registry serves.
 * Written from the app's calls: one Gregorian day with its lunar date, festival, solar term and
 * scheme mark, under the field names that the app's views and fragments read.
 */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    /** Year, month (1-12) and day of month. */
    public int year;
    public int month;
    public int day;
    /** Whether the lunar month of this day is a leap month. */
    public boolean isLeapMonth;
    /** Whether the day belongs to the month shown. */
    public boolean isCurrentMonth;
    /** Whether the day is today. */
    public boolean isCurrentDay;
    /** Second line: the lunar day, or the lunar month on its first day. */
    public String lunar = "";
    /** Festival of the day, or empty. */
    public String festival = "";
    /** Solar term of the day, or empty. */
    public String solarTerm = "";
    /** Scheme mark text and colour, set through CalendarView.setSchemeDate. */
    public String scheme = "";
    public int schemeColor;
    /** Whether the day is a Saturday or a Sunday. */
    public boolean isWeekend;
    /** Day of the week, 0 for Sunday to 6 for Saturday. */
    public int week;
    /** The lunar date: its year, month and day. */
    public Calendar lunarCalendar;

    @Override
    public boolean equals(Object other) {
        return other instanceof Calendar && ((Calendar) other).year == year && ((Calendar) other).month == month && ((Calendar) other).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The scheme key: year, month and day as yyyyMMdd. */
    @Override
    public String toString() {
        return String.valueOf(hashCode());
    }
}
