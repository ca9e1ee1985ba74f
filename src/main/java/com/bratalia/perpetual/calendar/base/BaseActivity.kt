/*
 * Base for the app's activities. onCreate sets the subclass layout, then calls initView and
 * initData in that order, so subclasses only fill in those two steps. The companion object reads a
 * system property once, through reflection, when it is first loaded, and stores the result in
 * isMiui. setMiuiDarkStatusBar checks isMiui before asking the window to darken the status bar
 * icons, and setMeizuDarkStatusBar sets a flag through hidden layout fields. findCachedView keeps
 * a map from id to view, so repeated lookups skip findViewById.
 */
package com.bratalia.perpetual.calendar.base

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bratalia.perpetual.calendar.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Runtime permission names kept for subclasses; nothing in this class requests them.
     */
    @JvmField
    protected val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    companion object StatusBarHelper {
        @JvmField
        var isMiui: Boolean = false


        // Runs once, when the companion is first used; if any reflection step fails, such as a
        // missing class or method, the flag stays false.
        init {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getDeclaredMethod("get", String::class.java)
                val cName = m.invoke(c, "ro.miui.ui.version.name") as String
                // isMiui becomes true only when the property string sorts at or after V6 and the
                // device is below Android N.
                if (cName >= "V6" && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    isMiui = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 设置魅族状态栏深色图标，仅在 Android N 以下生效
         *
         * @param window 需要设置的窗口
         * @return 成功执行返回true
         */
        fun setMeizuDarkStatusBar(window: Window?): Boolean {
            // Returns false at once on Android N and later; below N it also returns false for a
            // null window or a missing field.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                return false
            var result = false
            if (window != null) {
                try {
                    val lp = window.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    val bit = darkFlag.getInt(null)
                    var value = meizuFlags.getInt(lp)
                    // Only sets the bit and keeps the other flags; nothing here clears it.
                    value = value or bit
                    meizuFlags.setInt(lp, value)
                    // Assigning the attributes back makes the window apply the changed flags.
                    window.attributes = lp
                    result = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each subclass gives its layout. It is set before initView so that views can be found
        // there.
        setContentView(getLayoutId())
        initView()
        initData()
    }

    @SuppressLint("PrivateApi")
    protected fun setMiuiDarkStatusBar() {
        // Does nothing unless the companion's check set isMiui.
        if (isMiui) {
            val clazz = window.javaClass

            try {
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val extraFlagField =
                    clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                extraFlagField.invoke(
                    window,
                    darkModeFlag,
                    darkModeFlag
                ) //只需要将第一个参数的值与第二个参数的值设为一样即可
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    protected open fun getLayoutId(): Int = R.layout.activity_main
    protected abstract fun initView()
    protected abstract fun initData()


    /**
     * 已查找过的View缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 使用缓存查找 View
     *
     * @param id ID
     * @return View
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A found view is cached. A null result is stored too, but get then returns null, so that
        // id is searched again on the next call.
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
