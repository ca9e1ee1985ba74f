package policy

import android.view.View
import androidx.fragment.app.Fragment
import common.ui.privacy.AgreementClickSpan

/**
 * Opens the privacy policy, as the consent dialog's link does.
 */
class PrivacyPolicyListener(private val fragment: Fragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        AgreementClickSpan(fragment.requireContext(), false).onClick(v)
    }
}
