/*
 * Sets up Umeng analytics at process start and again after the privacy agreement, but initialises
 * the SDK only in the process whose name equals the package name. initOnSplash then, once per
 * process, attaches a ProcessLifecycleObserver to the process lifecycle and feeds it the class
 * name of each resumed Activity, so the observer holds the most recently resumed screen.
 */
package com.bratalia.perpetual.calendar

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process

import androidx.lifecycle.ProcessLifecycleOwner

import com.talmetec.UmengAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * desc: 入口
 */
class App : Application() {

  /**
   * Shows the video ad on the way back from the background; added once, on the first splash.
   */
  private var processObserver: ProcessLifecycleObserver? = null

  override fun onCreate() {
    super.onCreate()
    initUmeng()
  }

  private fun initUmeng() {
    UmengAnalytics.run {
      val appContext = this@App.applicationContext
      // getProcessName returns an empty string when no running process has this pid, so the match
      // fails and init is skipped; other processes skip it too but still get logging turned off
      // below.
      if (appContext.packageName == getProcessName(this@App)) {
        UMConfigure.init(this@App, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setScenarioType(this@App, MobclickAgent.EScenarioType.E_UM_NORMAL)
      }
      disableLog()
    }
  }

  /**
   * desc: 用户同意隐私政策后的初始化
   */
  fun initAfterPrivacyAgreed() {
    initUmeng()
  }

  /**
   * desc: 闪屏之后的初始化：回到前台的视频广告观察者，记下最后显示的 Activity
   */
  fun initOnSplash() {
    // Repeat calls return here, so the observer and the activity callbacks are registered at most
    // once.
    if (processObserver != null) return
    val observer = ProcessLifecycleObserver(this)
    processObserver = observer
    ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
      override fun onActivityResumed(activity: Activity) {
        observer.lastActivityName = activity.javaClass.name
      }

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityPaused(activity: Activity) {}
      override fun onActivityStopped(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityDestroyed(activity: Activity) {}
    })
  }

  /**
   * desc : 获取进程号对应的进程名
   *
   * @param context : 上下文
   * @return 进程名
   */
  private fun getProcessName(context: Context): String? {
    val pid = Process.myPid()
    val runningApps =
      (context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
    var runningAppsStr = ""
    // Each entry is checked against this pid; with no match the empty default is returned.
    for (procInfo in runningApps) {
      if (procInfo.pid == pid) {
        runningAppsStr = procInfo.processName
      }
    }
    return runningAppsStr
  }

}
