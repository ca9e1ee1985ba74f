/*
 * Fills the weekday header with labels from a string array, rotating them by the week-start type,
 * and highlights the label of the selected date's weekday. onDateSelected mirrors the rotation
 * used in onWeekStartChange and keeps the highlighted child in selectedIndex so that the next call
 * can clear it first.
 */
package com.bratalia.perpetual.calendar.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;
import com.bratalia.perpetual.calendar.R;

public class CustomWeekBar extends WeekBar {

    /**
     * Index of the highlighted child; it starts at 0, so the first selection clears child 0 before
     * setting the new one.
     */
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(Color.parseColor("#fffbf6"));
    }

    /**
     * 切换周起始日
     *
     * @param type 一周起始日
     */
    @Override
    public final void onWeekStartChange(int type) {
        // Each child must be a TextView or the cast fails. For type 2, child 0 shows weekArray[1]
        // and child 6 wraps round to weekArray[0]; for types other than 1 and 2, child 0 shows
        // weekArray[6] and child 1 shows weekArray[0].
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            String[] weekArray = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
            if (type == 1) {
                tv.setText(weekArray[i]);
            } else if (type == 2) {
                tv.setText(i == 6 ? weekArray[0] : weekArray[i + 1]);
            } else {
                tv.setText(i == 0 ? weekArray[6] : weekArray[i - 1]);
            }
        }
    }

    /**
     * 标记选中日期所在的星期
     *
     * @param calendar calendar
     * @param type     一周起始日
     */
    @Override
    public final void onDateSelected(Calendar calendar, int type) {
        getChildAt(selectedIndex).setSelected(false);
        int index;
        // dayOfWeek runs 1..7, and this mapping mirrors onWeekStartChange so the highlight lands on the
        // matching label. For type 2, 1 maps to 6 and 3 to 1. For other types, 7 maps to 0 and 3
        // to 3.
        int dayOfWeek = calendar.week + 1;
        if (type == 1) {
            index = dayOfWeek - 1;
        } else if (type == 2) {
            if (dayOfWeek == 1) {
                index = 6;
            } else {
                index = dayOfWeek - 2;
            }
        } else {
            if (dayOfWeek == 7) {
                index = 0;
            } else {
                index = dayOfWeek;
            }
        }
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }
}
