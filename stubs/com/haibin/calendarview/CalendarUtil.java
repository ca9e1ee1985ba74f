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

public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** The day before the given one. */
    public static Calendar getPreCalendar(Calendar day) {
        return next(day, -1);
    }

    /** The day after the given one. */
    public static Calendar getNextCalendar(Calendar day) {
        return next(day, 1);
    }

    static Calendar next(Calendar day, int days) {
        Solar solar = Solar.fromYmd(day.year, day.month, day.day).next(days);
        return of(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    static Calendar of(int year, int month, int day) {
        Solar solar = Solar.fromYmd(year, month, day);
        Lunar lunar = solar.getLunar();
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        calendar.week = solar.getWeek();
        calendar.isWeekend = calendar.week == 0 || calendar.week == 6;
        calendar.isLeapMonth = lunar.getMonth() < 0;
        calendar.lunarCalendar = new Calendar();
        calendar.lunarCalendar.year = lunar.getYear();
        calendar.lunarCalendar.month = Math.abs(lunar.getMonth());
        calendar.lunarCalendar.day = lunar.getDay();
        calendar.lunar = lunar.getDay() == 1 ? LunarCalendar.numToChineseMonth(calendar.lunarCalendar.month, calendar.isLeapMonth)
                : LunarCalendar.numToChinese(calendar.lunarCalendar.month, calendar.lunarCalendar.day, calendar.isLeapMonth);
        List<String> festivals = new ArrayList<>(lunar.getFestivals());
        festivals.addAll(solar.getFestivals());
        calendar.festival = festivals.isEmpty() ? "" : festivals.get(0);
        calendar.solarTerm = lunar.getJieQi();
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.isCurrentDay = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }
}
