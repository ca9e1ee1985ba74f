/*
 * Starts an ACTION_VIEW intent on the feedback_url string from the fragment, so whichever app
 * handles that address opens it.
 */
package listener

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.bratalia.perpetual.calendar.R

/**
 * Opens the feedback address.
 */
class FeedbackListener(private val fragment: Fragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.feedback_url))))
    }
}
