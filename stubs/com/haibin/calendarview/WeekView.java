/*
 * Stand-in for the week strip of the com.haibin calendar view library, which no registry serves.
 * No screen of the app opens the week mode, so it holds only the fields and hooks that the app's
 * CustomWeekView uses.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class WeekView extends BaseView {
    /** The days of the week shown, and the index of the selected one. */
    protected List<Calendar> mItems;
    protected int mCurrentItem;

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selected day's background; returns whether its scheme mark is drawn too. */
    public abstract boolean onDrawSelected(Canvas canvas, int x);

    /** Draws a day's scheme mark. */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws a day's number and second line. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean schemeSelected, boolean outOfDate);
}
