package com.zenvivel.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivel.procommon.R;
import com.talmetec.UmengAnalytics;

/**
 * Second prompt after a decline. The constructor shows it right away, so callers attach the
 * callback afterwards. This works because clicks arrive only after construction returns.
 */
public class UnJoinDialog {

    public AlertDialog dialog = null;
    public UnJoinCallback callback = null;

    public void setCallback(UnJoinCallback callback) {
        this.callback = callback;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface UnJoinCallback {
        void onReturn();

        void onExit();
    }

    public UnJoinDialog(final Context context) {
        View contentView;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);

        contentView = LayoutInflater.from(context).inflate(R.layout.no_join_dialog, null, false);
        TextView userPrivacyOk = (TextView) contentView.findViewById(R.id.user_privacy_ok);
        TextView userPrivacyNone = (TextView) contentView.findViewById(R.id.user_privacy_none);

        userPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning only closes this prompt. The owning dialog decides what happens next.
                dismissDialog();
                if (callback != null) {
                    callback.onReturn();
                }
            }
        });

        userPrivacyNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The callback and both analytics calls must run before System.exit, since nothing
                // after it executes.
                if (callback != null) {
                    callback.onExit();
                }
                //退出App，上传事件
                UmengAnalytics.INSTANCE.onEvent(context, "disagree_again_click");
                UmengAnalytics.INSTANCE.onKillProcess(context.getApplicationContext());
                System.exit(0);
            }
        });

        dialog = builder.setView(contentView).create();
        // Only outside taps are blocked. The back key can still dismiss it, and then neither
        // callback runs.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
