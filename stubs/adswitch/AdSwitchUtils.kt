/*
 * Stand-in for the maker's ad switch (its server is not rebuilt here): it answers from the switch
 * data stored on the device, SMResponseData JSON under "data" in the preferences "ad_switch", and
 * answers closed when there is none. Nothing in the app stores it; a test or a run may.
 */
package adswitch

import android.content.Context
import com.google.gson.Gson
import com.zenvivel.switchmodel.bean.SMData
import com.zenvivel.switchmodel.bean.SMResponseData

object AdSwitchUtils {
    const val PREFS_NAME = "ad_switch"
    const val DATA_KEY = "data"

    private fun switchData(context: Context): SMData? {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(DATA_KEY, null) ?: return null
        return Gson().fromJson(json, SMResponseData::class.java).data.firstOrNull()
    }

    fun isAdOpen(context: Context): Boolean = switchData(context)?.adIsOpen ?: false

    fun getIntervalSeconds(context: Context): Int = switchData(context)?.uadIntervalSeconds ?: 0
}
