/*
 * Stand-in for the lunar texts of the com.haibin calendar view library, which no registry serves:
 * the names of lunar months and days.
 */
package com.haibin.calendarview;

public final class LunarCalendar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    private LunarCalendar() {
    }

    /** The lunar month's name, such as 九月 or 闰四月. */
    public static String numToChineseMonth(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
    }

    /** The lunar day's name, such as 初一, 十五, 二十 or 廿三. */
    public static String numToChinese(int month, int day, boolean leap) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[(day - 1) / 10] + DIGITS[(day - 1) % 10];
    }
}
