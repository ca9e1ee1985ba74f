/*
 * Runs submitted tasks one at a time on a single background thread, created on the first execute.
 */
package com.bratalia.perpetual.calendar.ganzhi

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {

    private var executor: ExecutorService? = null

    fun execute(r: Runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
        executor!!.execute(r)
    }

    fun shutdown() {
        if (executor != null && !executor!!.isShutdown) {
            // Queued tasks are dropped and a running one interrupted; the next execute creates a
            // new thread.
            executor!!.shutdownNow()
            executor = null
        }
    }
}
