/*
 * Stand-in for the builder of Android-PickerView's time picker, which no registry serves: it
 * holds the options that the app sets.
 */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.PickerOptions;
import com.bigkoo.pickerview.d.e;

public final class a_2 {
    public final PickerOptions a;

    public a_2(Context context, e listener) {
        a = new PickerOptions(context, listener);
    }
}
