/*
 * Stand-in for the options of Android-PickerView's time picker, which no registry serves, under
 * the field names that the app sets.
 */
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.d.a_2;
import com.bigkoo.pickerview.d.e;

import java.util.Calendar;

public final class PickerOptions {
    public final Context context;
    public final e listener;
    /** The date selected first, and the first and last dates offered. */
    public Calendar j;
    public Calendar k;
    public Calendar l;
    /** The picker's layout: its timepicker holds the columns year, month, day, hour, minute, second. */
    public int C;
    /** Given the layout's root once it is inflated. */
    public a_2 d;
    /** Which columns show. */
    public boolean[] i;
    /** Whether the picker shows as a dialog; otherwise it lies over the bottom of the activity. */
    public boolean Y;
    /** Text colour of the columns. */
    public int T;

    public PickerOptions(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }
}
