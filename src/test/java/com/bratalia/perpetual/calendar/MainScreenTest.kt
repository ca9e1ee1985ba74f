/*
 * Exercises the main activity's frame: the two pager pages, and the snackbar shown when storage
 * and location are denied. It also covers the bottom navigation and pager staying in step with the
 * title, the today button, and the date picker in solar and lunar mode. Most tests start from
 * startMain; the denial test starts a fresh process so that MainActivity asks for permissions
 * itself. Picker values are set through pick so that the picker's listener runs as it would on a
 * scroll.
 */
package com.bratalia.perpetual.calendar

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.viewpager.widget.ViewPager
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.fragment.CalendarFragment
import com.bratalia.perpetual.calendar.fragment.HuangLiFragment
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Selects a value as a user's scroll does, telling the picker's listener. */
    private fun NumberPicker.pick(value: Int) {
        // NumberPicker.setValue calls setValueInternal with notify false, so listeners never hear
        // of it; calling the private method with true by reflection does notify them.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(this, value, true)
    }

    @Test
    fun grantedPermissionsSetUpBothPagesAlmanacFirst() {
        val main = startMain().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val adapter = pager.adapter!!
        assertEquals(2, adapter.count)
        // instantiateItem returns the fragment at each position: the almanac at 0 and the calendar
        // at 1, with the pager opening on 0.
        assertTrue(adapter.instantiateItem(pager, 0) is HuangLiFragment)
        assertTrue(adapter.instantiateItem(pager, 1) is CalendarFragment)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun deniedStorageAndLocationShowOneSnackbar() {
        freshProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity asks for exactly PERMISSIONS, in that order.
        assertEquals(PERMISSIONS.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // The answer arrives with request code 1 and both permissions refused.
        main.onRequestPermissionsResult(
            1,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        )
        idleFor(100)
        // One snackbar names both refused permissions, 存储 and 定位, rather than showing one per
        // permission.
        assertTrue(main.window.decorView.allTexts().contains("没有 存储，定位 权限"))
        // After a refusal the pager gets no adapter, so neither page is set up.
        assertEquals(null, main.findViewById<ViewPager>(R.id.viewPager).adapter)
    }

    @Test
    fun navigationAndPagerStayInStepAndTitleSwitches() {
        val main = startMain().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        // Selecting the calendar item moves the pager to 1 and swaps the title for the date;
        // idleFor lets the posted work run.
        navigation.selectedItemId = R.id.navigation_calendar
        idleFor(100)
        assertEquals(1, pager.currentItem)
        assertEquals(View.GONE, main.findViewById<View>(R.id.title_name).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.title_date).visibility)
        // Moving back through the pager must also move the navigation selection, and the drop
        // arrow stays hidden on the almanac page.
        pager.currentItem = 0
        idleFor(100)
        assertEquals(R.id.navigation_huang_li, navigation.selectedItemId)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.title_name).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.drop_img).visibility)
    }

    @Test
    fun todayButtonShowsAwayFromTodayAndBringsTheCalendarBack() {
        val main = startMain().get()
        val today = Calendar.getInstance()
        val toDay = main.findViewById<View>(R.id.to_day)
        // On today's date the button stays gone; selecting 2019-10-01 shows it and sets the title
        // month.
        assertEquals(View.GONE, toDay.visibility)
        CalendarNotifier.notifyDateSelected(2019, 10, 1)
        assertEquals(View.VISIBLE, toDay.visibility)
        assertEquals("2019年10月", main.text(R.id.title_date))
        toDay.performClick()
        assertEquals(View.GONE, toDay.visibility)
        // Clicking the button brings the almanac day back to today's day of the month, as read
        // from java.util.Calendar.
        assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), main.text(R.id.now_date_day))
    }

    @Test
    fun pickerMovesCalendarAndAlmanacAlsoInLunarMode() {
        val main = startMain().get()
        main.findViewById<View>(R.id.title_date).performClick()
        val columns = main.findViewById<ViewGroup>(R.id.timepicker)
        val (year, month, day) = (0..2).map { columns.getChildAt(it) as NumberPicker }
        year.pick(2020)
        // The month column counts from zero: pick(4) gives May, as the 2020年5月 checks below show.
        month.pick(4)
        day.pick(20)
        main.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals("2020年5月", main.text(R.id.now_date_year))
        assertEquals("20", main.text(R.id.now_date_day))
        assertEquals("2020年5月", main.text(R.id.title_date))

        main.findViewById<View>(R.id.title_date).performClick()
        val lunarColumns = main.findViewById<ViewGroup>(R.id.timepicker)
        // Ticking cb_lunar switches the same three columns to lunar values, and the year column's
        // weight becomes 0.8.
        main.findViewById<CheckBox>(R.id.cb_lunar).performClick()
        assertEquals(0.8f, (lunarColumns.getChildAt(0).layoutParams as LinearLayout.LayoutParams).weight)
        val (lunarYear, lunarMonth, lunarDay) = (0..2).map { lunarColumns.getChildAt(it) as NumberPicker }
        lunarYear.pick(2020)
        // 2020 has a leap fourth month: 正 二 三 四 闰四, the fifth entry.
        assertEquals("闰四月", lunarMonth.displayedValues[4])
        // Index 4 is 闰四月 and day 1 its first day, which falls on 2020-05-23.
        lunarMonth.pick(4)
        lunarDay.pick(1)
        main.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals("23", main.text(R.id.now_date_day))
        assertEquals("2020年5月", main.text(R.id.now_date_year))
    }
}
