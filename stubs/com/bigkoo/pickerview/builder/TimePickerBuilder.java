/*
 * Stand-in for the builder of Android-PickerView's time picker, which no registry serves: it
 * holds the options that the app sets.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public final class TimePickerBuilder {
    public final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context, listener);
    }
}
