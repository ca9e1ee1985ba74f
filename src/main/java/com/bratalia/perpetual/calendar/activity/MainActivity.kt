/*
 * Hosts a two-page ViewPager, HuangLiFragment first and CalendarFragment second, linked to a
 * BottomNavigationView, and switches the title bar between a fixed name and a year-month label as
 * the page changes. initData registers this activity with CalendarNotifier and requests
 * permissions. Once storage is ready, it builds the pager. Calendar callbacks rewrite the title
 * and show or hide the to_day button. The date picker and to_day both send a date back through
 * CalendarNotifier.notifyDateSelected. Every view lookup goes through findCachedView, which stores
 * findViewById results by id.
 */
package com.bratalia.perpetual.calendar.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.talmetec.UmengAnalytics
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.bratalia.perpetual.calendar.R
import com.bratalia.perpetual.calendar.adapter.FragmentListAdapter
import com.bratalia.perpetual.calendar.base.BaseActivity
import com.bratalia.perpetual.calendar.fragment.CalendarFragment
import com.bratalia.perpetual.calendar.fragment.HuangLiFragment
import com.bratalia.perpetual.calendar.ganzhi.BackgroundExecutor
import com.bratalia.perpetual.calendar.ganzhi.PreferenceHelper
import com.bratalia.perpetual.calendar.ganzhi.StorageUtil
import com.bratalia.perpetual.calendar.listener.CalendarCallback
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, CalendarCallback {


    override fun onDateSelected(year: Int, month: Int, day: Int) {

    }

    private var pagerAdapter: FragmentListAdapter? = null
    /**
     * Formats picked dates as dash-separated year, month and day so the picker callback can split
     * them into three integers.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * selectedYear, selectedMonth and selectedDay hold the first date seen by onCalendarSelected.
     * That date is the reference that to_day jumps back to and that decides whether to_day is
     * visible.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0
    /**
     * Stays true only until the first onCalendarSelected call, which copies that call's date into
     * the selected fields.
     */
    private var firstLoad = true
    private var timePicker: TimePickerView? = null

    /**
     * Created lazily in findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Maps each bottom tab to a pager index: huang li is page 0 and calendar is page 1. Returning
     * true marks the tab as selected. Any other id returns false and leaves the selection
     * unchanged.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_huang_li -> {
                val vp = findCachedView(R.id.viewPager) as ViewPager
                vp.currentItem = 0
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_calendar -> {
                val vp = findCachedView(R.id.viewPager) as ViewPager
                vp.currentItem = 1
                return@OnNavigationItemSelectedListener true
            }
            else -> {
            }
        }
        false
    }


    private val fragments = ArrayList<Fragment>()


    override fun initView() {
        // MIUI is tried first, then the Meizu helper, whose Boolean result chooses that branch.
        // Only if neither applies, on API 23 and above, the standard light-status-bar flag is set
        // together with layout fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            when {
                isMiui -> {
                    super.setMiuiDarkStatusBar()
                }
                BaseActivity.StatusBarHelper.setMeizuDarkStatusBar(window) -> BaseActivity.StatusBarHelper.setMeizuDarkStatusBar(window)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }

        (findCachedView(R.id.navigation) as BottomNavigationView).setOnNavigationItemSelectedListener(navigationListener)
        (findCachedView(R.id.viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the title and the bottom bar in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                switchTitle(position)
            }
        })

        (findCachedView(R.id.to_day) as AppCompatTextView).setOnClickListener {
            // Jumps back to the reference date stored by the first onCalendarSelected call.
            UmengAnalytics.onEvent(
                applicationContext,
                "fp_today_click"
            )
            //回调更新日期
            CalendarNotifier.notifyDateSelected(
                selectedYear,
                selectedMonth,
                selectedDay
            )
        }
        (findCachedView(R.id.title_date) as AppCompatTextView).setOnClickListener {
            UmengAnalytics.onEvent(applicationContext, "cal_date_roller_click")
            // Builds a new picker on every click, so its default selection is the current time at
            // the moment of the click.
            showTimePicker()
            timePicker!!.show()
        }
        // Sets up the title for page 0, which matches the pager's initial page.
        switchTitle(0)
    }

    override fun initData() {
        // Registers before the permission check, so this activity receives calendar callbacks even
        // while loading waits for a permission result.
        CalendarNotifier.register("MainActivity", this)
        // Runtime permissions exist only from API 23, so older devices go straight to loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, *permissions)) {
                EasyPermissions.requestPermissions(this, "运行程序需要权限", 1, *permissions)
            } else {
                checkStorageAndLoad()
            }
        } else {
            checkStorageAndLoad()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Builds the denial message one permission at a time, each word once. For example, denied
     * read storage and coarse location give "没有 存储，定位 权限". Permissions outside these four
     * add nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val msg = StringBuilder("没有 ")
        for (per in perms) {
            if (per == Manifest.permission.READ_EXTERNAL_STORAGE || per == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (!msg.contains("存储")) msg.append("存储")
            } else if (per == Manifest.permission.ACCESS_COARSE_LOCATION || per == Manifest.permission.ACCESS_FINE_LOCATION) {
                if (!msg.contains("定位")) msg.append(if (msg.endsWith(" ")) "定位" else "，定位")
            }
        }
        msg.append(" 权限")
        Snackbar.make(findCachedView(R.id.navigation) as BottomNavigationView, msg.toString(), Snackbar.LENGTH_SHORT).show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Loading starts from here once a request returns with granted permissions.
        checkStorageAndLoad()
    }

    @SuppressLint("SetTextI18n")
    private fun switchTitle(position: Int) {
        // Page 0 shows the fixed title and hides the date label and its drop arrow. Any other
        // position does the reverse. Each branch also selects the matching bottom tab and reports
        // a different event name.
        if (position == 0) {
            (findCachedView(R.id.title_name) as AppCompatTextView).visibility = View.VISIBLE
            (findCachedView(R.id.title_date) as AppCompatTextView).visibility = View.GONE
            (findCachedView(
                R.id.drop_img
            ) as ImageView).visibility = View.GONE
            (findCachedView(R.id.navigation) as BottomNavigationView).selectedItemId = R.id.navigation_huang_li

            UmengAnalytics.onEvent(applicationContext, "cal_fp_click")
        } else {
            (findCachedView(R.id.title_name) as AppCompatTextView).visibility = View.GONE
            (findCachedView(R.id.title_date) as AppCompatTextView).visibility = View.VISIBLE
            (findCachedView(
                R.id.drop_img
            ) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.navigation) as BottomNavigationView).selectedItemId = R.id.navigation_calendar
            UmengAnalytics.onEvent(
                applicationContext,
                "fp_calendar_click"
            )
        }
    }

    private fun checkStorageAndLoad() {
        // Preparation runs only until it succeeds once. If StorageUtil.prepare fails, the method
        // returns without building the pager and the first-run flag stays unset, so the next call
        // tries again.
        if (!PreferenceHelper.isFirstRunDone(this.applicationContext)) {
            if (!StorageUtil.prepare(this.applicationContext)) {
                return
            } else {
                PreferenceHelper.setFirstRunDone(this.applicationContext)
            }
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // The add order sets the page indices that the navigation listener and switchTitle rely
        // on: HuangLiFragment is 0 and CalendarFragment is 1.
        fragments.add(HuangLiFragment())
        fragments.add(CalendarFragment())
        pagerAdapter = FragmentListAdapter(supportFragmentManager, fragments)
        (findCachedView(R.id.viewPager) as ViewPager).adapter = pagerAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun onCalendarSelected(calendar: com.haibin.calendarview.Calendar) {
        (findCachedView(R.id.title_date) as AppCompatTextView).text = calendar.year.toString() + getString(
            R.string.year
        ) + calendar.month.toString() + getString(R.string.month)
        // The first date delivered becomes the reference for the to_day button.
        if (firstLoad) {
            firstLoad = false
            selectedYear = calendar.year
            selectedMonth = calendar.month
            selectedDay = calendar.day
        }

        // to_day is hidden while the selected day equals the reference day and shown for any other
        // day.
        if (selectedYear == calendar.year && selectedMonth == calendar.month && selectedDay == calendar.day) {
            (findCachedView(R.id.to_day) as AppCompatTextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.to_day) as AppCompatTextView).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onMonthChanged(year: Int, month: Int) {
        (findCachedView(R.id.title_date) as AppCompatTextView).text = year.toString() + getString(
            R.string.year
        ) + month.toString() + getString(R.string.month)
        // Compares only year and month, so to_day is hidden whenever the reference month is on
        // screen, whatever day is selected.
        if (selectedYear == year && selectedMonth == month) {
            (findCachedView(R.id.to_day) as AppCompatTextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.to_day) as AppCompatTextView).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        UmengAnalytics.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        UmengAnalytics.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the background executor and empties CalendarNotifier's callbacks, so the notifier
        // keeps no reference to this finished activity.
        BackgroundExecutor.shutdown()
        CalendarNotifier.clearCallbacks()
    }

    private fun showTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()

        // Calendar months are 0-based, so 0 and 11 set the range from the first month of 1900 to
        // the last month of 2099.
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2099, 11, 31)
        val builder = TimePickerBuilder(
            this,
            OnTimeSelectListener { date ->//选中事件回调
                val dates = dateFormat.format(date).split("-")
                CalendarNotifier.notifyDateSelected(
                    dates[0].toInt(),
                    dates[1].toInt(),
                    dates[2].toInt()
                )
            }).apply {
            mPickerOptions.date = selectedDate//默认选中当前时间
            mPickerOptions.startDate = startDate//设置起始日期
            mPickerOptions.endDate = endDate//设置结束日期
            mPickerOptions.layoutRes = R.layout.pickerview_custom_lunar
            // Wires up the custom layout: the finish button sends the chosen date to the select
            // listener and closes the picker, and the checkbox switches lunar mode.
            mPickerOptions.customListener = CustomListener { v ->
                v.findViewById<ImageButton>(R.id.tv_finish).setOnClickListener { _ ->
                    timePicker!!.returnData()
                    timePicker!!.dismiss()
                }
                //农历
                v.findViewById<CheckBox>(R.id.cb_lunar).setOnCheckedChangeListener { _, isChecked ->
                    timePicker!!.setLunarCalendar(!timePicker!!.isLunarCalendar)
                    // Checked gives the first wheel a weight of 0.8 and every other wheel 1.0.
                    // Unchecked gives 1.0 and 1.1, so the first wheel always stays narrower than
                    // the rest.
                    val f0 = if (isChecked) 0.8f else 1.0f
                    val f1 = if (isChecked) 1.0f else 1.1f
                    (v.findViewById<View>(R.id.timepicker) as ViewGroup).apply {
                        val first = getChildAt(0)
                        (first.layoutParams as LinearLayout.LayoutParams).apply {
                            weight = f0
                            // The params are assigned back so the view lays itself out again with
                            // the new weight.
                            first.layoutParams = this
                        }
                        for (i in 1 until childCount) {
                            val child = getChildAt(i)
                            (child.layoutParams as LinearLayout.LayoutParams).apply {
                                weight = f1
                                child.layoutParams = this
                            }
                        }
                    }
                }
            }
            // Only the year, month and day wheels are shown. Hour, minute and second are off.
            mPickerOptions.type = booleanArrayOf(true, true, true, false, false, false)
            mPickerOptions.isCenterLabel = false
            mPickerOptions.dividerColor = Color.BLUE
        }
        // Stored in the field so the click handlers above can reach the picker after it is built.
        timePicker = TimePickerView(builder.mPickerOptions)

    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing entry and a stored null read the same, so an id that resolves to no view is
        // looked up again on every call.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = this.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
