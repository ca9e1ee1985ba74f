package com.bratalia.perpetual.calendar

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Stores the first-launch consent as the splash does on agree. */
fun agreeToPrivacy() {
    RuntimeEnvironment.getApplication().getSharedPreferences("GlobalConfig", 0).edit().putBoolean("first", true).commit()
}

/** Runs the main thread's tasks due within the given time. */
fun idleFor(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
