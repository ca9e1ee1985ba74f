/*
 * Shows a month calendar with a fixed set of dates marked by a coloured label, and fills several
 * text views with details of the selected day: two columns from the YJ table, date text, week of
 * the year, weekday and lunar date. Selections made in the calendar view are not drawn here
 * directly; onCalendarSelect forwards them to CalendarNotifier, with which the fragment is
 * registered as a CalendarCallback from initView until onDestroy, and the views are filled only in
 * onCalendarSelected. That method relies on initView having loaded weekNames and opened database,
 * and it reads LunarHelper state that its own setDate call refreshes first.
 */
package com.bratalia.perpetual.calendar.fragment

import android.annotation.SuppressLint
import android.widget.TextView
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.LunarCalendar
import com.bratalia.perpetual.calendar.R
import com.bratalia.perpetual.calendar.base.BaseFragment
import com.bratalia.perpetual.calendar.db.SqliteHelperPool
import com.bratalia.perpetual.calendar.ganzhi.LunarHelper
import com.bratalia.perpetual.calendar.listener.CalendarCallback
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import java.util.Calendar

/**
 *<p>描述：操作日历类</p>
 */
class CalendarFragment : BaseFragment(), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarCallback {

    /**
     * Loaded from resources in initView and indexed by calendar.week in onCalendarSelected, so the
     * array needs an entry for every week value the calendar view reports.
     */
    private var weekNames: Array<String>? = null

    /**
     * Each of these getters calls findCachedView on every access, so no view reference is held in
     * a field; the cast throws if the id resolves to a view of another type.
     */
    private val calendarView get() = findCachedView(R.id.calendarView) as CalendarView
    private val calendar_should_text get() = findCachedView(R.id.calendar_should_text) as TextView
    private val calendar_avoid_text get() = findCachedView(R.id.calendar_avoid_text) as TextView
    private val calendar_huang_data get() = findCachedView(R.id.calendar_huang_data) as TextView
    private val calendar_week get() = findCachedView(R.id.calendar_week) as TextView
    private val calendar_date get() = findCachedView(R.id.calendar_date) as TextView
    private val calendar_lunar get() = findCachedView(R.id.calendar_lunar) as TextView

    /**
     * Null until initView opens it; onCalendarSelected queries it and stops at the cursor
     * assertion if it is still null.
     */
    private var database: SqliteHelperPool? = null

    /**
     * One helper serves every selection; its getters answer for whatever date setDate last
     * received.
     */
    private var calendarHelper = LunarHelper()

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar
    }

    /**
     * Sends the view's current date down the same notifier path a user selection takes, so
     * listeners get a selected date before any tap.
     */
    override fun initData() {
        val view = calendarView
        val nowCalendar = view.nowCalendar
        CalendarNotifier.notifyCalendarSelected(nowCalendar)
    }

    override fun initView() {
        // Loaded before any selection can arrive, since onCalendarSelected dereferences it with
        // !!.
        weekNames = this.resources.getStringArray(R.array.chinese_week_string_array)

        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        val view = calendarView
        // Keyed by each Calendar's toString(), so a second entry for the same day replaces the
        // first. Every entry builds the same Calendar twice, once for the key and once for the
        // value, and one colour int is always paired with "班" and the other with "休".
        val map = HashMap<String, com.haibin.calendarview.Calendar>()
        map[LunarHelper.getSchemeCalendar(2018, 12, 29, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2018, 12, 29, -2157738, "班")
        map[LunarHelper.getSchemeCalendar(2018, 12, 30, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2018, 12, 30, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2018, 12, 31, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2018, 12, 31, -12526811, "休")

        map[LunarHelper.getSchemeCalendar(2019, 1, 1, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 1, 1, -12526811, "休")

        map[LunarHelper.getSchemeCalendar(2019, 2, 2, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 2, -2157738, "班")
        map[LunarHelper.getSchemeCalendar(2019, 3, 3, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 3, 3, -2157738, "班")

        map[LunarHelper.getSchemeCalendar(2019, 2, 4, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 4, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 5, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 5, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 6, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 6, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 7, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 7, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 8, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 8, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 9, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 9, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 2, 10, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 2, 10, -12526811, "休")

        map[LunarHelper.getSchemeCalendar(2019, 4, 5, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 4, 5, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 4, 6, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 4, 6, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 4, 7, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 4, 7, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 4, 28, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 4, 28, -2157738, "班")

        map[LunarHelper.getSchemeCalendar(2019, 5, 1, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 5, 1, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 5, 2, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 5, 2, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 5, 3, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 5, 3, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 5, 4, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 5, 4, -12526811, "休")

        map[LunarHelper.getSchemeCalendar(2019, 5, 5, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 5, 5, -2157738, "班")

        map[LunarHelper.getSchemeCalendar(2019, 6, 7, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 6, 7, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 6, 8, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 6, 8, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 6, 9, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 6, 9, -12526811, "休")

        map[LunarHelper.getSchemeCalendar(2019, 9, 13, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 9, 13, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 9, 14, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 9, 14, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 9, 15, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 9, 15, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 9, 29, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 9, 29, -2157738, "班")

        map[LunarHelper.getSchemeCalendar(2019, 10, 1, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 1, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 2, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 2, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 3, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 3, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 4, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 4, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 5, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 5, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 6, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 6, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 7, -12526811, "休").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 7, -12526811, "休")
        map[LunarHelper.getSchemeCalendar(2019, 10, 12, -2157738, "班").toString()] =
            LunarHelper.getSchemeCalendar(2019, 10, 12, -2157738, "班")

        // All marks reach the view in one call once the map is complete.
        view.setSchemeDate(map)

        // The null check keeps a repeated initView from replacing the pool already held in the
        // field.
        if(database ==null){
            database = SqliteHelperPool.getInstance(context, "huangli_data.db")
        }


        // The fixed key must match the one passed to unregister in onDestroy, or the notifier
        // keeps this fragment.
        CalendarNotifier.register("CalendarFragment", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards the selection instead of filling views here; a null from the view throws at the
     * assertion.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?) {
        CalendarNotifier.notifyCalendarSelected(calendar!!)
    }

    override fun onMonthChanged(year: Int, month: Int) {

    }

    /**
     * Passes the new year and month on to the notifier unchanged.
     */
    override fun onMonthChange(year: Int, month: Int) {
        CalendarNotifier.notifyMonthChanged(year, month)
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        // Brings the view to the given day; the values pass straight through in the calendar
        // library's numbering.
        calendarView.scrollToCalendar(year, month, day)
    }

    /**
     * 下列显示用户选择的日期的详细信息
     */
    @SuppressLint("SetTextI18n")
    override fun onCalendarSelected(calendar: com.haibin.calendarview.Calendar) {
        // Must run first: getDayIndex, getGanZhi and getDateText below all read the date set here.
        calendarHelper.setDate(activity!!.applicationContext, calendar.year, calendar.month, calendar.day)
        val lunarFullInfo = calendar.lunarCalendar
        // Uses the lunar month, not the solar one, with the helper's day index; the first element
        // of the result and the second element of getGanZhi become the two query values.
        val jxtd = calendarHelper.getFortune(lunarFullInfo.month, calendarHelper.getDayIndex())
        val date = calendarHelper.getGanZhi()
        // The values are bound to the placeholders in order, so jx gets jxtd[0] and gz gets
        // date[1].
        val cursor = database?.query("select * from YJ where jx=? and gz = ?",
            arrayOf(
                jxtd[0],
                date[1]
            )
        )
        // Only the first matching row is read; its yi and ji columns fill the two texts before the
        // cursor is closed.
        cursor!!.moveToFirst()
        calendar_should_text.text =
            cursor.getString(cursor.getColumnIndex("yi"))
        calendar_avoid_text.text =
            cursor.getString(cursor.getColumnIndex("ji"))
        cursor.close()
        // The library month is 1-based while java.util.Calendar months are 0-based, hence month -
        // 1. For the day 2019-10-1 this sets (2019, 9, 1), and WEEK_OF_YEAR gives 40 both under
        // Sunday-first rules and under ISO rules.
        calendar_huang_data.text =
            calendarHelper.getDateText() + " " + getString(R.string.the) + Calendar.getInstance()
                .apply { set(calendar.year, calendar.month - 1, calendar.day) }.get(Calendar.WEEK_OF_YEAR) + getString(R.string.week)
        // Shows year and month joined by a dot, then the weekday name from weekNames at index
        // calendar.week. For example, "2019.10 " followed by weekNames[week].
        calendar_week.text =
            calendar.year.toString() + "." + calendar.month.toString() + " " + this.weekNames!![calendar.week]
        // Only the day of the month, for example "1" for 2019-10-1.
        calendar_date.text = calendar.day.toString()
        // Lunar month text followed by day text, both taken from the lunar calendar and given the
        // leap-month flag of the selected day.
        calendar_lunar.text =
            LunarCalendar.numToChineseMonth(lunarFullInfo.month, calendar.isLeapMonth) + LunarCalendar.numToChinese(lunarFullInfo.month, lunarFullInfo.day, calendar.isLeapMonth)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in initView, using the same key.
        CalendarNotifier.unregister("CalendarFragment")
    }

    companion object
}
