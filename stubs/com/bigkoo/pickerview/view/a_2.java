/*
 * Stand-in for Android-PickerView's time picker, which no registry serves, written from the
 * app's calls: it inflates the app's layout, shows itself (c), hands the chosen date to the date
 * listener (i), closes (e) and switches its columns between the Gregorian and the lunar calendar (a).
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.PickerOptions;
import com.bigkoo.pickerview.R;

public final class a_2 {
    /** The columns. */
    public final WheelTime f;
    private final PickerOptions options;
    private final View root;
    private Dialog dialog;

    public a_2(PickerOptions options) {
        this.options = options;
        root = LayoutInflater.from(options.context).inflate(options.C, null, false);
        f = new WheelTime((ViewGroup) root.findViewById(R.id.timepicker), options.i, options.k, options.l, options.T);
        f.setDate(options.j);
        if (options.d != null) {
            options.d.a(root);
        }
    }

    /** Shows the picker. */
    public void c() {
        if (options.Y) {
            dialog = new Dialog(options.context);
            dialog.setContentView(root);
            dialog.show();
        } else {
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Hands the chosen date to the date listener. */
    public void i() {
        options.listener.a(f.getDate());
    }

    /** Closes the picker. */
    public void e() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Switches the columns to the lunar calendar, or back to the Gregorian one. */
    public void a(boolean lunar) {
        f.setLunar(lunar);
    }
}
