/*
 * Checks that coming back to MainActivity from the background opens FullVideoActivity only when
 * the stored ad switch is open and the time away is long enough, and that FullVideoActivity closes
 * by itself when no ad loads. Most cases go through backToMainAfter, which launches the app,
 * empties the record of started activities, stops MainActivity for a span of looper time, and
 * returns what started once it is back.
 */
package com.bratalia.perpetual.calendar

import android.widget.TextView
import adswitch.AdSwitchUtils
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.bratalia.perpetual.calendar.activity.FullVideoActivity
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app's classes instrumented, so that their clock is the one the test moves on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bratalia.perpetual.calendar"])
class VideoAdTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Stores the ad switch as the maker's server would send it. */
    private fun storeSwitch(open: Boolean) {
        // With uadIntervalSeconds at 1, the tests expect a video after 3000 ms away but none after
        // 1000 ms.
        val json = """{"data":[{"adIsOpen":$open,"uadActionKey":"back","uadActionDescription":"","uadIntervalSeconds":1,"uadSdkSort":""}],"statusCode":200,"timeStamp":0}"""
        app.getSharedPreferences(AdSwitchUtils.PREFS_NAME, 0).edit().putString(AdSwitchUtils.DATA_KEY, json).commit()
    }

    /**
     * Each nextStartedActivity call removes the intent it returns and gives null when none is
     * left, which ends the sequence, so each call sees only the starts since the previous call.
     */
    private fun startedActivities(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className?.substringAfterLast('.') }.toList()

    /** Starts the process lifecycle, as Android does for the provider that the manifest declares. */
    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.bratalia.perpetual.calendar.lifecycle-process")
    }

    /** Launches the app with consent given, leaves MainActivity for the given time and comes back. */
    private fun backToMainAfter(awayMillis: Long): List<String> {
        agreeToPrivacy()
        // Needed because one test calls this twice, and the first launch's static state would
        // otherwise carry over.
        freshProcess()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleFor(600)
        // Robolectric only records the splash's startActivity call, so MainActivity is built here
        // by hand; the recorded intent is what the assertion below sees.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        splash.pause().stop().destroy()
        idleFor(1000)
        // The cold launch itself opens no video.
        assertEquals(listOf("MainActivity"), startedActivities())
        main.pause().stop()
        // Only the main looper's clock moves here, so long absences cost no real time.
        idleFor(awayMillis)
        main.restart().resume()
        idleFor(10)
        // MainActivity is destroyed so that a second call in the same test starts with no activity
        // left.
        return startedActivities().also { main.pause().stop().destroy() }
    }

    @Test
    fun backFromTheBackgroundAfterTheIntervalOpensTheVideo() {
        storeSwitch(true)
        assertEquals(listOf("FullVideoActivity"), backToMainAfter(3000))
        // Time away is not taken modulo a minute.
        assertEquals(listOf("FullVideoActivity"), backToMainAfter(61000))
    }

    @Test
    fun closedSwitchOrShortAbsenceOpensNothing() {
        // No switch has been stored yet in this test's application, and the switch reads that as
        // closed.
        assertEquals(emptyList<String>(), backToMainAfter(3000))
        storeSwitch(false)
        assertEquals(emptyList<String>(), backToMainAfter(3000))
        storeSwitch(true)
        assertEquals(emptyList<String>(), backToMainAfter(1000))
    }

    @Test
    fun splashAsTheLastActivityOpensNothing() {
        storeSwitch(true)
        agreeToPrivacy()
        freshProcess()
        // The splash is stopped right after setup, so the app goes to the background with the
        // splash as its only activity; the only start expected below is MainActivity, with no
        // video.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop()
        idleFor(3000)
        splash.start().resume()
        idleFor(600)
        assertEquals(listOf("MainActivity"), startedActivities())
    }

    @Test
    fun videoScreenShowsLoadingAndClosesWithoutAnAd() {
        val video = Robolectric.buildActivity(FullVideoActivity::class.java).create().start().resume().get()
        assertEquals("正在加载中...", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message).text)
        idleFor(100)
        assertTrue(video.isFinishing)
    }
}
