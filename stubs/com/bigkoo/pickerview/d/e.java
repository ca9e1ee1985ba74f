/*
 * Stand-in for Android-PickerView's date listener, which no registry serves: told the chosen date.
 */
package com.bigkoo.pickerview.d;

import java.util.Date;

public interface e {
    void a(Date date);
}
