package callback

import android.app.Activity
import com.zenvivel.toutiaolibrary.TT_FullVideo

/**
 * Closes the full-screen video screen when no video ad can be had.
 */
class FullVideoCallback(private val activity: Activity) : TT_FullVideo.Listener {
    override fun onNoAd(message: String) {
        activity.finish()
    }
}
