/*
 * Stand-in for the options of Android-PickerView's time picker, which no registry serves, under
 * the field names that the app sets.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public final class PickerOptions {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /** The date selected first, and the first and last dates offered. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** The picker's layout: its timepicker holds the columns year, month, day, hour, minute, second. */
    public int layoutRes;
    /** Given the layout's root once it is inflated. */
    public CustomListener customListener;
    /** Which columns show. */
    public boolean[] type;
    /** Whether only the centre row carries the unit label, and the colour of the lines around it; the NumberPicker columns of this stand-in take neither. */
    public boolean isCenterLabel;
    public int dividerColor;

    public PickerOptions(Context context, OnTimeSelectListener timeSelectListener) {
        this.context = context;
        this.timeSelectListener = timeSelectListener;
    }
}
