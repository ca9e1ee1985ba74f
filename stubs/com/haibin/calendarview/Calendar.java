/*
 * Stand-in for the day bean of the com.haibin calendar view library, which no registry serves.
 * Written from the app's calls: one Gregorian day with its lunar date, festival, solar term and
 * scheme mark, under the field names that the app's views and fragments read.
 */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    /** Year, month (1-12) and day of month. */
    public int a;
    public int b;
    public int d;
    /** Whether the lunar month of this day is a leap month. */
    public boolean c;
    /** Whether the day belongs to the month shown. */
    public boolean f;
    /** Whether the day is today. */
    public boolean g;
    /** Second line: the lunar day, or the lunar month on its first day. */
    public String h = "";
    /** Festival of the day, or empty. */
    public String i = "";
    /** Solar term of the day, or empty. */
    public String j = "";
    /** Scheme mark text and colour, set through CalendarView.setSchemeDate. */
    public String l = "";
    public int m;
    /** Whether the day is a Saturday or a Sunday. */
    public boolean o;
    /** Day of the week, 0 for Sunday to 6 for Saturday. */
    public int p;
    /** The lunar date: q.a year, q.b month, q.d day. */
    public Calendar q;

    public int getYear() {
        return a;
    }

    public int getMonth() {
        return b;
    }

    public int getDay() {
        return d;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Calendar && ((Calendar) other).a == a && ((Calendar) other).b == b && ((Calendar) other).d == d;
    }

    @Override
    public int hashCode() {
        return (a * 100 + b) * 100 + d;
    }

    /** The scheme key: year, month and day as yyyyMMdd. */
    @Override
    public String toString() {
        return String.valueOf(hashCode());
    }
}
