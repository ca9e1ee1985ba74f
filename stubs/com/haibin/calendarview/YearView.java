/*
 * Stand-in for the year page of the com.haibin calendar view library, which no registry serves.
 * No screen of the app opens the year mode, so it holds only the fields and hooks that the app's
 * CustomYearView uses.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class YearView extends View {
    /** Day paints: other day (b), second line (d), selected background (i), selected (j), in range (k), today (l). */
    protected final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Month name and week name paints. */
    protected final Paint n = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint o = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell height and width, day baseline, month name baseline and week name baseline. */
    protected int q;
    protected int r;
    protected int s;
    protected int t;
    protected int u;

    public YearView(Context context) {
        super(context);
    }

    /** Draws a month's name. */
    public abstract void a(Canvas canvas, int year, int month, int x, int y);

    /** Draws a week day's name. */
    public abstract void b(Canvas canvas, int week, int x, int y, int width);

    /** Draws the selected day's background; returns whether its scheme mark is drawn too. */
    public abstract boolean a(Canvas canvas, int x, int y);

    /** Draws a day's number and second line. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect, boolean isInRange);
}
