package com.zenvivel.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.procommon.R;
import com.talmetec.UmengAnalytics;

import common.ui.privacy.AgreementClickSpan;
import common.ui.util.DensityUtil;

/**
 * Consent dialog that forwards the follow-up prompt's answer to its own callback. Returning from
 * that prompt counts as accept, and exiting counts as cancel.
 */
public class AgreementDialog implements UnJoinDialog.UnJoinCallback {
    public View contentView;
    public AgreementCallback callback = null;

    public AlertDialog.Builder builder;
    public AlertDialog dialog = null;

    public AgreementDialog setCallback(AgreementCallback callback) {
        this.callback = callback;
        return this;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A non-null url is shown as extra body text in a fixed-height body, along with a permissions
     * sentence.
     */
    public AgreementDialog(Context context, String url) {
        initView(context, url);
    }

    @Override
    public void onReturn() {
        // Reaching this means the user came back from the decline prompt, and it is reported as
        // onCheck.
        if(callback != null){
            callback.onCheck();
        }
    }

    @Override
    public void onExit() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public interface AgreementCallback {
        void onCancel();
        void onCheck();
    }

    public AgreementDialog(Context context) {
        initView(context, null);
    }

    /**
     * Call only after construction, because initView sets builder and contentView. Each call
     * creates a new dialog from the same builder.
     */
    public void show() {
        dialog = builder.setView(contentView).create();
        dialog.setCanceledOnTouchOutside(false);
        // Outside taps and the back key are both disabled, so only the two buttons can close it.
        // That keeps exactly one of the callbacks on every path.
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    public final void initView(final Context context, String url) {
        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        contentView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null, false);
        LinearLayout body = (LinearLayout) contentView.findViewById(R.id.privacy_body);
        TextView userPrivacyOk = (TextView) contentView.findViewById(R.id.user_privacy_ok);
        TextView userPrivacyNone = (TextView) contentView.findViewById(R.id.user_privacy_none);
        TextView msg = contentView.findViewById(R.id.msg);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.content);

        final SpannableString spannableString = new SpannableString("欢迎使用本产品，本产品非常重视您的隐私和个人信息。在您使用本产品前，请认真阅读");
        final SpannableString userStr = new SpannableString("《用户协议》");
        final SpannableString quoteStr = new SpannableString("及");
        final SpannableString privacyStr = new SpannableString("《隐私政策》");


        AgreementClickSpan userPrivacyClick = new AgreementClickSpan(context, true);
        AgreementClickSpan privacyClick = new AgreementClickSpan(context, false);
        // Both titles are six characters including the brackets, so the span 1 to 5 marks only the
        // four-character name.
        userStr.setSpan(userPrivacyClick, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyStr.setSpan(privacyClick, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);
        ssb.append(userStr);
        ssb.append(quoteStr);
        ssb.append(privacyStr);

        // The url branch pins the body to 400dp high with 20dp margins on all sides, presumably so
        // longer text scrolls inside it. The null branch hides the content view instead.
        if (url != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , DensityUtil.dip2px(context, 400f));
            int margin = DensityUtil.dip2px(context, 20f);
            layoutParams.setMargins(margin, margin, margin, margin);
            body.setLayoutParams(layoutParams);

            contentTextView.setText(url);

            SpannableString finalStr = new SpannableString("您接受并同意条款后即可开始使用本产品。" +
                    "另外为了更好地使用产品功能，需征求您的允许，获得以下权限:");

            ssb.append(finalStr);
        } else {
            contentTextView.setVisibility(View.GONE);
            SpannableString finalStr = new SpannableString("您接受并同意条款后即可开始使用本产品。");

            ssb.append(finalStr);
        }

        msg.setText(ssb);
        msg.setMovementMethod(LinkMovementMethod.getInstance());

        //去掉点击之后的BackGround
        msg.setHighlightColor(Color.WHITE);

        userPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting dismisses first, so the callback sees no dialog still showing.
                dismissDialog();
                if (callback != null) {
                    callback.onCheck();
                }
            }
        });

        userPrivacyNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not call the callback yet. The outcome arrives later through
                // onReturn or onExit from the UnJoinDialog.
                dismissDialog();

                //点击不同意，第一次Dialog弹出的时候，上传
                UmengAnalytics.INSTANCE.onEvent(context, "disagree_click");
                new UnJoinDialog(context).setCallback(AgreementDialog.this);
            }
        });

    }
}
