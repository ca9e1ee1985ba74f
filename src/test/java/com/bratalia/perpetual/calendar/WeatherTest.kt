/*
 * Checks MainActivity's weather panel against a local server serving weatherData. On success the
 * panel shows the nearest city's weather; on each failure (server down, no location fix, an answer
 * under another key, no network) it shows the refresh button and a failure toast. Each case starts
 * the app with startMain and waits with idleUntil, because the weather answer arrives off the main
 * thread.
 */
package com.bratalia.perpetual.calendar

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.ganzhi.WeatherClient
import com.bratalia.perpetual.calendar.ganzhi.WeatherUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import weatherserver.WeatherServer
import java.util.Calendar
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Stays null where a test starts no server or stops it at once.
     */
    private var server: WeatherServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun refreshShown(main: MainActivity) = main.findViewById<View>(R.id.weather_refresh).visibility == View.VISIBLE

    private fun assertFailureShown(main: MainActivity) {
        // idleUntil gives up after 15 s without failing, so the assertion below is what fails the
        // test.
        idleUntil { refreshShown(main) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.weather_refresh).visibility)
        assertEquals("加载天气失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pageShowsTheWeatherOfTheNearestCity() {
        server = startWeatherServer(folder.root)
        // 31.0, 121.0 lies far nearer 上海 (31.23, 121.47) than 北京 (39.9, 116.4), so 上海 is expected.
        setDeviceLocation(31.0, 121.0)
        val main = startMain().get()
        idleUntil { main.text(R.id.weather_degree).isNotEmpty() }
        val today = Calendar.getInstance()
        assertEquals("上海 ${today.get(Calendar.MONTH) + 1}月${today.get(Calendar.DATE)}日", main.text(R.id.weather_date))
        assertEquals("7℃", main.text(R.id.weather_degree))
        // Today's entry has offset 0, so low -5 and high 11; 多云 is 上海's current text.
        assertEquals("多云 -5~11℃", main.text(R.id.weather_degree_two))
        assertEquals("东北风: 3级", main.text(R.id.weather_wind))
        // Tomorrow's entry has offset 1, so high 12 and low -4; the day after, offset 2, gives 13
        // and -3.
        assertEquals("明天\n12/-4℃", main.text(R.id.weather_tomorrow_degree))
        assertEquals("后天\n13/-3℃", main.text(R.id.weather_will_degree))
        assertEquals(View.GONE, main.findViewById<View>(R.id.weather_refresh).visibility)
    }

    @Test
    fun leavingBeforeTheWeatherArrivesEndsQuietly() {
        server = startWeatherServer(folder.root)
        setDeviceLocation(39.9, 116.4)
        val crashes = mutableListOf<Throwable>()
        val querying = ArrayBlockingQueue<Thread>(1)
        // The weather query waits on its thread until the user leaves MainActivity, whose
        // onDestroy interrupts it.
        WeatherClient.client = WeatherClient.client!!.newBuilder().addInterceptor { chain ->
            if (chain.request().url().encodedPath() == "/") {
                // An exception that ends the query thread is recorded here rather than lost, so
                // the final assertion sees it.
                Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
                querying.put(Thread.currentThread())
                Thread.sleep(15_000)
            }
            chain.proceed(chain.request())
        }.build()
        val main = startMain()
        // Waits up to 15 s for the query to reach the interceptor; if it never does, null here
        // makes the join below throw.
        val thread = querying.poll(15, TimeUnit.SECONDS)
        main.pause().stop().destroy()
        // Joining first lets any crash of the query thread be recorded before the assertion.
        thread.join(15_000)
        idleFor(100)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun weatherCodeThatIsNoIntTakesTheDefault() {
        // An empty code and one beyond Int's range both fall back to 99.
        assertEquals(99, WeatherUtils.parseWeatherCode(""))
        assertEquals(99, WeatherUtils.parseWeatherCode("12345678901"))
        assertEquals(4, WeatherUtils.parseWeatherCode("4"))
    }

    @Test
    fun serverDownShowsTheFailure() {
        setDeviceLocation(39.9, 116.4)
        // Started only to point the client at this machine, then stopped, so the request finds
        // nothing listening.
        startWeatherServer(folder.root).stop()
        assertFailureShown(startMain().get())
    }

    @Test
    fun locationFailureShowsTheFailure() {
        server = startWeatherServer(folder.root)
        // No fix was given to the device, so locating fails.
        assertFailureShown(startMain().get())
    }

    @Test
    fun answerThatFailsToDecryptShowsTheFailure() {
        server = startWeatherServer(folder.root, "ANOTHER_KEY")
        setDeviceLocation(39.9, 116.4)
        assertFailureShown(startMain().get())
    }

    @Test
    fun refreshWithoutANetworkSaysSo() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = startMain().get()
        assertFailureShown(main)
        main.findViewById<View>(R.id.weather_refresh).performClick()
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast())
    }
}
