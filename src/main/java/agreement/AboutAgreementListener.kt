package agreement

import android.view.View
import androidx.fragment.app.Fragment
import common.ui.privacy.AgreementClickSpan

/**
 * Opens the user agreement, as the consent dialog's link does.
 */
class AboutAgreementListener(private val fragment: Fragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        AgreementClickSpan(fragment.requireContext(), true).onClick(v)
    }
}
