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
    /** Day paints: other day, second line, selected background, selected, in range, today. */
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mInRangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Month name and week name paints. */
    protected final Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell height and width, day baseline, month name baseline and week name baseline. */
    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;
    protected int mMonthTextBaseLine;
    protected int mWeekTextBaseLine;

    public YearView(Context context) {
        super(context);
    }

    /** Draws a month's name. */
    public abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y);

    /** Draws a week day's name. */
    public abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width);

    /** Draws the selected day's background; returns whether its scheme mark is drawn too. */
    public abstract boolean onDrawSelected(Canvas canvas, int x, int y);

    /** Draws a day's number and second line. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect, boolean isInRange);
}
