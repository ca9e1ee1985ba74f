/*
 * Shows a centered loading dialog, then asks TT_FullVideo to load a full-screen video ad and
 * passes it a FullVideoCallback built from this activity. The ad slot id depends on the
 * distribution channel. isResumed follows onResume and onPause so code holding this activity can
 * tell whether it is in the foreground, and @JvmField exposes it to Java as a plain field.
 * onDestroy dismisses the dialog so its window does not outlive the activity.
 */
package com.bratalia.perpetual.calendar.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import callback.FullVideoCallback

import com.zenvivel.toutiaolibrary.TT_FullVideo
import com.talmetec.UmengAnalytics
import com.bratalia.perpetual.calendar.R

import utils.DeviceInfoUtil

class FullVideoActivity : AppCompatActivity() {
    var fullVideoAd: TT_FullVideo? = null
    @JvmField
    var isResumed = false
    var loadingDialog: AlertDialog? = null

    override fun finish() {
        super.finish()
        // Zero animation resources make closing look instant.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_loading, null, false)
        val messageText: TextView = view.findViewById(R.id.tv_message)
        messageText.text = "正在加载中..."
        loadingDialog = builder.setView(view).create()
        // Neither outside taps nor Back close the dialog, so only code can dismiss it.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)
        // Window setup and show are wrapped so that a failure there still lets the ad load below
        // run.
        try {
            val lp = loadingDialog!!.window!!.attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            loadingDialog!!.window!!.attributes = lp
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
            loadingDialog!!.show()
        } catch (e: Exception) {
        }
        val channelName = DeviceInfoUtil.getChannel(applicationContext)
        // Only the "huawei" channel gets its own slot id; every other channel, null included, uses
        // the default.
        val tt_id = if (channelName == "huawei") "HUAWEI_FULL_VIDEO_CODE_ID" else "FULL_VIDEO_CODE_ID"
        fullVideoAd = TT_FullVideo()
        fullVideoAd!!.LoadTTFullVideo(
            this,
            tt_id,
            1,
            FullVideoCallback(this)
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }
    override fun onPause() {
        super.onPause()
        UmengAnalytics.onPause(this)
        isResumed = false
    }
    override fun onResume() {
        super.onResume()
        UmengAnalytics.onResume(this)
        isResumed = true
    }
}
