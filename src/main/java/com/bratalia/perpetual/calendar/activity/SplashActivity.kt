/*
 * Entry screen that shows a splash ad in a container and then opens MainActivity. initData builds
 * a SplashAdBuilder whose listener sends every outcome except onShow to jumpToMain, and it
 * registers a new SplashAd on the shared AdManager. It then shows the privacy agreement on first
 * run or goes straight to startDelayedJump. jumpToMain is a two-step gate: a call made while
 * isSplashDone is false only sets it, and the next call navigates. onResume, the ad callbacks and
 * the 500 ms delayed runnable all feed that gate, while onPause re-arms it so a step taken in the
 * background is completed on the next resume.
 */
package com.bratalia.perpetual.calendar.activity

import admanager.AdManager

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout

import com.talmetec.UmengAnalytics
import com.zenvivel.dtcommon.privacy.AgreementDialog
import com.bratalia.perpetual.calendar.App
import com.bratalia.perpetual.calendar.R
import com.bratalia.perpetual.calendar.base.BaseActivity

import splashad.SplashAd
import splashad.SplashAdBuilder
import splashad.SplashAdListener
import splashad.SplashAdManager

import utils.DeviceInfoUtil

import java.util.HashMap

class SplashActivity : BaseActivity() {
    var adContainer: FrameLayout? = null
    /**
     * Gate for jumpToMain: true means the next call navigates. It is set by onResume and by a
     * gated call, and onPause clears it.
     */
    var isSplashDone: Boolean = false
    /**
     * Keeps startDelayedJump from posting the runnable more than once.
     */
    var isDelayPosted: Boolean = false
    /**
     * Read from the "isIcon" extra, default true; when false jumpToMain only finishes instead of
     * opening MainActivity.
     */
    var isIconLaunch: Boolean = true
    val handler: Handler = Handler()
    var jumpRunnable: Runnable? = null
    var retryCount: Int = 0
    /**
     * Assigned in initData before SplashAd reads it.
     */
    lateinit var builder: SplashAdBuilder
    public override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    public override fun initView() {
        adContainer = findViewById(R.id.container)
    }

    public override fun initData() {
        isIconLaunch = intent.getBooleanExtra("isIcon", true)
        // One runnable instance is kept so the same object is posted to the handler.
        if (jumpRunnable == null) jumpRunnable = Runnable { jumpToMain() }
        val channelName = DeviceInfoUtil.getChannel(applicationContext)
        val splashId = if (channelName == "huawei") "HUAWEI_SPLASH_CODE_ID" else "SPLASH_CODE_ID"
        val adBuilder = SplashAdBuilder(this)
        adBuilder.codeId = splashId
        adBuilder.adType = 2
        adBuilder.expressMode = false
        adBuilder.container = adContainer
        // Each callback counts as one step of the jumpToMain gate, so an ad outcome can finish the
        // splash before or after the delayed jump.
        adBuilder.listener = object : SplashAdListener {
            override fun onFailed() {
                jumpToMain()
            }

            override fun onDismissed() {
                jumpToMain()
            }

            override fun onClick() {
                jumpToMain()
            }

            override fun onSuccess() {
                jumpToMain()
            }

            override fun onShow() {
            }
        }
        builder = adBuilder
        // Lazily create the shared ad manager
        if (AdManager.instance == null) {
            synchronized(AdManager::class.java) {
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager()
                }
            }
        }
        val adManager = AdManager.instance!!
        if (adManager.splashAdManager == null) {
            adManager.splashAdManager = SplashAdManager()
        }
        val splashAdManager = adManager.splashAdManager!!
        // Release the previous splash ad before creating a new one
        splashAdManager.splashAd?.destroy()
        splashAdManager.splashAd = SplashAd(builder)
        // "first" stays false until the user agrees, so the agreement dialog comes back on every
        // launch until then.
        if (!applicationContext.getSharedPreferences("GlobalConfig", MODE_PRIVATE).getBoolean("first", false)) {
            val agreementDialog = AgreementDialog(this)
            agreementDialog.listener = object : AgreementDialog.OnAgreementListener {
                // Refusal is reported and handed to UmengAnalytics.onKillProcess; no jump is
                // scheduled.
                override fun onDisagree() {
                    UmengAnalytics.submitPolicyGrant(applicationContext, false)
                    UmengAnalytics.onKillProcess(applicationContext)
                }

                override fun onAgree() {
                    // Stored before initialization runs, so later launches skip the dialog.
                    applicationContext.getSharedPreferences("GlobalConfig", MODE_PRIVATE).edit().putBoolean("first", true)
                        .apply()
                    UmengAnalytics.submitPolicyGrant(applicationContext, true)
                    (application as App).initAfterPrivacyAgreed()
                    startDelayedJump()
                }
            }
            agreementDialog.dialog = agreementDialog.builder.setView(agreementDialog.rootView).create()
            // Not cancelable, so the only ways forward are the listener's agree and disagree
            // callbacks.
            agreementDialog.dialog.setCanceledOnTouchOutside(false)
            agreementDialog.dialog.setCancelable(false)
            val attributes = agreementDialog.dialog.window!!.attributes
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            agreementDialog.dialog.window!!.attributes = attributes
            agreementDialog.dialog.show()
        } else {
            startDelayedJump()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses skip the superclass handling, so the splash cannot be left by pressing
        // Back.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) false else super.onKeyDown(keyCode, event)
    }

    fun jumpToMain() {
        // Example: onResume sets the flag, then the 500 ms runnable finds it true and navigates;
        // after onPause, an ad callback only sets the flag and the next onResume navigates.
        if (isSplashDone) {
            if (isIconLaunch) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtra("isSplash", true)
                startActivity(intent)
            }
            finish()
        } else {
            isSplashDone = true
        }
    }

    fun startDelayedJump() {
        (application as App).initOnSplash()
        val map = HashMap<String, String>()
        if (isIconLaunch) {
            map["splash"] = "isIcon"
        } else {
            map["splash"] = "noIcon"
        }
        UmengAnalytics.onEventMap(
            applicationContext,
            "flash_show_in_app",
            map
        )
        if (!isDelayPosted) {
            isDelayPosted = true
            // Fallback jump after 500 ms; if an ad callback already used up the gate, this call
            // finishes the activity.
            handler.postDelayed(jumpRunnable!!, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Re-arms the gate so a callback arriving while hidden cannot navigate; it only sets the
        // flag.
        isSplashDone = false
        UmengAnalytics.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Completes a step taken while paused; on the first resume the flag is false, so this only
        // arms the gate.
        if (isSplashDone) jumpToMain()
        isSplashDone = true
        UmengAnalytics.onResume(this)
    }

}
