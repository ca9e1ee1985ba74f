/*
 * Stores and reads one boolean, the first-run flag, in the private "GlobalConfig" preferences;
 * writes use apply, so they reach disk asynchronously while later reads in the same process see
 * them at once.
 */
package com.bratalia.perpetual.calendar.ganzhi

import android.content.Context

object PreferenceHelper {

    private const val prefsName = "GlobalConfig"
    private const val firstRunKey = "first_run"

    /**
     * 标记首次启动已完成
     */
    fun setFirstRunDone(context: Context) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(firstRunKey, true)
            .apply()
    }

    /**
     * 若未设置则为false
     */
    fun isFirstRunDone(context: Context): Boolean {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(firstRunKey, false)
    }
}
