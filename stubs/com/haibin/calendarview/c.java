/*
 * Stand-in for the day arithmetic of the com.haibin calendar view library, which no registry
 * serves: builds full day beans (lunar dates, festivals and solar terms from cn.6tail:lunar) and
 * gives the day before and after one.
 */
package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

public final class c {

    private c() {
    }

    /** The day before the given one. */
    public static Calendar a(Calendar day) {
        return next(day, -1);
    }

    /** The day after the given one. */
    public static Calendar b(Calendar day) {
        return next(day, 1);
    }

    static Calendar next(Calendar day, int days) {
        Solar solar = Solar.fromYmd(day.a, day.b, day.d).next(days);
        return of(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    static Calendar of(int year, int month, int day) {
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar lunar = solar.getLunar();
        Calendar calendar = new Calendar();
        calendar.a = year;
        calendar.b = month;
        calendar.d = day;
        calendar.p = solar.getWeek();
        calendar.o = calendar.p == 0 || calendar.p == 6;
        calendar.c = lunar.getMonth() < 0;
        calendar.q = new Calendar();
        calendar.q.a = lunar.getYear();
        calendar.q.b = Math.abs(lunar.getMonth());
        calendar.q.d = lunar.getDay();
        calendar.h = lunar.getDay() == 1 ? e.a(calendar.q.b, calendar.c) : e.a(calendar.q.b, calendar.q.d, calendar.c);
        List<String> festivals = new ArrayList<>(lunar.getFestivals());
        festivals.addAll(solar.getFestivals());
        calendar.i = festivals.isEmpty() ? "" : festivals.get(0);
        calendar.j = lunar.getJieQi();
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.g = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }
}
