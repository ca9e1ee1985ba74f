/*
 * Shows FullVideoActivity when the app comes back to the foreground after staying in the
 * background longer than an interval read from AdSwitchUtils. onStop records when the app left the
 * foreground, and onStart measures the gap since then, skipping the very first start. A launch
 * also needs AdSwitchUtils to report ads as open and the last activity's simple name to be absent
 * from excludedActivities. lastActivityName is never assigned in this class, so while it stays
 * null or empty nothing is launched.
 */
package com.bratalia.perpetual.calendar

import adswitch.AdSwitchUtils

import android.content.Intent
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bratalia.perpetual.calendar.activity.FullVideoActivity

class ProcessLifecycleObserver(val application: App) : DefaultLifecycleObserver {
    /**
     * Wall-clock milliseconds written by onStop; zero until the first stop.
     */
    var lastStopTime: Long = 0
    var lastActivityName: String? = null
    /**
     * Lets the cold-launch onStart pass without showing anything; only later starts are checked.
     */
    var isFirstStart: Boolean = true
    /**
     * Matched against the part after the last dot of lastActivityName, so "pkg.SplashActivity" and
     * "SplashActivity" are both excluded.
     */
    var excludedActivities = arrayOf("SplashActivity")
    /**
     * Overwritten on each start while ads are open; zero or less turns the launch off.
     */
    var intervalSeconds: Int = 1

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Log.e("AppObserver", "onCreate")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.e("AppObserver", "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Log.e("AppObserver", "onPause")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (isFirstStart) {
            isFirstStart = false
        } else {
            try {
                // When coming back from the background after the configured interval, show a full-screen video
                if (AdSwitchUtils.isAdOpen(application)) {
                    intervalSeconds = AdSwitchUtils.getIntervalSeconds(application)
                    val currentTime = System.currentTimeMillis()
                    // Integer division truncates: a 2999 ms absence gives 2, which fails the
                    // strict greater-than test against an interval of 2.
                    val diffInSeconds = (currentTime - lastStopTime) / 1000
                    if (diffInSeconds > intervalSeconds && intervalSeconds > 0) {
                        // A local copy of the mutable property lets the null check smart-cast it
                        // for the split below.
                        val lastActivityName = lastActivityName
                        if (!lastActivityName.isNullOrEmpty()) {
                            val lastStrings =
                                lastActivityName.split(".")
                            val simpleName =
                                if (lastStrings.isNotEmpty()) if (lastStrings.size > 1) lastStrings[lastStrings.size - 1] else lastStrings[0] else null
                            if (simpleName != null) {
                                var shouldStart: Boolean = true
                                for (name in excludedActivities) {
                                    if (simpleName == name) {
                                        shouldStart = false
                                        break
                                    }
                                }
                                if (shouldStart) {
                                    val intent = Intent(application, FullVideoActivity::class.java).apply {
                                        // NEW_TASK is needed because the activity is started from
                                        // the Application context rather than from an Activity.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                    application.startActivity(intent)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures from the ad switch lookup or startActivity are printed and swallowed,
                // so onStart still logs and returns.
                e.printStackTrace()
            }
        }
        Log.e("AppObserver", "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.e("AppObserver", "onStop")
        lastStopTime = System.currentTimeMillis()
    }
}
