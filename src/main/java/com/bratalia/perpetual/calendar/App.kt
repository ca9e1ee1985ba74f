package com.bratalia.perpetual.calendar

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import com.talmetec.UmengAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * desc: 入口
 */
class App : Application() {

  override fun onCreate() {
    super.onCreate()
    initUmeng()
  }

  private fun initUmeng() {
    UmengAnalytics.run {
      val appContext = this@App.applicationContext
      // Umeng is set up only in the main process, whose name equals the package name; other
      // processes of this app skip it.
      if (appContext.packageName == getProcessName(this@App)) {
        UMConfigure.init(this@App, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setScenarioType(this@App, MobclickAgent.EScenarioType.E_UM_NORMAL)
      }
      // Runs in every process, including those that skipped initialisation.
      disableLog()
    }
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
    // Stays empty when no running process matches this pid, so the main-process check then fails.
    var runningAppsStr = ""
    for (procInfo in runningApps) {
      if (procInfo.pid == pid) {
        runningAppsStr = procInfo.processName
      }
    }
    return runningAppsStr
  }

}
