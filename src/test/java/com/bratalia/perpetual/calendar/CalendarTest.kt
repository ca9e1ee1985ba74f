/*
 * Checks the calendar page through CalendarNotifier: the texts for 2019-10-01 and for the first
 * day of a leap month, the holiday marks and week bar of selected days, and that paging the month
 * view updates the title. A callback registered with the notifier collects each Calendar it
 * receives, so the scheme text and colour set for a day can be read back.
 */
package com.bratalia.perpetual.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bratalia.perpetual.calendar.listener.CalendarCallback
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    @Test
    fun selectingADayShowsItsDetails() {
        val main = startMain().get()
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        assertEquals("诸事不宜", main.text(R.id.calendar_should_text))
        assertEquals("入殓 安葬 开市 交易", main.text(R.id.calendar_avoid_text))
        assertEquals("2019.10 周二", main.text(R.id.calendar_week))
        assertEquals("1", main.text(R.id.calendar_date))
        assertEquals("九月初三", main.text(R.id.calendar_lunar))
        assertEquals("己亥年 癸酉月 辛未日 第40周", main.text(R.id.calendar_huang_data))
        // The first day of a leap month.
        CalendarNotifier.notifyDateSelected(2020, 5, 23)
        assertEquals("闰四月初一", main.text(R.id.calendar_lunar))
        assertEquals("2020.5 周六", main.text(R.id.calendar_week))
        val calendarView = main.findViewById<CalendarView>(R.id.calendarView)
        // Drawing the month view runs its painting of this date; it only needs to finish without
        // throwing.
        calendarView.draw(Canvas(Bitmap.createBitmap(calendarView.width, calendarView.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun schemeDaysCarryTheirMarkAndTheWeekBarMarksTheWeekDay() {
        val main = startMain().get()
        val selected = ArrayList<Calendar>()
        CalendarNotifier.register("test", object : CalendarCallback {
            override fun onCalendarSelected(calendar: Calendar) {
                selected.add(calendar)
            }

            override fun onMonthChanged(year: Int, month: Int) {}
            override fun onDateSelected(year: Int, month: Int, day: Int) {}
        })
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        // The latest Calendar carries the selected date. Its scheme is 休 on 10-01 and 班 on 10-12,
        // and the colours are compared as ARGB ints.
        assertEquals(listOf(2019, 10, 1), selected.last().let { listOf(it.year, it.month, it.day) })
        assertEquals("休", selected.last().scheme)
        assertEquals(-12526811, selected.last().schemeColor)
        CalendarNotifier.notifyDateSelected(2019, 10, 12)
        assertEquals("班", selected.last().scheme)
        assertEquals(-2157738, selected.last().schemeColor)
        CalendarNotifier.notifyDateSelected(2019, 10, 13)
        // A day with no mark gets an empty scheme.
        assertEquals("", selected.last().scheme)
        // Child 0 of CalendarView is the week bar; child 1 is the month pager.
        val weekBar = main.findViewById<CalendarView>(R.id.calendarView).getChildAt(0) as ViewGroup
        // 10-01 is a Tuesday, so 10-13 is twelve days later, a Sunday, and the first cell, 周日, is
        // the one marked selected.
        assertTrue(weekBar.getChildAt(0).isSelected)
        assertEquals("周日", (weekBar.getChildAt(0) as android.widget.TextView).text)
    }

    @Test
    fun monthChangeReachesTheTitle() {
        val main = startMain().get()
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        val pager = main.findViewById<CalendarView>(R.id.calendarView).getChildAt(1) as ViewPager
        // Paging one month on from October shows 2019年11月, and the today button appears because
        // the page is away from today.
        pager.currentItem = pager.currentItem + 1
        assertEquals("2019年11月", main.text(R.id.title_date))
        assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.to_day).visibility)
    }
}
