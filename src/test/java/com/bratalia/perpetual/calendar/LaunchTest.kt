/*
 * With consent already stored, the launcher intent must name SplashActivity. After idling, the
 * splash starts MainActivity and finishes without showing any dialog, and the Umeng SDK reports
 * itself initialised.
 */
package com.bratalia.perpetual.calendar

import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.activity.SplashActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherIntentLeadsFromSplashToMain() {
        val app = RuntimeEnvironment.getApplication()
        agreeToPrivacy()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleFor(600)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assert(splash.isFinishing)
        // No consent dialog shows, since consent is already on record.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(UMConfigure.getInitStatus())
    }
}
