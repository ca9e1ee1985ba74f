/*
 * Stand-in for the shared part of the month and week views of the com.haibin calendar view
 * library, which no registry serves: the cell size, the text baseline and the paints that the
 * app's custom views draw with.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    /** Day number paints: current month, other month, scheme, out of range, today. */
    protected final Paint mCurMonthTextPaint = text(16, 0xff333333);
    protected final Paint mOtherMonthTextPaint = text(16, 0xffc9c9c9);
    protected final Paint mSchemeTextPaint = text(16, 0xff333333);
    protected final Paint mOutOfRangeTextPaint = text(16, 0xffe1e1e1);
    protected final Paint mCurDayTextPaint = text(16, 0xffffffff);
    /** Second line paints: current month, out of range, other month, scheme, today. */
    protected final Paint mCurMonthLunarTextPaint = text(10, 0xff555555);
    protected final Paint mOutOfRangeLunarTextPaint = text(10, 0xffe1e1e1);
    protected final Paint mOtherMonthLunarTextPaint = text(10, 0xffc9c9c9);
    protected final Paint mSchemeLunarTextPaint = text(10, 0xffcfcfcf);
    protected final Paint mCurDayLunarTextPaint = text(10, 0xffffffff);
    /** Background of the selected day. */
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell width and height, and the text baseline from a cell's top. */
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xffb3dcef);
    }

    private Paint text(int sp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(color);
        return paint;
    }

    /** Measures a cell of the given size and the text baseline in it. */
    void measureCell(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        mTextBaseLine = (int) (mItemHeight / 2 - (mCurMonthTextPaint.ascent() + mCurMonthTextPaint.descent()) / 2);
    }

    /** Called before the cells are drawn, once their size is known. */
    public abstract void onPreviewHook();
}
