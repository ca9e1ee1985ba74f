/*
 * Reports whether the active network is connected; with no active network the null is not equal to
 * true, so the answer is false.
 */
package com.common.util

import android.content.Context
import android.net.ConnectivityManager

object Utils {
    /**
     * Whether a network is connected.
     */
    fun checkNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
