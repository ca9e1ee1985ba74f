/*
 * Stand-in for Android-PickerView's custom layout listener, which no registry serves: given the
 * picker layout's root so that the app can bind its own views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View view);
}
