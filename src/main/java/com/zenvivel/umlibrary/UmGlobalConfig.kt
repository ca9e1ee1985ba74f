/*
 * Keeps one Long timestamp in the private UM_config preferences file, written by saveLastRunTime
 * and read back by getLastRunTime.
 */
package com.zenvivel.umlibrary

import android.content.Context

object UmGlobalConfig {
    const val PREFS_FILE = "UM_config"
    const val LastRunTime = "last_run_time"

    fun getLastRunTime(cxt:Context):Long{
        val sharedPreferences = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        // Yields 0 until a time has been saved.
        return sharedPreferences.getLong(LastRunTime,0L)
    }
    fun saveLastRunTime(cxt:Context,time:Long){
        val sharedPreferences = cxt.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong(LastRunTime,time).apply()
    }

}
