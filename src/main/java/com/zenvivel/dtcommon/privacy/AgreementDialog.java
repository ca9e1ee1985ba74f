/*
 * Builds a privacy-consent dialog view: it inflates a layout, composes a message with two
 * clickable agreement titles, and wires the agree and decline buttons to an OnAgreementListener.
 * Declining opens an UnJoinDialog with this object as its callback, so that prompt's onReturn
 * reaches onAgree and onExit reaches onDisagree. The listener must be set before any button is
 * tapped, or no outcome is reported.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.privacy.UnJoinDialog;
import com.zenvivel.procommon.R;

import common.ui.privacy.AgreementClickSpan;

public class AgreementDialog implements UnJoinDialog.UnJoinCallback {
    public AlertDialog.Builder builder;
    public View rootView;
    /**
     * The button handlers dismiss this only when it has been assigned and is showing.
     */
    public AlertDialog dialog = null;

    public OnAgreementListener listener = null;

    public interface OnAgreementListener {
        void onDisagree();

        void onAgree();
    }

    /** Returning from the decline prompt counts as agree. */
    @Override
    public void onReturn() {
        if (listener != null) {
            listener.onAgree();
        }
    }

    /**
     * Leaving from the decline prompt is reported as a refusal.
     */
    @Override
    public void onExit() {
        if (listener != null) {
            listener.onDisagree();
        }
    }

    public AgreementDialog(Context context) {
        initView(context, null);
    }


    public AgreementDialog(Context context, String tips) {
        initView(context, tips);
    }

    /**
     * When tips is non-null, the body gets a fixed height and margins, shows tips, and the message
     * gets a longer closing sentence; otherwise the content view is hidden.
     */
    public final void initView(Context context, String tips) {
        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        rootView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null, false);
        LinearLayout vgBody = rootView.findViewById(R.id.privacy_body);
        TextView tvOk = rootView.findViewById(R.id.user_privacy_ok);
        TextView tvNo = rootView.findViewById(R.id.user_privacy_none);
        TextView tvMsg = rootView.findViewById(R.id.msg);
        TextView tvContent = rootView.findViewById(R.id.content);
        String msg = "欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读";
        SpannableString introSpan = new SpannableString(msg);

        String userAgreement = "《用户协议》";
        SpannableString agreementSpan = new SpannableString(userAgreement);
        String andmark = "及";
        SpannableString andSpan = new SpannableString(andmark);
        String privacy = "《隐私政策》";
        SpannableString privacySpan = new SpannableString(privacy);
        // Link only the title text, without the surrounding brackets
        agreementSpan.setSpan(new AgreementClickSpan(context, true), 1, userAgreement.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For a six-character bracketed title, the range 1 to 5 covers the four inner characters;
        // the two spans differ only in their boolean argument.
        privacySpan.setSpan(new AgreementClickSpan(context, false), 1, privacy.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spb = new SpannableStringBuilder(introSpan);
        spb.append(agreementSpan);
        spb.append(andSpan);
        spb.append(privacySpan);
        if (tips != null) {
            // Converts 400 dp to pixels, rounding to nearest: at density 2.75, 400 × 2.75 + 0.5 =
            // 1100.5, cast to 1100.
            int height = (int) (400 * context.getResources().getDisplayMetrics().density + 0.5f);
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            // The same conversion gives 55 px at density 2.75, applied to all four sides.
            int margin = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            params.setMargins(margin, margin, margin, margin);
            vgBody.setLayoutParams(params);
            tvContent.setText(tips);
            spb.append(new SpannableString("您接受并同意条款后即可开始使用本产品。另外为了更好地使用产品功能，为了保障产品的核心功能以及其他功能正常运行，需征求您的允许，我们会收集您的部分必要信息和权限:"));
        } else {
            tvContent.setVisibility(View.GONE);
            spb.append(new SpannableString("您接受并同意条款后即可开始使用本产品。"));
        }

        tvMsg.setText(spb);
        // LinkMovementMethod is what lets the click spans receive taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(Color.WHITE);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // Clearing the field makes a repeated tap skip dismissing again.
                    dialog = null;
                }
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // The decline prompt is created here with this dialog as its callback, which
                // routes its results to onReturn and onExit.
                UnJoinDialog unJoinDialog = new UnJoinDialog(context);
                unJoinDialog.setCallback(AgreementDialog.this);
            }
        });
    }
}
