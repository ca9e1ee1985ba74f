package com.bratalia.perpetual.calendar.ganzhi

import android.content.Context
import java.io.FileOutputStream
import java.io.IOException

object StorageUtil {
    private const val DB_NAME = "huangli_data.db"

    /**
     * Installs the almanac database from the assets where SqliteHelperPool opens it.
     *
     * @return whether it succeeded
     */
    fun prepare(context: Context): Boolean {
        return try {
            val target = context.getDatabasePath(DB_NAME)
            target.parentFile?.mkdirs()
            context.assets.open(DB_NAME).use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
