/*
 * Puts AboutFragment into a bare FragmentActivity. It then checks the version line and checks that
 * clicking each of the four rows starts a view intent on that row's address string.
 */
package com.bratalia.perpetual.calendar

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bratalia.perpetual.calendar.fragment.AboutFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test
    fun showsVersionAndDeviceAndEachRowOpensItsAddress() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val about = AboutFragment()
        // commitNow attaches the fragment synchronously, so its views exist for the assertions
        // below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, about).commitNow()
        val app = RuntimeEnvironment.getApplication()
        assertEquals("1.0 ${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}", about.mVersion.text)
        val rows = mapOf(
            R.id.privacyPolicyView to R.string.privacy_policy_url,
            R.id.aboutAgreementView to R.string.user_agreement_url,
            R.id.icpText to R.string.icp_url,
            R.id.aboutFeedBackView to R.string.feedback_url
        )
        for ((row, address) in rows) {
            about.requireView().findViewById<View>(row).performClick()
            // nextStartedActivity takes the oldest intent not yet read, so each check sees the
            // intent from the click just made.
            assertEquals(Uri.parse(app.getString(address)), shadowOf(app).nextStartedActivity.data)
        }
    }
}
