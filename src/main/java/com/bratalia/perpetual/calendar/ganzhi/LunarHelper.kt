package com.bratalia.perpetual.calendar.ganzhi

import android.content.Context
import com.haibin.calendarview.Calendar
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Date

/**
 * 干支历：setDate 之后给出该日的天干地支、六十甲子、建除，以及页面上的文字。
 * The tables YJ and JX are keyed by jx (the 建除 officer) and gz (the sixty-day name).
 */
class LunarHelper {

    private var lunar: Lunar = Solar.fromDate(Date()).lunar

    fun setDate(context: Context, year: Int, month: Int, day: Int) {
        lunar = Solar.fromYmd(year, month, day).lunar
    }

    fun dayGan(): String = lunar.dayGan

    fun dayZhi(): String = lunar.dayZhi

    /**
     * 日支的序号，子为 0
     */
    fun getDayIndex(): Int = BRANCHES.indexOf(lunar.dayZhi)

    /**
     * 建除：日支与月建（按节气分月）相同之日为建，其后依次为除、满、平、定、执、破、危、成、收、开、闭。
     * The month's branch follows the solar terms of the date set, so the lunar month does not change it.
     * [0] is the jx key, [1] the name shown.
     */
    fun getFortune(lunarMonth: Int, dayIndex: Int): Array<String> {
        val officer = OFFICERS[(dayIndex - BRANCHES.indexOf(lunar.monthZhi) + 12) % 12].toString()
        return arrayOf(officer, officer)
    }

    fun getJianPair(lunarMonth: Int, dayZhi: String): Array<String> = getFortune(lunarMonth, BRANCHES.indexOf(dayZhi))

    /**
     * [0] 月干支, [1] 日干支 (the gz key)
     */
    fun getGanZhi(): Array<String> = arrayOf(lunar.monthInGanZhi, lunar.dayInGanZhi)

    /**
     * [0] 六十甲子日名, as CalendarLookup takes it, [1] the gz key
     */
    fun getJiaziPair(): Array<String> = arrayOf(lunar.dayInGanZhi, lunar.dayInGanZhi)

    fun getDateText(): String = "${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日"

    fun getWeekPrefix(): String = "${lunar.yearInGanZhi}${lunar.yearShengXiao}年"

    /**
     * 日干与日支，彭祖百忌的两句由它们开头
     */
    fun getBaijiPair(): Array<String> = arrayOf(lunar.dayGan, lunar.dayZhi)

    companion object {
        private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
        private const val OFFICERS = "建除满平定执破危成收开闭"

        /**
         * A day of the calendar marked with the scheme text and colour.
         */
        fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar =
            Calendar().apply {
                this.year = year
                this.month = month
                this.day = day
                schemeColor = color
                scheme = text
            }
    }
}
