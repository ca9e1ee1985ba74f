package com.support.base.setup

import android.os.Looper

object SetupGuard {
    /**
     * Pages set up their views and start locating on the main thread only; anywhere else fails loudly.
     */
    fun check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("A page must be set up on the main thread")
        }
    }
}
