package com.bratalia.perpetual.calendar

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.db.SqliteHelperPool
import com.bratalia.perpetual.calendar.listener.CalendarNotifier
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

val PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

/** Drops what one test's app left in the app's static holders, as a new process would. */
fun freshProcess() {
    CalendarNotifier.clearCallbacks()
    SqliteHelperPool::class.java.getDeclaredField("instances").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Stores the first-launch consent as the splash does on agree. */
fun agreeToPrivacy() {
    RuntimeEnvironment.getApplication().getSharedPreferences("GlobalConfig", 0).edit().putBoolean("first", true).commit()
}

/** Runs the main thread's tasks due within the given time. */
fun idleFor(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Starts MainActivity with every permission granted and lets its pages set up. */
fun startMain(): ActivityController<MainActivity> {
    freshProcess()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PERMISSIONS)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleFor(100)
    return controller
}

fun android.app.Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The texts of the visible TextViews under the view, in layout order. */
fun View.allTexts(): List<String> = if (visibility != View.VISIBLE) emptyList() else when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
    else -> emptyList()
}
