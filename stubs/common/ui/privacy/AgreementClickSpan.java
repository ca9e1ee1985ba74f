/*
 * Stand-in for the maker's privacy link span (not served): a tap on the title opens the user
 * agreement or the privacy policy, whose addresses are the string resources user_agreement_url
 * and privacy_policy_url.
 */
package common.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.text.style.ClickableSpan;

import com.zenvivel.procommon.R;

public class AgreementClickSpan extends ClickableSpan {
    private final Context context;
    private final boolean isUserAgreement;

    public AgreementClickSpan(Context context, boolean isUserAgreement) {
        this.context = context;
        this.isUserAgreement = isUserAgreement;
    }

    @Override
    public void onClick(View widget) {
        String url = context.getString(isUserAgreement ? R.string.user_agreement_url : R.string.privacy_policy_url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
