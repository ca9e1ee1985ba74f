/*
 * Stand-in for Android-PickerView's time picker, which no registry serves, written from the
 * app's calls: it inflates the app's layout over the bottom of the activity, shows itself, hands
 * the chosen date to the date listener, closes and switches its columns between the Gregorian and
 * the lunar calendar.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

public final class TimePickerView {
    private final WheelTime wheelTime;
    private final PickerOptions options;
    private final View root;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        root = LayoutInflater.from(options.context).inflate(options.layoutRes, null, false);
        wheelTime = new WheelTime((ViewGroup) root.findViewById(R.id.timepicker), options.type, options.startDate, options.endDate);
        wheelTime.setDate(options.date);
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
    }

    public void show() {
        ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
        content.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Hands the chosen date to the date listener. */
    public void returnData() {
        options.timeSelectListener.onTimeSelect(wheelTime.getDate());
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isLunarCalendar() {
        return wheelTime.isLunarCalendar();
    }

    /** Switches the columns to the lunar calendar, or back to the Gregorian one. */
    public void setLunarCalendar(boolean lunar) {
        wheelTime.setLunar(lunar);
    }
}
