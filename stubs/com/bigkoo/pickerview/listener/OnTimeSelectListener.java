/*
 * Stand-in for Android-PickerView's date listener, which no registry serves: told the chosen date.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date);
}
