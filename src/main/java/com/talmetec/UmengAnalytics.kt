/*
 * Forwards lifecycle, privacy-grant, kill and event reports straight to MobclickAgent or
 * UMConfigure, while a local flag decides whether events are also echoed to Logcat at error level.
 */
package com.talmetec

import android.content.Context
import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengAnalytics {
  private var TAG = "MobclickAgent"
  private var logEnabled = false

  /**
   * Turns off the SDK's logging and the local echo together; App calls this after each init
   * attempt.
   */
  fun disableLog() {
    UMConfigure.setLogEnabled(false)
    logEnabled = false
  }

  fun onResume(context: Context) {
    MobclickAgent.onResume(context)
  }

  fun onPause(context: Context) {
    MobclickAgent.onPause(context)
  }

  /**
   * Reports whether the user agreed to the privacy policy.
   */
  fun submitPolicyGrant(context: Context, granted: Boolean) {
    UMConfigure.submitPolicyGrantResult(context, granted)
  }

  /**
   * Saves the session before the process ends.
   */
  fun onKillProcess(context: Context) {
    MobclickAgent.onKillProcess(context)
  }

  fun onEventMap(context: Context, statisticsName: String, map: Map<String, String>) {
    MobclickAgent.onEvent(context, statisticsName, map)
    // The event is sent whether or not this echo runs.
    if (logEnabled) {
      Log.e(TAG, "val:[$statisticsName] $map")
    }
  }

  fun onEvent(context: Context, statisticsName: String) {
    MobclickAgent.onEvent(context, statisticsName)
    if (logEnabled) {
      Log.e(TAG, "val:[$statisticsName]")
    }
  }
}
