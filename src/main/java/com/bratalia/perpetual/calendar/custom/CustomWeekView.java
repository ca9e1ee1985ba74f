/*
 * Draws each day cell of a one-row week strip for the calendar library's WeekView: a blurred
 * selection circle, a filled circle for today, an optional top-right badge holding the scheme
 * text, a small dot near the bottom, and the day number over a second line of lunar text. The
 * constructor sets up the private paints and dp sizes. onPreviewHook copies the lunar text size
 * and computes circleRadius from the cell size. onDrawText recolours the library's shared paints
 * on every call, so each cell starts from the same colours whatever the previous cell used.
 */
package com.bratalia.perpetual.calendar.custom;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;

/**
 * Single-row week strip. Vertical positions come only from the cell height, with the row top at 0.
 */
public class CustomWeekView extends WeekView {

    /**
     * Radius of the dot drawn by onDrawScheme: 2dp rounded to whole pixels.
     */
    private float dotRadius;
    /**
     * Radius of the selection and today circles; it stays 0 until onPreviewHook runs.
     */
    private int circleRadius;
    private float markRadius, markTextBaseline;
    private int markOffset;
    private Paint markPaint, selectedPaint, markCirclePaint;
    private Paint markTextPaint, schemeTextPaint;

    public CustomWeekView(Context context) {
        super(context);

        markTextPaint = new Paint();
        markTextPaint.setTextSize(dpToPx(context, 8));
        markTextPaint.setColor(0xffffffff);
        markTextPaint.setAntiAlias(true);
        markTextPaint.setFakeBoldText(true);

        //标记事件字符颜色画笔
        schemeTextPaint = new Paint();
        schemeTextPaint.setColor(0xff489dff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);

        markCirclePaint = new Paint();
        markCirclePaint.setAntiAlias(true);
        markCirclePaint.setStyle(Paint.Style.FILL);
        markCirclePaint.setTextAlign(Paint.Align.CENTER);
        markCirclePaint.setFakeBoldText(true);
        markCirclePaint.setColor(0xffffffff);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xffff0000);

        //背景画笔
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(0xffeaeaea);

        // At density 2, markRadius is 14px, markOffset is 6px and dotRadius is 4px.
        markRadius = dpToPx(getContext(), 7);
        markOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);

        // markTextBaseline is the badge text baseline measured from the badge top: markRadius down
        // to the centre, then half the line height less the descent, plus 1dp.
        Paint.FontMetrics fontMetrics = markCirclePaint.getFontMetrics();
        markTextBaseline = markRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2
                + dpToPx(getContext(), 1);

        // 软件绘制，模糊效果需要
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // The selection circle and the badge circle both get a 28px SOLID blur, which keeps the
        // fill and adds a glow around it.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, markCirclePaint);
        markCirclePaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }

    /*
     * 参数初始化
     */
    @Override
    public final void onPreviewHook() {
        schemeTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division happens before the multiply: a 120x80 cell gives 80 / 11 = 7, then 7 *
        // 5 = 35px.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制圆形背景
     *
     * @param canvas canvas
     * @param x      日历Card x起点坐标
     * @return true
     */
    @Override
    public final boolean onDrawSelected(Canvas canvas, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    /**
     * 绘制日期下方的小圆点
     */
    @Override
    public final void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot is white only when this day's position in mItems equals mCurrentItem. A null
        // list, or a day not found, gives grey.
        boolean isSelectable = mItems != null && mItems.indexOf(calendar) == mCurrentItem;
        if (isSelectable) {
            markPaint.setColor(0xffffffff);
        } else {
            markPaint.setColor(0xff888888);
        }
        // Three markOffsets above the bottom edge. At density 2, markOffset is 6px, so the dot
        // sits 18px above the bottom of the cell.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - markOffset * 3, dotRadius, markPaint);
    }

    /**
     * @param canvas         canvas
     * @param calendar       日历calendar
     * @param x              日历Card x起点坐标
     * @param schemeSelected 是否绘制标记
     */
    @Override
    public final void onDrawText(Canvas canvas, Calendar calendar, int x, boolean schemeSelected, boolean outOfDate) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // This is negative because the row starts at 0: with an 84px cell the day number sits 14px
        // above mTextBaseLine and the second line sits 8px below it.
        int top = -mItemHeight / 6;

        // 绘制背景
        if (calendar.isCurrentDay && !outOfDate) {
            canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
        }

        // The badge is drawn only when schemeSelected is set. Its circle stays white while the
        // text takes the day's schemeColor, and the left-aligned text starts half a radius left of
        // the circle's centre.
        if (schemeSelected) {
            canvas.drawCircle(
                    x + mItemWidth - markOffset - markRadius / 2,
                    markOffset + markRadius,
                    markRadius,
                    markCirclePaint
            );
            markTextPaint.setColor(calendar.schemeColor);
            canvas.drawText(calendar.scheme,
                    x + mItemWidth - markOffset - markRadius,
                    markOffset + markTextBaseline,
                    markTextPaint);
        }

        // Both branches set all six library paints, so no colour leaks from one cell into the
        // next. Weekends of the current month get the blue accent in every paint.
        if (calendar.isWeekend && calendar.isCurrentMonth) {
            mCurMonthTextPaint.setColor(0xff489dff);
            mCurMonthLunarTextPaint.setColor(0xff489dff);
            mSchemeTextPaint.setColor(0xff489dff);
            mSchemeLunarTextPaint.setColor(0xff489dff);
            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            mOtherMonthTextPaint.setColor(0xff489dff);
        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }

        // Order matters: outOfDate is checked first, then schemeSelected. In the scheme branch
        // today does not change the paints.
        if (outOfDate) {
            canvas.drawText(
                    String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    mOutOfRangeTextPaint
            );
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10, mOutOfRangeLunarTextPaint);
        } else if (schemeSelected) {
            canvas.drawText(
                    String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentMonth ? mSchemeTextPaint : mOtherMonthTextPaint
            );
            // The string drawn is always calendar.lunar; a festival only switches its paint to
            // schemeTextPaint.
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10, TextUtils.isEmpty(calendar.festival) ? mSchemeLunarTextPaint : schemeTextPaint);
        } else {
            canvas.drawText(
                    String.valueOf(calendar.day),
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay ? mCurDayTextPaint : calendar.isCurrentMonth ? mCurMonthTextPaint : mOtherMonthTextPaint
            );
            // Second-line paint: today's for today. Otherwise a day without a festival takes the
            // current or other month's lunar paint, and a festival uses schemeTextPaint.
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay ? mCurDayLunarTextPaint : TextUtils.isEmpty(calendar.festival) ? calendar.isCurrentMonth ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint : schemeTextPaint);
        }

    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
