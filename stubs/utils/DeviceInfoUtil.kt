/*
 * Stand-in for the maker's device utilities (not served): the app's channel from its manifest
 * meta-data UMENG_CHANNEL, and a line on the device.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceInfoUtil {
    fun getChannel(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL")

    /** The device's maker, model and Android version. */
    fun getDeviceInfo(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
}
