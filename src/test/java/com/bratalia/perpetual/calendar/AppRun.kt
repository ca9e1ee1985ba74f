/*
 * Follows one launch in order, each step relying on the one before. The weather server, device
 * location and granted permissions are set before the splash starts, so MainActivity finds them at
 * setup. Clicking the consent dialog's OK and then idling lets the splash start MainActivity,
 * which is built from that recorded intent. The run waits for the weather to settle, prints and
 * saves the almanac page, then switches the pager to the calendar and does the same.
 */
package com.bratalia.perpetual.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.activity.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app in Robolectric as a user would (README: mvn -B test -Dtest=AppRun): the launcher
 * intent, the first-launch consent, MainActivity with the permissions granted, a device location and
 * the weather stand-in server; prints what the almanac and calendar pages show and saves a PNG of each
 * under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppRun {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val server = startWeatherServer(folder.root)
        setDeviceLocation(39.9, 116.4)
        shadowOf(app).grantPermissions(*PERMISSIONS)
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_privacy_ok).performClick()
        idleFor(600)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits until either a temperature shows or the refresh button appears, so the run goes on
        // whether the weather request succeeds or fails.
        idleUntil { main.text(R.id.weather_degree).isNotEmpty() || main.findViewById<View>(R.id.weather_refresh).visibility == View.VISIBLE }
        idleFor(1000)
        show(main, "almanac")
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        idleFor(1000)
        show(main, "calendar")
        server.stop()
    }

    private fun show(main: MainActivity, page: String) {
        val current = main.findViewById<ViewPager>(R.id.viewPager).currentItem
        // Page 0 shows title_name and page 1 shows title_date, so the heading reads whichever one
        // the current page uses.
        println("== $page page: ${main.text(if (current == 0) R.id.title_name else R.id.title_date)}")
        main.supportFragmentManager.fragments[current].requireView().allTexts().filter { it.isNotBlank() }.forEach { println(it) }
        val root = main.window.decorView
        // The bitmap takes the decor view's laid-out size, and root.draw paints the whole window
        // into it; PNG ignores the quality value of 100.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // target/ is resolved against the working directory of the run.
        File("target/$page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$page.png")
    }
}
