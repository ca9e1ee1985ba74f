/*
 * Checks the almanac page against the installed database and LunarHelper. It covers the texts
 * shown for 2019-10-01, an empty 忌 column, the day arrows, and that the asset copy happens only on
 * the first run. It also checks that LunarHelper's (jx, gz) keys are the 720 keys the tables hold,
 * and that setup off the main thread throws. Pages get their dates through
 * CalendarNotifier.notifyDateSelected, so each page test first brings up the main activity and
 * then selects a day.
 */
package com.bratalia.perpetual.calendar

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bratalia.perpetual.calendar.ganzhi.CalendarLookup
import com.bratalia.perpetual.calendar.ganzhi.LunarHelper
import com.bratalia.perpetual.calendar.ganzhi.PreferenceHelper
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import com.nlf.calendar.Solar
import com.support.base.setup.SetupGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.bratalia.perpetual.calendar.activity.MainActivity
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AlmanacTest {

    /**
     * Opens the file StorageUtil.prepare writes at getDatabasePath; flag 0 is
     * SQLiteDatabase.OPEN_READWRITE, which the tests that update a row need.
     */
    private fun database(): SQLiteDatabase =
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("huangli_data.db").path, null, 0)

    @Test
    fun pageShowsTheAlmanacOfTheSelectedDate() {
        val main = startMain().get()
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        assertEquals("2019年10月", main.text(R.id.now_date_year))
        assertEquals("1", main.text(R.id.now_date_day))
        assertEquals("九月初三", main.text(R.id.huang_date))
        assertEquals("己亥猪年 周二 第40周", main.text(R.id.now_huang_anniversary))
        // 2019-10-01 is a 辛未 day, and 开 by the solar month of 酉.
        assertEquals("诸事不宜", main.text(R.id.huang_should_text))
        assertEquals("入殓 安葬 开市 交易", main.text(R.id.huang_avoid_text))
        // The directions are compared with CalendarLookup's own answers for the day stem 辛 rather
        // than with literals, so the check follows that table.
        assertEquals(CalendarLookup.getStemPrimaryDirection("辛"), main.text(R.id.cai_text))
        assertEquals("西南方", main.text(R.id.xi_text))
        assertEquals(CalendarLookup.getStemLuckyDirection("辛"), main.text(R.id.fu_text))
        assertEquals("路旁土", main.text(R.id.wuxing_text))
        assertEquals("冲牛 煞西", main.text(R.id.chongsha_text))
        assertEquals("尾火虎", main.text(R.id.xingxiu_text))
        assertEquals(CalendarLookup.getFengShuiPosition("辛未"), main.text(R.id.taishen_text))
        // 吉神 and 凶煞 are read from the JX row keyed (开, 辛未) instead of literals, so the check still
        // holds after MakeAlmanacDb rebuilds the database.
        database().use { db ->
            db.rawQuery("select js, xs from JX where jx = ? and gz = ?", arrayOf("开", "辛未")).use {
                it.moveToFirst()
                assertEquals(it.getString(0), main.text(R.id.yiqu_text))
                assertEquals(it.getString(1), main.text(R.id.yiji_text))
            }
        }
        // The two 彭祖百忌 lines begin with the day stem 辛 and branch 未, which getBaijiPair returns.
        assertEquals("辛不合酱主人不尝\n未不服药毒气入肠", main.text(R.id.baiji_text))
        // By getFortune, 未 is branch 7 and the solar month branch 酉 is 9, so (7 − 9 + 12) % 12 =
        // 10 picks 开, the eleventh officer.
        assertEquals("开日", main.text(R.id.jian_text))
    }

    @Test
    fun emptyAvoidShowsNone() {
        val main = startMain().get()
        // An empty ji string in the (开, 辛未) row must show as 无 rather than as blank text.
        database().use { it.update("YJ", ContentValues().apply { put("ji", "") }, "jx = ? and gz = ?", arrayOf("开", "辛未")) }
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        assertEquals("无", main.text(R.id.huang_avoid_text))
    }

    @Test
    fun arrowsMoveToThePreviousAndNextDay() {
        val main = startMain().get()
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        // Each arrow moves one day and crosses month bounds: 10-01 goes back to 9-30, and two
        // steps forward then reach 10-02.
        main.findViewById<android.view.View>(R.id.left_arrow).performClick()
        assertEquals("2019年9月", main.text(R.id.now_date_year))
        assertEquals("30", main.text(R.id.now_date_day))
        main.findViewById<android.view.View>(R.id.right_arrow).performClick()
        main.findViewById<android.view.View>(R.id.right_arrow).performClick()
        assertEquals("2", main.text(R.id.now_date_day))
    }

    @Test
    fun databaseIsInstalledOnceAndAfterConsentOnAFreshInstall() {
        // Consent plus one start make the first install. StorageUtil.prepare overwrites its target
        // file, so the row edit below would be lost if a later start copied the asset again.
        agreeToPrivacy()
        startMain()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(PreferenceHelper.isFirstRunDone(app))
        database().use { it.update("YJ", ContentValues().apply { put("yi", "changed") }, "jx = ? and gz = ?", arrayOf("开", "辛未")) }
        freshProcess()
        // After freshProcess, a new MainActivity must keep the edited database, so "changed" shows
        // as the 宜 text.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        assertEquals("changed", again.text(R.id.huang_should_text))
    }

    @Test
    fun everyKeyLunarHelperGivesHasARow() {
        val helper = LunarHelper()
        val app = RuntimeEnvironment.getApplication()
        // Twelve officers times sixty day names give 720 pairs; the size check confirms that
        // twelve years of days reach every pair before the table lookups.
        val keys = HashSet<Pair<String, String>>()
        var day = Solar.fromYmd(2019, 1, 1)
        while (day.year < 2031) {
            helper.setDate(app, day.year, day.month, day.day)
            keys.add(helper.getJianPair(day.lunar.month, helper.dayZhi())[0] to helper.getJiaziPair()[1])
            day = day.next(1)
        }
        assertEquals(720, keys.size)
        startMain()
        database().use { db ->
            for ((jx, gz) in keys) {
                for (table in listOf("YJ", "JX")) {
                    // The primary key (jx, gz) allows at most one row, so a count of 1 means the
                    // row exists; the message names the table and the key that failed.
                    db.rawQuery("select count(*) from $table where jx = ? and gz = ?", arrayOf(jx, gz)).use {
                        it.moveToFirst()
                        assertEquals("$table $jx $gz", 1, it.getInt(0))
                    }
                }
            }
        }
    }

    @Test
    fun officerAndKeysAgreeBetweenThePagesAndTheDatabaseSource() {
        val helper = LunarHelper()
        val app = RuntimeEnvironment.getApplication()
        var day = Solar.fromYmd(2020, 1, 1)
        while (day.year < 2021) {
            helper.setDate(app, day.year, day.month, day.day)
            // getFortune reads only dayIndex and the month branch, so the lunar month passed in,
            // made non-negative here, cannot change the officer.
            val lunarMonth = Math.abs(day.lunar.month)
            // zhiXing is what MakeAlmanacDb stores as jx, so this ties the page's key to the
            // database's key.
            assertEquals(day.lunar.zhiXing, helper.getJianPair(lunarMonth, helper.dayZhi())[0])
            assertEquals(helper.getJianPair(lunarMonth, helper.dayZhi())[0], helper.getFortune(lunarMonth, helper.getDayIndex())[0])
            assertEquals(helper.getGanZhi()[1], helper.getJiaziPair()[1])
            assertEquals(day.lunar.dayInGanZhi, helper.getJiaziPair()[0])
            day = day.next(1)
        }
    }

    @Test(expected = IllegalStateException::class)
    fun setupOffTheMainThreadFailsLoudly() {
        // An executor thread has no Looper, so myLooper() differs from the main looper and check
        // throws. Future.get wraps that in ExecutionException, and rethrowing the cause lets the
        // expected IllegalStateException match.
        val failure = Executors.newSingleThreadExecutor().submit { SetupGuard.check() }
        try {
            failure.get()
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }
}
