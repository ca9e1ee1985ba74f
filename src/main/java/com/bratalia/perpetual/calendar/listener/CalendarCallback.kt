package com.bratalia.perpetual.calendar.listener

import com.haibin.calendarview.Calendar

/**
 * Receivers are registered by name in CalendarNotifier, which always passes a calendar.
 */
interface CalendarCallback {

    /**
     * 日历被选中时触发
     *
     * @param calendar        日历对象
     */
    fun onCalendarSelected(calendar: Calendar)


    /**
     * 月份改变回调
     */
    fun onMonthChanged(year: Int, month: Int)

    /**
     * 日期改变回调
     */
    fun onDateSelected(year: Int, month: Int, day: Int)
}
