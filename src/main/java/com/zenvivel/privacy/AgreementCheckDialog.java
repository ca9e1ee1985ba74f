package com.zenvivel.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.procommon.R;

import common.ui.privacy.AgreementClickSpan;

/**
 * Privacy consent dialog where the accept button only works once the checkbox is ticked. Declining
 * opens an UnJoinDialog that reports back to this object.
 */
public class AgreementCheckDialog implements UnJoinDialog.UnJoinCallback {
    public View contentView;
    public CheckDialogCallback callback;
    public AlertDialog dialog = null;

    /**
     * Clears the reference after dismissing, so a second call does nothing. It is also safe to
     * call when no dialog was ever created.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onReturn() {
    }

    @Override
    public void onExit() {
    }

    public interface CheckDialogCallback {
        void onCheck();
        void onCancel();
    }

    /**
     * Only builds the view. Nothing in this constructor creates or shows a dialog.
     */
    public AgreementCheckDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        contentView = LayoutInflater.from(context).inflate(R.layout.privacy_check_dialog, null, false);
        LinearLayout body = (LinearLayout) contentView.findViewById(R.id.privacy_body);
        TextView userPrivacyOk = (TextView) contentView.findViewById(R.id.user_privacy_ok);
        TextView userPrivacyNone = (TextView) contentView.findViewById(R.id.user_privacy_none);
        TextView msg = contentView.findViewById(R.id.msg);
        TextView gotTextView = (TextView) contentView.findViewById(R.id.privacy_got_text);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.content);
        final CheckBox checkBox = contentView.findViewById(R.id.privacy_check);

        final SpannableString spannableString = new SpannableString("我已阅读");
        final SpannableString userStr = new SpannableString("《用户协议》");
        final SpannableString quoteStr = new SpannableString("及");
        final SpannableString privacyStr = new SpannableString("《隐私政策》");


        AgreementClickSpan userPrivacyClick = new AgreementClickSpan(context, true);
        AgreementClickSpan privacyClick = new AgreementClickSpan(context, false);
        // Indices 1 to 5 (end exclusive) cover the four characters inside the 《》 brackets, so only
        // the title is clickable and the brackets are not.
        userStr.setSpan(userPrivacyClick, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyStr.setSpan(privacyClick, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);
        ssb.append(userStr);
        ssb.append(quoteStr);
        ssb.append(privacyStr);

        contentTextView.setVisibility(View.GONE);
        String msgText = "欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读《用户协议》及《隐私政策》，" +
                "您接受并同意条款后即可开始使用本产品。";
        msg.setText(msgText);
        gotTextView.setText(ssb);
        // Without LinkMovementMethod the click spans render but never receive taps.
        gotTextView.setMovementMethod(LinkMovementMethod.getInstance());

        //去掉点击之后的BackGround
        gotTextView.setHighlightColor(Color.WHITE);

        userPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the box is unticked, so onCheck can only fire after
                // explicit consent.
                if(checkBox.isChecked()) {
                    dismissDialog();
                    if (callback != null) {
                        callback.onCheck();
                    }
                }
            }
        });

        userPrivacyNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback runs before the follow-up prompt is constructed and shown.
                dismissDialog();
                if (callback != null) {
                    callback.onCancel();
                }
                new UnJoinDialog(context).setCallback(AgreementCheckDialog.this);
            }
        });

    }
}
