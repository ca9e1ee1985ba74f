/*
 * Shows an almanac page for one selected date and a weather card for the device's location. When
 * onCalendarSelected receives a date, it feeds the date into a LunarHelper and keeps the derived
 * stem and branch strings in fields. It then looks up two rows in a SQLite database by jianFirst
 * and jiaziZhi and fills the text views. The arrow buttons post the day before or after the stored
 * date to CalendarNotifier. Weather runs as a chain of callbacks: one location fix, a city search
 * by coordinates, a weather query whose body is decrypted and parsed, then a Runnable that fills
 * the card on the UI thread; every failure along that chain ends in showWeatherLoadFailure.
 */
package com.bratalia.perpetual.calendar.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.gson.Gson
import com.baidu.location.LocationClient
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.talmetec.UmengAnalytics
import com.common.util.Utils
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.LunarCalendar
import com.support.base.setup.SetupGuard
import java.security.MessageDigest
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import com.bratalia.perpetual.calendar.R
import com.bratalia.perpetual.calendar.base.BaseFragment
import com.bratalia.perpetual.calendar.bean.ResponseSearchCity
import com.bratalia.perpetual.calendar.bean.ResponseWeather
import com.bratalia.perpetual.calendar.db.SqliteHelperPool
import com.bratalia.perpetual.calendar.ganzhi.CalendarLookup
import com.bratalia.perpetual.calendar.ganzhi.LunarHelper
import com.bratalia.perpetual.calendar.ganzhi.ResponseDecoder
import com.bratalia.perpetual.calendar.ganzhi.WeatherClient
import com.bratalia.perpetual.calendar.ganzhi.WeatherUtils
import com.bratalia.perpetual.calendar.listener.CalendarCallback
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import pub.devrel.easypermissions.EasyPermissions

/**
 * Registers itself with CalendarNotifier in initView and unregisters in onDestroy under the same
 * key; of the CalendarCallback methods only onCalendarSelected does any work.
 */
class HuangLiFragment : BaseFragment(), CalendarCallback {
    /**
     * Weekday names, indexed by the selected calendar's week value in onCalendarSelected.
     */
    private var weekNames: Array<String>? = null
    /**
     * Opened once per fragment instance and kept across later initView calls; both almanac queries
     * read through it.
     */
    private var database: SqliteHelperPool? = null
    /**
     * Date last passed to onCalendarSelected; the arrow buttons step from it, so they rely on a
     * selection having arrived first.
     */
    private var mCalendar: com.haibin.calendarview.Calendar? = null
    /**
     * These six strings are overwritten on every onCalendarSelected call from mDateUtil and are
     * only read within that call.
     */
    private var dayGan = ""
    private var jiaziGan = ""
    private var jiaziZhi = ""
    private var dayZhi = ""
    private var jianFirst = ""
    private var jianSecond = ""
    /**
     * Holds the date given to setDate; its getters answer for that date, so setDate must run
     * before any of them.
     */
    private var mDateUtil = LunarHelper()
    /**
     * Also used by the companion's weather code through the fragment reference.
     */
    private val gson = Gson()

    override fun getLayoutId(): Int {
        return R.layout.fragment_huang_li
    }

    override fun initView() {
        weekNames = resources.getStringArray(R.array.chinese_week_string_array)
        // Steps one day back from mCalendar and hands the result to CalendarNotifier instead of
        // redrawing here; the page itself changes only when onCalendarSelected is called.
        requireView().findViewById<ImageButton>(R.id.left_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val previousCalendar = CalendarUtil.getPreCalendar(mCalendar)
                CalendarNotifier.notifyDateSelected(previousCalendar.year, previousCalendar.month, previousCalendar.day)
                UmengAnalytics.onEvent(activity!!.applicationContext, "fp_change_date_click")
            }
        })
        requireView().findViewById<ImageButton>(R.id.right_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nextCalendar = CalendarUtil.getNextCalendar(mCalendar)
                CalendarNotifier.notifyDateSelected(nextCalendar.year, nextCalendar.month, nextCalendar.day)
                UmengAnalytics.onEvent(activity!!.applicationContext, "fp_change_date_click")
            }
        })
        // Restarts the whole weather chain; without a network only a toast is shown and the card
        // is left as it is.
        requireView().findViewById<AppCompatTextView>(R.id.weather_refresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkNetwork(activity!!.applicationContext)) {
                    locateAndLoadWeather()
                } else {
                    Toast.makeText(activity!!.applicationContext, "网络错误", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // The null check keeps an existing database handle when the view is built again for the
        // same fragment.
        if (database == null) {
            database = SqliteHelperPool.getInstance(context, "huangli_data.db")
        }

        CalendarNotifier.register("HuangLiFragment", this)
    }

    override fun initData() {
        SetupGuard.check()
        // Weather loads on start only when both location permissions are already granted;
        // otherwise this method does nothing further.
        if (EasyPermissions.hasPermissions(activity!!.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            if (Utils.checkNetwork(activity!!.applicationContext)) {
                locateAndLoadWeather()
            } else {
                // Without a network the failure path runs right away, showing the toast and the
                // refresh button.
                showWeatherLoadFailure()
            }
        }
    }

    /**
     * Rebuilds every almanac field for the given date. Order matters: mCalendar and
     * mDateUtil.setDate come first, because every later getter and lookup reads them.
     */
    override fun onCalendarSelected(calendar: com.haibin.calendarview.Calendar) {
        this.mCalendar = calendar
        mDateUtil.setDate(activity!!.applicationContext, calendar.year, calendar.month, calendar.day)
        dayZhi = mDateUtil.dayZhi()
        dayGan = mDateUtil.dayGan()
        // getJianPair takes the lunar month of the selected date together with dayZhi; its first
        // element keys both database queries and its second is shown as the jian text.
        val jian = mDateUtil.getJianPair(this.mCalendar!!.lunarCalendar.month, dayZhi)
        jianFirst = jian[0]
        jianSecond = jian[1]
        val jiazi = mDateUtil.getJiaziPair()
        jiaziGan = jiazi[0]
        jiaziZhi = jiazi[1]
        // Row of table YJ matching jx = jianFirst and gz = jiaziZhi; its yi and ji columns fill
        // the should and avoid texts, and the cursor is closed once both are read.
        val yi = database!!.query("select * from YJ where jx=? and gz = ?", arrayOf(jianFirst, jiaziZhi))
        yi.moveToFirst()

        requireView().findViewById<AppCompatTextView>(R.id.huang_should_text).text = yi.getString(yi.getColumnIndex("yi"))
        val ji = yi.getString(yi.getColumnIndex("ji"))
        yi.close()
        // An empty ji column is shown as "无" rather than as a blank field.
        if (ji == "") {
            requireView().findViewById<AppCompatTextView>(R.id.huang_avoid_text).text = "无"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.huang_avoid_text).text = ji
        }

        // Solar year and month joined with the year and month strings, e.g. 2024 and 3 give "2024"
        // + year text + "3" + month text.
        requireView().findViewById<AppCompatTextView>(R.id.now_date_year).text =
            this.mCalendar!!.year.toString() + getString(R.string.year) + this.mCalendar!!.month.toString() + getString(
                R.string.month
            )
        requireView().findViewById<AppCompatTextView>(R.id.now_date_day).text = this.mCalendar!!.day.toString()
        // Lunar month name followed by the lunar day text; the leap-month flag is passed to both
        // converters.
        requireView().findViewById<AppCompatTextView>(R.id.huang_date).text =
            LunarCalendar.numToChineseMonth(this.mCalendar!!.lunarCalendar.month, this.mCalendar!!.isLeapMonth) +
                LunarCalendar.numToChinese(this.mCalendar!!.lunarCalendar.month, this.mCalendar!!.lunarCalendar.day, this.mCalendar!!.isLeapMonth)
        // java.util.Calendar months start at 0, so month - 1 is set: for 15 March 2024 this sets
        // (2024, 2, 15) and reads its week of the year, which follows the default locale's week
        // rules.
        requireView().findViewById<AppCompatTextView>(R.id.now_huang_anniversary).text =
            mDateUtil.getWeekPrefix() + " " + weekNames!![this.mCalendar!!.week] + " " + getString(R.string.the) + Calendar.getInstance()
                .apply { set(calendar.year, calendar.month - 1, calendar.day) }.get(Calendar.WEEK_OF_YEAR) + getString(R.string.week)
        // Direction texts are keyed by the day stem, nayin and position by jiaziGan, and clash and
        // mansion by dayZhi; the mansion lookup also takes the weekday.
        requireView().findViewById<AppCompatTextView>(R.id.cai_text).text = CalendarLookup.getStemPrimaryDirection(dayGan)
        requireView().findViewById<AppCompatTextView>(R.id.xi_text).text = CalendarLookup.getStemDirection(dayGan)
        requireView().findViewById<AppCompatTextView>(R.id.fu_text).text = CalendarLookup.getStemLuckyDirection(dayGan)
        requireView().findViewById<AppCompatTextView>(R.id.wuxing_text).text = CalendarLookup.getNayin(jiaziGan)
        requireView().findViewById<AppCompatTextView>(R.id.chongsha_text).text = CalendarLookup.getClashAndGodDirection(dayZhi)
        requireView().findViewById<AppCompatTextView>(R.id.xingxiu_text).text =
            CalendarLookup.getLunarMansion(dayZhi, this.mCalendar!!.week)
        requireView().findViewById<AppCompatTextView>(R.id.taishen_text).text = CalendarLookup.getFengShuiPosition(jiaziGan)
        // Second lookup with the same two keys, in table JX; its js and xs columns fill the yiqu
        // and yiji texts, and this cursor stays open until after the baiji texts are set.
        val dataYj = database!!.query("select * from JX where jx=? and gz = ?", arrayOf(jianFirst, jiaziZhi))
        dataYj.moveToFirst()
        requireView().findViewById<AppCompatTextView>(R.id.yiqu_text).text = dataYj.getString(dataYj.getColumnIndex("js"))
        requireView().findViewById<AppCompatTextView>(R.id.yiji_text).text = dataYj.getString(dataYj.getColumnIndex("xs"))

        // getBaijiPair returns a stem and a branch; each is extended with its matching phrase
        // below and the two are shown on separate lines.
        val baiJi = mDateUtil.getBaijiPair()
        var tip1 = baiJi[0]
        var tip2 = baiJi[1]
        // Each of the ten stems gets its phrase appended; a value outside these cases is shown
        // unchanged.
        when (tip1) {
            "甲" -> tip1 += "不开仓财物耗亡"
            "乙" -> tip1 += "不栽植千株不长"
            "丙" -> tip1 += "不修灶必见灾殃"
            "丁" -> tip1 += "不剃头头主生疮"
            "戊" -> tip1 += "不受田田主不祥"
            "己" -> tip1 += "不破券二比并亡"
            "庚" -> tip1 += "不经络织机虚张"
            "辛" -> tip1 += "不合酱主人不尝"
            "壬" -> tip1 += "不决水更难提防"
            "癸" -> tip1 += "不词讼理弱敌强"
        }

        // Same for the twelve branches; an unmatched value is again shown as it came.
        when (tip2) {
            "子" -> tip2 += "不问卜自惹祸殃"
            "丑" -> tip2 += "不冠带主不还乡"
            "寅" -> tip2 += "不祭祀神鬼不尝"
            "卯" -> tip2 += "不穿井水泉不香"
            "辰" -> tip2 += "不哭泣必主重丧"
            "巳" -> tip2 += "不远行财物伏藏"
            "午" -> tip2 += "不苫盖屋主更张"
            "未" -> tip2 += "不服药毒气入肠"
            "申" -> tip2 += "不安床鬼祟入房"
            "酉" -> tip2 += "不宴客醉坐颠狂"
            "戌" -> tip2 += "不吃犬作怪上床"
            "亥" -> tip2 += "不嫁娶不利新郎"
        }
        requireView().findViewById<AppCompatTextView>(R.id.baiji_text).text = "$tip1\n$tip2"
        requireView().findViewById<AppCompatTextView>(R.id.jian_text).text = jianSecond + "日"

        dataYj.close()

        // Circular reveal from the layout's bottom-right corner; the radius is the full diagonal
        // so the circle covers the layout from that corner, e.g. 1080 × 600 gives about 1235.5.
        // The measured size is read at call time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animator = ViewAnimationUtils.createCircularReveal(
                requireView().findViewById<LinearLayout>(R.id.huangli_layout),
                requireView().findViewById<LinearLayout>(R.id.huangli_layout).measuredWidth,
                requireView().findViewById<LinearLayout>(R.id.huangli_layout).measuredHeight,
                0f,
                Math.hypot(
                    requireView().findViewById<LinearLayout>(R.id.huangli_layout).measuredWidth.toDouble(),
                    requireView().findViewById<LinearLayout>(R.id.huangli_layout).measuredHeight.toDouble()
                ).toFloat()
            )
            animator.duration = 500
            animator.start()
        }
    }

    /**
     * Sets up a client for one high-accuracy fix and passes a usable fix on to the city search.
     * The listener stops the client after its first result, whatever that result is.
     */
    private fun locateAndLoadWeather() {
        // The callbacks report through the application context, which stays when the user leaves
        // the screen before they arrive.
        val appContext = activity!!.applicationContext
        val locationClient = LocationClient(appContext)
        // 配置定位参数
        val locationOption = LocationClientOption()
        locationOption.scanSpan = 0
        locationOption.openGps = true
        // 设置高精度定位模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        locationOption.location_change_notify = true
        locationOption.wifiCacheTimeOut = 300000
        locationClient.setLocOption(locationOption)
        // 注册定位监听
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation) {
                val code = bdLocation.locType
                // Only these four locType values count as a usable fix; any other value logs the
                // code, sends a location_error analytics event and shows the failure state.
                if (!(code == 61 || code == 65 || code == 66 || code == 161)) {
                    Log.e("weather", "定位失败:code=$code")
                    UmengAnalytics.onEvent(appContext, "location_error")
                    showWeatherLoadFailure()
                } else {
                    UmengAnalytics.onEvent(appContext, "location_succeed")
                    // Longitude goes first, then latitude, each as the Double's string form.
                    WeatherClient.searchCityByCoordinate(bdLocation.longitude.toString(), bdLocation.latitude.toString(), object : WeatherClient.Callback {
                        override fun onSuccess(json: String) {
                            // Any parsing error is caught here and ends in the failure display.
                            // This includes errors thrown inside fetchWeatherByCity before its
                            // request is sent, such as an empty result list.
                            try {
                                val searchCityResponse = gson.fromJson(json, ResponseSearchCity::class.java)
                                fetchWeatherByCity(this@HuangLiFragment, searchCityResponse)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showWeatherLoadFailure()
                            }
                        }

                        override fun onError(errMsg: String) {
                            Log.e("searchCity", errMsg)
                            UmengAnalytics.onEvent(appContext, "location_error")
                            showWeatherLoadFailure()
                        }
                    })
                }
                // 停止定位
                locationClient.isStopped = true
                // After the first result the client is flagged as stopped, message 2 goes to its
                // handler and its listener field is cleared.
                locationClient.handler.obtainMessage(2).sendToTarget()
                locationClient.listener = null
            }

            // Every diagnostic message is logged with its type and subtype and then shows the
            // failure state.
            override fun onLocDiagnosticMessage(type: Int, subType: Int, message: String?) {
                super.onLocDiagnosticMessage(type, subType, message)
                Log.e("weather", "$type->-$subType->$message")
                showWeatherLoadFailure()
            }
        })

        // 启动定位
        locationClient.start()
    }

    /**
     * Holds no fragment of its own; each function takes the fragment as a parameter and reaches
     * its private members through it.
     */
    companion object {
        /**
         * Queries weather for the first location of the first search result, decrypts the answer
         * and passes it to showWeather with that location's localized name.
         */
        private fun fetchWeatherByCity(fragment: HuangLiFragment, city: ResponseSearchCity) {
            WeatherClient.queryWeather(city.result!![0].locations!![0].Key!!, object : WeatherClient.Callback {
                override fun onSuccess(json: String) {
                    try {
                        val aesKey = "YOUR_AES_KEY"
                        // The AES key is the 16-byte MD5 digest of the key string's UTF-8 bytes;
                        // the cipher uses the provider's default mode and padding for "AES".
                        val md5 = MessageDigest.getInstance("MD5")
                        val md5Result = md5.digest(aesKey.toByteArray(charset("UTF-8")))
                        val secretKey = SecretKeySpec(md5Result, "AES")
                        val cipher = Cipher.getInstance("AES")
                        cipher.init(Cipher.DECRYPT_MODE, secretKey)
                        // ResponseDecoder turns the response text into cipher bytes; the decrypted
                        // bytes are read as a string in the platform default charset and then
                        // parsed as ResponseWeather.
                        val realResult = String(cipher.doFinal(ResponseDecoder.decode(json)))

                        val weatherResponse = fragment.gson.fromJson(realResult, ResponseWeather::class.java)
                        // The user may have left the screen while the answer was on its way:
                        // nothing is reported or shown then.
                        UmengAnalytics.onEvent(fragment.activity?.applicationContext ?: return, "weather_load_succeed")
                        showWeather(fragment, city.result!![0].locations!![0].LocalizedName!!, weatherResponse)
                    } catch (e: Exception) {
                        UmengAnalytics.onEvent(fragment.activity?.applicationContext ?: return, "weather_load_failed")
                        e.printStackTrace()
                        fragment.showWeatherLoadFailure()
                    }
                }

                // Network errors take the same path as a failed parse: an analytics event, a log
                // line and the failure display, unless the activity is gone.
                override fun onError(errMsg: String) {
                    UmengAnalytics.onEvent(fragment.activity?.applicationContext ?: return, "weather_load_failed")
                    Log.e("getWeather", errMsg)
                    fragment.showWeatherLoadFailure()
                }
            })
        }

        /**
         * Posts the card update to the UI thread; without an activity nothing is posted.
         */
        fun showWeather(fragment: HuangLiFragment, cityName: String, weather: ResponseWeather) {
            fragment.activity?.runOnUiThread(WeatherUpdateTask(fragment, weather, cityName))
        }

        /**
         * Carries the parsed weather and city name to the UI thread, so every view access in run
         * happens there.
         */
        private class WeatherUpdateTask(
            private val fragment: HuangLiFragment,
            private val weather: ResponseWeather,
            private val cityName: String
        ) : Runnable {
            override fun run() {
                // All view updates sit inside one try, so a missing field or view stops the
                // remaining updates and shows the failure state instead.
                try {
                    // Text used for any blank value below.
                    val unknown: String = fragment.resources.getString(R.string.unknow)
                    var tomorrowLow = unknown
                    var tomorrowHigh = unknown
                    var tomorrowAfterLow = unknown
                    var tomorrowAfterHigh = unknown
                    var tomorrowAfterAfterLow = unknown
                    var tomorrowAfterAfterHigh = unknown
                    var tomorrowIcon = unknown
                    var willIcon = unknown
                    // Entries 1 to 3 are read, so a shorter list leaves the forecasts unknown.
                    if (weather.weather!![0].future!!.size > 3) {
                        // Entry 1's temperatures go to the detail line beside today's condition,
                        // entry 2's to the tomorrow box and entry 3's to the will box.
                        tomorrowLow =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![1].low, unknown)
                        tomorrowHigh =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![1].high, unknown)
                        tomorrowAfterLow =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![2].low, unknown)
                        tomorrowAfterHigh =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![2].high, unknown)
                        tomorrowAfterAfterLow =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![3].low, unknown)
                        tomorrowAfterAfterHigh =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![3].high, unknown)
                        // Icon codes come from entries 2 and 3 and fall back to the code string
                        // "99" when blank.
                        tomorrowIcon =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![2].code1.toString(), "99")
                        willIcon =
                            WeatherUtils.defaultIfBlank(weather.weather!![0].future!![3].code1.toString(), "99")
                    }

                    // Current temperature with ℃ appended, e.g. "21" becomes "21℃"; a blank value
                    // shows the unknown text followed by ℃.
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_degree).text =
                        WeatherUtils.defaultIfBlank(weather.weather!![0].now!!.temperature, unknown) + "℃"
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_degree_two).text =
                        fragment.getString(
                            R.string.weather_detail,
                            WeatherUtils.defaultIfBlank(weather.weather!![0].now!!.text!![0].text, unknown),
                            tomorrowHigh,
                            tomorrowLow,
                        )

                    // Current condition code, or "99" when blank, goes through parseWeatherCode
                    // and then to a drawable id for the icon.
                    fragment.requireView()
                        .findViewById<ImageView>(R.id.weather_now_icon).setBackgroundResource(
                            WeatherUtils.getWeatherIconResId(
                                fragment.activity!!.applicationContext,
                                WeatherUtils.parseWeatherCode(
                                    WeatherUtils.defaultIfBlank(
                                        weather.weather!![0].now!!.code.toString(),
                                        "99"
                                    )
                                )
                            )
                        )

                    // The date shown is the device's current date, not the date selected in the
                    // almanac; Calendar.MONTH starts at 0, so 15 March reads as 2 and is shown as
                    // 3.
                    val cal = Calendar.getInstance()
                    val month = cal.get(Calendar.MONTH) + 1
                    val day = cal.get(Calendar.DATE)
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_date).text =
                        "$cityName $month${fragment.getString(R.string.month)}$day${fragment.getString(
                            R.string.day
                        )}"

                    // Wind direction text and wind scale, joined as "direction: scale级".
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_wind).text =
                        WeatherUtils.defaultIfBlank(weather.weather!![0].now!!.wind_direction!![0].text, unknown) + ": " + WeatherUtils.defaultIfBlank(
                            weather.weather!![0].now!!.wind_scale,
                            unknown
                        ) + "级"

                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_tomorrow_degree).text =
                        fragment.getString(R.string.tomorrow) + "\n" + fragment.getString(
                            R.string.high_to_low,
                            tomorrowAfterHigh,
                            tomorrowAfterLow
                        )
                    fragment.requireView()
                        .findViewById<ImageView>(R.id.weather_tomorrow_icon).setBackgroundResource(
                            WeatherUtils.getWeatherIconResId(
                                fragment.activity!!.applicationContext,
                                WeatherUtils.parseWeatherCode(tomorrowIcon)
                            )
                        )
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_will_degree).text =
                        fragment.getString(R.string.will) + "\n" + fragment.getString(
                            R.string.high_to_low,
                            tomorrowAfterAfterHigh,
                            tomorrowAfterAfterLow
                        )

                    fragment.requireView()
                        .findViewById<ImageView>(R.id.weather_will_icon).setBackgroundResource(
                            WeatherUtils.getWeatherIconResId(
                                fragment.activity!!.applicationContext,
                                WeatherUtils.parseWeatherCode(willIcon)
                            )
                        )
                    // Hidden once the card is filled; showWeatherLoadFailure makes it visible
                    // again.
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.weather_refresh).visibility =
                        View.GONE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 获取布局的宽度和高度
                        val width = fragment.requireView().findViewById<RelativeLayout>(R.id.weather_layout).measuredWidth
                        val height = fragment.requireView().findViewById<RelativeLayout>(R.id.weather_layout).measuredHeight

                        // 计算中心点坐标
                        val centerX = width / 2
                        val centerY = height / 2

                        // 计算动画的半径（确保动画的圆能完全覆盖布局）
                        val maxRadius = Math.hypot((width / 2).toDouble(), (height / 2).toDouble()).toFloat()
                        // Reveal from the centre out to half the diagonal. For example, 1000 × 400
                        // gives centre (500, 200) and a radius of about 538.5; integer division
                        // drops the half pixel of an odd size.
                        val revealAnimator = ViewAnimationUtils.createCircularReveal(
                            fragment.requireView().findViewById<RelativeLayout>(R.id.weather_layout),
                            centerX,
                            centerY,
                            0f,
                            maxRadius
                        )
                        revealAnimator.addListener(WeatherAnimationListener())
                        revealAnimator.duration = 800
                        revealAnimator.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.showWeatherLoadFailure()
                }
            }


            private class WeatherAnimationListener : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            }
        }
    }

    /**
     * Called from location and network callbacks; the work is posted to the UI thread, and with no
     * activity nothing is posted.
     */
    private fun showWeatherLoadFailure() {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // The user may have left the screen before this runs: nothing is shown then.
                val view = view ?: return
                Toast.makeText(view.context.applicationContext, "加载天气失败", Toast.LENGTH_SHORT).show()
                // Showing the refresh button gives the user the retry path set up in initView.
                view.findViewById<AppCompatTextView>(R.id.weather_refresh).visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same key as the register call in initView, so the notifier drops this
        // fragment's entry.
        CalendarNotifier.unregister("HuangLiFragment")
    }

    /**
     * Month changes and plain date selection need no work here; the page updates only through
     * onCalendarSelected.
     */
    override fun onMonthChanged(year: Int, month: Int) {

    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
