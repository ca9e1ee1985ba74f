/*
 * Shows an app splash screen inside the host's view group. It inflates a layout with the app icon
 * and name, asks the presenter for a splash, and then either loads an image through Glide or hands
 * a container to one of several third-party splash SDKs chosen by a flag string. A one-second
 * countdown on a main-thread handler runs beside the request and ends the splash at zero, unless
 * an SDK reports a presented view, which stops the countdown. Outcomes funnel through callBack,
 * which calls the builder's listener and then detaches. The constructor already adds the view, and
 * show() must be called afterwards to start the request and countdown, while duration, isSkip and
 * mStateStr are shared by the skip button, the image listener and the SDK listeners.
 */
package com.vallelia.news.splashlibrary.view

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import api.download.API_DownloadMgr
import api.txSplash.Splash_API_BD
import api.txSplash.Splash_API_KS
import api.txSplash.Splash_API_TT
import api.txSplash.Splash_API_TX
import api.webview.API_WebView

import c.a.r.NetUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.news.splashlibrary.R
import e.j.a.a.b.BaseSplashView
import e.j.a.a.c.SplashModelImpl
import e.j.a.a.d.SplashPresenter
import e.j.a.a.e.SplashConfig

import java.io.File

/**
 * Takes every setting, the host view group, the context and the outcome listener from
 * splashBuilder, and the init block inflates and attaches the view during construction.
 */
class SplashView(private val splashBuilder: SplashViewBuilder) : BaseSplashView {

    /**
     * Countdown tick in milliseconds; each tick lowers duration by one, so duration counts
     * seconds.
     */
    private val delayTime = 1000

    /**
     * Created in initView when still null, which is why show() can dereference it with !!.
     */
    private var presenter: SplashPresenter? = null

    private lateinit var mInflater: LayoutInflater
    private lateinit var mSpView: View

    private lateinit var mAppIcon: ImageView
    private lateinit var mIdoImg: ImageView
    private lateinit var mGGImg: ImageView
    private var target: Target<Drawable>? = null

    /**
     * Seconds left. Traced from 6 with show() posting the first tick at once, the ticks display 5,
     * 4, 3, 2, 1 and 0 at seconds 0 to 5, and the tick at second 6 finds 0 and calls callBack, so
     * the splash lasts about six seconds. The SDK failure handlers read it to decide whether a
     * fallback is still worth trying.
     */
    private var duration = 6

    private lateinit var mAppName: TextView
    private lateinit var mSkipBtn: TextView
    private lateinit var mBottomLayout: LinearLayout
    private lateinit var mOtherLayout: FrameLayout
    /**
     * Set by the skip button; the SDK dismiss handlers check it so that a skip is not followed by
     * a success report from the same SDK.
     */
    private var isSkip = false
    /**
     * State reported when the countdown reaches zero. It starts as success and the image listener
     * sets it to success again, so a countdown that runs out always counts as success.
     */
    private var mStateStr = "SplashSuccess"

    /**
     * Bound to the main looper, so countdown ticks and the delayed click reports run on the UI
     * thread where the views are changed.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    // Counts down once per second and finishes the splash with the current state at zero
    private val timerRunnable = object : Runnable {
        override fun run() {
            // The zero check comes before the decrement, so 0 stays on screen for a full tick
            // before the finish.
            if (duration == 0) {
                callBack(mStateStr)
                return
            }
            --duration
            showDuration(duration)
            mHandler.postDelayed(this, delayTime.toLong())
        }

    }

    /**
     * All properties are declared above this block, so their initializers run before initView; a
     * property with an initializer placed below it would overwrite what initView set, presenter
     * above all.
     */
    init {
        initView()
    }

    /**
     * Does nothing when the builder has no listener, and then no detach happens either. Otherwise
     * it first stops the countdown so a pending tick cannot report a second outcome, calls the
     * listener method that matches the state, and detaches; an unmatched state string only
     * detaches.
     */
    private fun callBack(state:String){
        if(splashBuilder.callBack!=null){
            mHandler.removeCallbacks(timerRunnable)
            when (state){
                "SplashSuccess" -> splashBuilder.callBack?.onSuccess()
                "SplashFail" -> splashBuilder.callBack?.onFail()
                "SplashSkip" -> splashBuilder.callBack?.onSkip()
                "SplashClick" -> splashBuilder.callBack?.onClick()
            }
            detach()
        }
    }

    /**
     * Tears down in this order: presenter, SDK views in mOtherLayout, every pending handler task
     * (countdown ticks and 500 ms click reports), then the builder. An exception from any step is
     * caught and reported as flash_failed with the file, line and method of its top stack frame.
     */
    private fun detach() {
        try {
            presenter?.detachView()
            mOtherLayout.removeAllViews()
            mHandler.removeCallbacksAndMessages(null)
            splashBuilder.clean()
        } catch (e: Exception) {
            e.printStackTrace()
            val element = e.stackTrace[0]
            val exceptionInfoMaps =
                HashMap<String, String>()
            exceptionInfoMaps["detachError"] =
                "File=${element.fileName}-Line=${element.lineNumber}-Method=${element.methodName}"
            UMPostUtils.onEventMap(context, "flash_failed", exceptionInfoMaps)
        }
    }


    /**
     * Runs from the constructor. It builds the view tree, fills in the icon and name, wires the
     * skip button and default background, links presenter and model, and adds the view to the
     * builder's view group last, so the splash is visible before show() is called.
     */
    private fun initView() {
        presenter =
            presenter ?: SplashPresenter()
        mInflater = LayoutInflater.from(splashBuilder.context)
        // Inflated without a parent and attached only at the end of this method, once all children
        // are set up.
        mSpView = mInflater.inflate(R.layout.splash_layout, null)
        mAppIcon = mSpView.findViewById(R.id.bottom_appIcon)
        // Stays null when the package lookup fails, which leaves the icon view empty.
        var bitmapIcon: Bitmap? = null
        try {
            val pName = context.packageName
            val drawable = context.packageManager.getApplicationInfo(
                pName,
                0
            ).loadIcon(context.packageManager)
            // An adaptive icon (Android 8 and later) is no BitmapDrawable, so it is drawn into a
            // bitmap.
            bitmapIcon = (drawable as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            ).also { drawable.setBounds(0, 0, it.width, it.height); drawable.draw(Canvas(it)) }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        mAppIcon.setImageBitmap(bitmapIcon)
        mGGImg = mSpView.findViewById(R.id.GGImg)
        mIdoImg = mSpView.findViewById(R.id.idoImg)
        mAppName = mSpView.findViewById(R.id.bottom_appName)
        mSkipBtn = mSpView.findViewById(R.id.skipText)
        mBottomLayout = mSpView.findViewById(R.id.bottomLayout)
        mOtherLayout = mSpView.findViewById(R.id.otherLayout)
        setSkipBtn()
        setDefaultBg()
        // A label resource id of 0, as ApplicationInfo gives for a plain-string label, makes
        // getString throw; the catch then leaves appName null and the name text empty.
        var appName: String? = null
        try {
            val labelRes = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).applicationInfo.labelRes
            appName = context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mAppName.text = appName
        // Without the icon image the app name is made visible; with it, the name keeps whatever
        // visibility the layout gives it.
        if (!splashBuilder.isShowIcon) {
            mIdoImg.visibility = View.GONE
            mAppName.visibility = View.VISIBLE
        } else {
            mIdoImg.visibility = View.VISIBLE
        }
        // Links the presenter back to this view and gives it a model only when it has none.
        presenter?.let {
            it.view = this
            if (it.model == null) {
                it.model =
                    SplashModelImpl()
            }
        }
        val viewGroup = splashBuilder.viewGroup
        viewGroup.addView(mSpView)
    }


    /**
     * Only hides the bottom bar in full-show mode; it never makes the bar visible again.
     */
    private fun setBottomLayout() {
        if (splashBuilder.isFullShow) {
            mBottomLayout.visibility = View.GONE
        }
    }

    private fun setDefaultBg() {
        val mDefaultIndex = splashBuilder.defaultBgResId
        mGGImg.setBackgroundResource(mDefaultIndex)
    }

    /**
     * Also stores time in duration, so the text and the countdown stay in step; for example time 3
     * shows the skip label followed by 3.
     */
    private fun showDuration(time: Int) {
        duration = time
        val showTime = String.format("跳过 %d", time)
        mSkipBtn.text = showTime
    }

    /**
     * Called again when the image loads, and each call replaces the listener. isSkip is set before
     * reporting, so SDK dismiss handlers that run later see the skip.
     */
    private fun setSkipBtn() {
        mSkipBtn.setOnClickListener {
            isSkip = true
            UMPostUtils.onEvent(
                context,
                "flash_skip"
            )
            callBack("SplashSkip")
        }
    }

    /**
     * Application context of the builder's context; the !! throws if the builder has none, and
     * every analytics call here goes through this getter.
     */
    override fun getContext(): Context {
        return splashBuilder.context!!.applicationContext
    }

    /**
     * Common failure path: logs under DOSPLASH, reports flash_failed with the message as the
     * error, then ends the splash as SplashFail.
     */
    override fun onError(msg: String) {
        Log.e("DOSPLASH", msg)
        val params = HashMap<String, String>()
        params["error"] = msg
        UMPostUtils.onEventMap(context, "flash_failed", params)
        callBack("SplashFail")
    }


    /**
     * Installs the click handler for a download-type splash image. A click reports flash_click
     * with clickTypeId as key and id as value, ends the splash as SplashClick, and only then
     * queues the download, so the splash is already detached when the file is queued.
     */
    override fun setDownloadClick(
        fileUrl: String,
        titleName: String,
        packageName: String,
        iconUrl: String,
        clickTypeId: Int,
        id: String
    ) {
        mGGImg.setOnClickListener { v: View? ->
            val map =
                HashMap<String, String>()
            map[clickTypeId.toString()] = id
            UMPostUtils.onEventMap(
                context,
                "flash_click",
                map
            )
            callBack("SplashClick")
            if (API_DownloadMgr.getInstance() != null) {
                var dlPath = Environment.getExternalStorageDirectory().toString() + File.separator
                dlPath += "IBOX/download/"
                val dlFilePath = File(dlPath)
                // Creates the download folder tree under external storage when it is missing.
                if (!dlFilePath.exists()) dlFilePath.mkdirs()
                // The file name is the last path segment of packageName plus the current time in
                // epoch seconds; for example packageName a.b at second 1700 gives a.b_1700.apk
                // inside IBOX/download/.
                dlPath += File(packageName).name + "_" + System.currentTimeMillis() / 1000 + ".apk"
                API_DownloadMgr.getInstance().addNewDownload(
                    fileUrl, titleName, dlPath, packageName, iconUrl, true,
                    null, API_DownloadMgr.DL_TYPE.Flash, context
                )
            } else {
                // Without a download manager instance, the file URL is opened through NetUtils
                // instead.
                NetUtils.openUrl(context, fileUrl)
            }
        }
    }

    /**
     * Same click flow as setDownloadClick, but the target URL opens in the library web view when
     * its instance exists, otherwise through NetUtils.openUrl.
     */
    override fun setOpenClick(url: String, clickTypeId: Int, id: String) {
        mGGImg.setOnClickListener { v: View? ->
            val map =
                HashMap<String, String>()
            map[clickTypeId.toString()] = id
            UMPostUtils.onEventMap(
                context,
                "flash_click",
                map
            )
            callBack("SplashClick")
            if (API_WebView.getInstance() != null) {
                API_WebView.getInstance().startWebViewActivity(context, url)
            } else {
                NetUtils.openUrl(context, url)
            }

        }
    }


    /**
     * Starts the splash after construction. With no network it fails at once without asking the
     * presenter; otherwise it asks the presenter for a splash and posts the first countdown tick
     * immediately, so request and countdown run side by side.
     */
    fun show() {
        if (NetUtils.isNetworkAvailable(context)) {
            UMPostUtils.onEvent(context, "flash_start")
            presenter!!.requestSplash()
            mHandler.post(timerRunnable)
        } else {
            UMPostUtils.onEvent(context, "no_internet")
            Log.e("DOSPLASH", "No NetWork")
            callBack("SplashFail")
        }
    }

    /**
     * Loads the splash image into mGGImg. Both listener methods return false, so Glide still does
     * its own handling: on failure it applies any error placeholder, and on success it sets the
     * drawable on the view.
     */
    override fun showImg(url: String, id: String) {
        target = Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e("DOSPLASH", context!!.getString(R.string.loadimgerror))
                    // Fails the whole splash and reports this message as the failure reason.
                    onError("flash_ziying_failed")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The image is now shown: the skip button appears, the placeholder icon hides
                    // and the bottom bar hides in full-show mode, while the countdown keeps
                    // running and ends the splash.
                    mSkipBtn.visibility = View.VISIBLE
                    mIdoImg.visibility = View.GONE
                    setSkipBtn()
                    setBottomLayout()
                    val map =
                        HashMap<String, String>()
                    map["AdId"] = id
                    UMPostUtils.onEventMap(context, "flash_show", map)
                    // A non-bitmap result is taken as an animated GIF and played once; any other
                    // drawable type fails the cast, which is only logged.
                    try {
                        if (resource !is BitmapDrawable) {
                            (resource as GifDrawable).setLoopCount(1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mStateStr = "SplashSuccess"
                    return false
                }

            }).into(mGGImg)
    }

    /**
     * Hands the splash to a third-party SDK chosen by flag. Most branches fall back to
     * presenter.showNextSplash when the SDK instance or its position id is missing. Success comes
     * from the SDK's own dismiss or time-over event, clicks are reported 500 ms later, and a
     * loaded or presented SDK view stops the countdown so the SDK controls the timing. An unknown
     * flag does nothing, leaving the countdown to end the splash as success.
     */
    override fun showOtherSDK(
        flag: String,
        splashWidth: Int,
        splashHeight: Int
    ) {
        // Shared by all callbacks of the one listener created below; a click keeps the later
        // dismiss from reporting success, so the delayed SplashClick becomes the outcome.
        var isClick = false
        when (flag) {
            "TOUTIAO" -> {
                val splashltt =
                    Splash_API_TT.getInstance()
                if (splashltt != null) {
                    // A null or empty position id skips this SDK and moves on to the next source.
                    if (!splashBuilder.ttNativePosID.isNullOrEmpty()) {
                        splashltt.LoadSplash(
                            context, splashBuilder.ttAppId,
                            splashBuilder.ttNativePosID, splashWidth, splashHeight,
                            SplashConfig.isDebug,
                            object : Splash_API_TT.SplashListener {
                                override fun onError(i: Int, s: String) {
                                    Log.e("DOSPLASH", "JRTTError:$i $s")
                                    val params: MutableMap<String, String> = HashMap()
                                    params["error"] = "$i:$s"
                                    UMPostUtils.onEventMap(
                                        context,
                                        "jrtt_pullfaild",
                                        params
                                    )
                                    // Only try the next source while enough countdown time remains
                                    if (duration >= 2) presenter?.showNextSplash() else {
                                        // Qualified so it reaches the view's one-argument onError
                                        // rather than this listener's onError(Int, String).
                                        this@SplashView.onError("JRTTFail Time is less than 2 seconds")
                                    }
                                }

                                // Time over with neither click nor skip means the splash ran its
                                // full course.
                                override fun onTimeOver() {
                                    if (!isClick && !isSkip) {
                                        callBack("SplashSuccess")
                                    }
                                }

                                override fun onClicked(view: View?, type: Int) {
                                    UMPostUtils.onEvent(
                                        context,
                                        "jrtt_click"
                                    )
                                    isClick = true
                                    // The click outcome is posted 500 ms later; if another outcome
                                    // calls callBack first, detach clears pending handler tasks
                                    // and this report is dropped.
                                    mHandler.postDelayed({
                                        callBack("SplashClick")
                                    }, 500)
                                }

                                override fun onShow(view: View?, type: Int) {
                                    UMPostUtils.onEvent(
                                        context,
                                        "jrtt_show"
                                    )
                                }

                                override fun onLoaded(view: View?) {
                                    UMPostUtils.onEvent(
                                        context,
                                        "jrtt_pullsucceed"
                                    )
                                    // Once the SDK view has loaded, the view's own skip button
                                    // hides and the countdown stops; mOtherLayout is cleared
                                    // before the SDK view is added, so only one SDK view is shown.
                                    mSkipBtn.visibility = View.GONE
                                    mHandler.removeCallbacks(timerRunnable)
                                    setBottomLayout()
                                    mOtherLayout.removeAllViews()
                                    mOtherLayout.addView(view)
                                }

                                override fun onSkip() {
                                    UMPostUtils.onEvent(
                                        context,
                                        "jrtt_skip"
                                    )
                                    callBack("SplashSkip")
                                }

                                // A timeout fails the splash outright, without trying the next
                                // source.
                                override fun onTimeout() {
                                    UMPostUtils.onEvent(
                                        context,
                                        "jrtt_timeout"
                                    )
                                    this@SplashView.onError("jrtt_timeout")
                                }
                            })
                    } else {
                        Log.e("DOSPLASH", "No JRTT PosID")
                        presenter?.showNextSplash()
                    }
                } else {
                    Log.e("DOSPLASH", "No JRTT SDK")
                    presenter?.showNextSplash()
                }
            }
            "BAIDU" -> {
                val splashbd =
                    Splash_API_BD.getInstance()
                if (splashbd != null) {
                    // This SDK is given mOtherLayout to fill; unlike the other branches, no
                    // position id is checked before loading.
                    splashbd.LoadSplash(
                        mOtherLayout,
                        splashBuilder.bdAppId,
                        splashBuilder.bdNativePosID,
                        object : Splash_API_BD.SplashListener {
                            override fun onDismissed() {
                                if (!isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onClick() {
                                isClick = true
                                UMPostUtils.onEvent(
                                    context,
                                    "bd_click"
                                )
                                mHandler.postDelayed({
                                    Log.e(
                                        "DOSPLASH",
                                        "onClick"
                                    )
                                    callBack("SplashClick")
                                }, 500)
                            }

                            // Landing-page close is ignored.
                            override fun onLpClosed() {}
                            // Presentation stops the countdown, so from here on only the SDK's own
                            // events end the splash.
                            override fun onPresent() {
                                UMPostUtils.onEvent(
                                    context,
                                    "bd_pullsucceed"
                                )
                                mHandler.removeCallbacks(
                                    timerRunnable
                                )
                                setBottomLayout()
                            }

                            override fun onFailed(msg: String?) {
                                val params: MutableMap<String, String> = HashMap()
                                params["error"] = "$msg"
                                UMPostUtils.onEventMap(
                                    context,
                                    "bd_pullfailed",
                                    params
                                )
                                if (duration >= 2) presenter?.showNextSplash() else {
                                    // The listener has no onError of its own, so this plain call
                                    // resolves to the view's onError(String).
                                    onError("BDFail Time is less than 2 seconds")
                                }
                            }

                        })
                } else {
                    presenter?.showNextSplash()
                }
            }
            "FIRST_GDT", "GDT" -> {
                val splash =
                    Splash_API_TX.getInstance()
                if (splash != null) {
                    if (!splashBuilder.txNativePosID.isNullOrEmpty()) {
                        splash.SplashTx(
                            mOtherLayout,
                            splashBuilder.txNativePosID,
                            object : Splash_API_TX.SplashListener {
                                // This branch reports its show event at dismissal, not at
                                // presentation.
                                override fun onDismissed() {
                                    UMPostUtils.onEvent(
                                        context,
                                        "gdt_show"
                                    )
                                    if (!isClick && !isSkip) {
                                        callBack("SplashSuccess")
                                    }
                                }

                                override fun onClick() {
                                    isClick = true
                                    UMPostUtils.onEvent(
                                        context,
                                        "gdt_click"
                                    )
                                    mHandler.postDelayed({
                                        Log.e(
                                            "DOSPLASH",
                                            "onClick"
                                        )
                                        callBack("SplashClick")
                                    }, 500)
                                }

                                override fun onPresent() {
                                    mHandler.removeCallbacks(
                                        timerRunnable
                                    )
                                    setBottomLayout()
                                }

                                override fun onFailed(code: String, msg: String) {
                                    Log.e(
                                        "DOSPLASH",
                                        "GDTFail:$code:$msg"
                                    )
                                    val params: MutableMap<String, String> = HashMap()
                                    params["error"] = "$code:$msg"
                                    UMPostUtils.onEventMap(
                                        context,
                                        "gdt_pullfailed",
                                        params
                                    )
                                    if (duration >= 2) presenter?.showNextSplash() else {
                                        onError("GdtFail Time is less than 2 seconds")
                                    }
                                }

                                override fun onLoaded() {
                                    UMPostUtils.onEvent(
                                        context,
                                        "gdt_pullsucceed"
                                    )
                                }
                            })
                    } else {
                        Log.e("DOSPLASH", "No GDT PosID")
                        presenter?.showNextSplash()
                    }
                } else {
                    Log.e("DOSPLASH", "No GDT SDK")
                    presenter?.showNextSplash()
                }
            }
            "KS" -> {
                val splashks =
                    Splash_API_KS.getInstance()
                // A missing, empty or non-numeric ksNativePosID moves on to the next source, as a
                // missing SDK does.
                val posid = splashBuilder.ksNativePosID?.toLongOrNull()
                // Both the SDK instance and a parsed position id are needed to load; otherwise the
                // else branch falls back.
                if (splashks != null && posid != null) {
                    splashks.loadSplashKS(
                        mOtherLayout,
                        posid,
                        object : Splash_API_KS.SplashListener {
                            override fun onDismissed() {
                                if (!isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onClick() {
                                isClick = true
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_click"
                                )
                                mHandler.postDelayed({
                                    Log.e(
                                        "DOSPLASH",
                                        "onClick"
                                    )
                                    callBack("SplashClick")
                                }, 500)
                            }

                            override fun onFailed(code: Int, msg: String) {
                                Log.e(
                                    "DOSPLASH",
                                    "KSError:$code $msg"
                                )
                                val params: MutableMap<String, String> = HashMap()
                                params["error"] = "$code:$msg"
                                UMPostUtils.onEventMap(
                                    context,
                                    "ks_pullfailed",
                                    params
                                )
                                if (duration >= 2) presenter?.showNextSplash() else {
                                    onError("KSFail Time is less than 2 seconds")
                                }
                            }

                            override fun onLoaded() {
                                // Hides the view's own skip button as soon as the SDK has loaded,
                                // before it presents.
                                mSkipBtn.visibility = View.GONE
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_pullsucceed"
                                )
                            }

                            override fun onPresent() {
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_show"
                                )
                                mHandler.removeCallbacks(
                                    timerRunnable
                                )
                                setBottomLayout()
                            }

                            override fun onSkipped() {
                                callBack("SplashSkip")
                            }

                            override fun onDownloadTipsShow() {
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_download_tip_show"
                                )
                            }

                            override fun onDownloadTipsDismiss() {
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_download_tip_dismiss"
                                )
                                // Success here requires a prior click and no skip, the reverse of
                                // the click condition in onDismissed.
                                if (isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onDownloadTipsCancel() {
                                UMPostUtils.onEvent(
                                    context,
                                    "ks_download_tip_cancel"
                                )
                            }
                        })
                } else presenter?.showNextSplash()
            }
        }
    }

}
