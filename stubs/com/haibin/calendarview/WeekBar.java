/*
 * Stand-in for the week bar of the com.haibin calendar view library, which no registry serves:
 * the row of week day names above the month grid, told the week start and the selected day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Shows the names from the given week start: 1 Sunday, 2 Monday, 7 Saturday. */
    public abstract void onWeekStartChange(int weekStart);

    /** Marks the week day of the selected day. */
    public abstract void onDateSelected(Calendar calendar, int weekStart);
}
