/*
 * Drives the first-launch consent, which is stored as the boolean first in the GlobalConfig
 * preferences. firstLaunch resets the process and starts the splash without an intent. It checks
 * that no activity has started yet and returns the consent dialog. assertMainStarts checks that
 * MainActivity follows. The tests cover agreeing, the two links in the message, declining into a
 * second prompt whose OK also agrees, and the library dialogs on their own.
 */
package com.bratalia.perpetual.calendar

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bratalia.perpetual.calendar.activity.MainActivity
import com.bratalia.perpetual.calendar.activity.SplashActivity
import com.zenvivel.privacy.AgreementCheckDialog
import com.zenvivel.privacy.AgreementDialog
import common.ui.privacy.AgreementClickSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Mode 0 is MODE_PRIVATE; the default false means a fresh install reads as no consent.
     */
    private fun consented() = app.getSharedPreferences("GlobalConfig", 0).getBoolean("first", false)

    private fun firstLaunch(): Dialog {
        freshProcess()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleFor(1000)
        // Nothing may start before an answer, so the splash waits on the dialog.
        assertNull(shadowOf(app).nextStartedActivity)
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun assertMainStarts() {
        idleFor(600)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreeStoresConsentAndGoesOnToMain() {
        firstLaunch().findViewById<View>(R.id.user_privacy_ok).performClick()
        assertTrue(consented())
        assertMainStarts()
    }

    @Test
    fun linksOpenTheUserAgreementAndThePrivacyPolicy() {
        val message = firstLaunch().findViewById<TextView>(R.id.msg)
        val text = message.text as Spanned
        val spans = text.getSpans(0, text.length, AgreementClickSpan::class.java)
        // The spans come in text order, user agreement then privacy policy, and each opens its own
        // address string.
        assertEquals(listOf("用户协议", "隐私政策"), spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans[0].onClick(message)
        assertEquals(Uri.parse(app.getString(R.string.user_agreement_url)), shadowOf(app).nextStartedActivity.data)
        spans[1].onClick(message)
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun declineOpensTheSecondPromptWhereReturnCountsAsAgree() {
        val consent = firstLaunch()
        // Declining hides the first dialog and shows a different one, whose decline button reads
        // 退出应用.
        consent.findViewById<View>(R.id.user_privacy_none).performClick()
        assertFalse(consent.isShowing)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt !== consent && prompt.isShowing)
        assertEquals("退出应用", prompt.findViewById<TextView>(R.id.user_privacy_none).text)
        // The prompt's OK stores consent just as agreeing does, and MainActivity follows.
        prompt.findViewById<View>(R.id.user_privacy_ok).performClick()
        assertTrue(consented())
        assertMainStarts()
    }

    @Test
    fun libraryDialogs_checkBoxGatesAcceptAndDeclineOpensThePrompt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = ArrayList<String>()
        val check = AgreementCheckDialog(activity)
        check.callback = object : AgreementCheckDialog.CheckDialogCallback {
            override fun onCheck() { answers.add("check") }
            override fun onCancel() { answers.add("cancel") }
        }
        check.contentView.findViewById<View>(R.id.user_privacy_ok).performClick()
        // OK without the check box ticked gives no callback.
        assertEquals(emptyList<String>(), answers)
        check.contentView.findViewById<CheckBox>(R.id.privacy_check).isChecked = true
        check.contentView.findViewById<View>(R.id.user_privacy_ok).performClick()
        // Once the box is ticked, OK calls onCheck once.
        assertEquals(listOf("check"), answers)

        val agreement = AgreementDialog(activity).setCallback(object : AgreementDialog.AgreementCallback {
            override fun onCancel() { answers.add("cancel") }
            override fun onCheck() { answers.add("return") }
        })
        agreement.show()
        agreement.contentView.findViewById<View>(R.id.user_privacy_none).performClick()
        // dialog is nullable, and a missing dialog counts as not showing.
        assertFalse(agreement.dialog?.isShowing ?: false)
        // The prompt's OK reaches the callback's onCheck, which records "return".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.user_privacy_ok).performClick()
        assertEquals(listOf("check", "return"), answers)
    }
}
