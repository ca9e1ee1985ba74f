/*
 * Stand-in for Android-PickerView's custom layout listener, which no registry serves: given the
 * picker layout's root so that the app can bind its own views.
 */
package com.bigkoo.pickerview.d;

import android.view.View;

public interface a_2 {
    void a(View view);
}
