/*
 * Draws each day cell of a month grid for the calendar library's MonthView: a filled circle behind
 * the selected day and behind today, a blurred badge with the scheme text near the top-right
 * corner, the day number, and a second line taken from the festival, the solar term or the lunar
 * text. The constructor builds the private paints and converts dp sizes once. onPreviewHook then
 * copies the library's lunar text size and computes circleRadius from the current cell size, so it
 * must run before the draw methods rely on either. onDrawText recolours the library's shared
 * paints on every cell.
 */
package com.bratalia.perpetual.calendar.custom;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

public class CustomMonthView extends MonthView {

    /**
     * Private paints owned by this view; the library's own m-prefixed paints are only recoloured
     * here, not replaced.
     */
    private Paint dayPaint, schemePaint, schemeTextPaint, markPaint, circlePaint, selectedPaint;
    /**
     * Radius of the selected-day and today circles; it stays 0 until onPreviewHook runs.
     */
    private int circleRadius;
    private float markRadius, markTextOffset;
    private int markOffset;

    public CustomMonthView(Context context) {
        super(context);

        dayPaint = new Paint();
        dayPaint.setTextSize(dpToPx(context, 10));
        dayPaint.setColor(0xffffffff);
        dayPaint.setAntiAlias(true);
        dayPaint.setFakeBoldText(true);

        schemePaint = new Paint();
        schemePaint.setColor(0xffe36167);
        schemePaint.setAntiAlias(true);
        schemePaint.setTextAlign(Paint.Align.CENTER);

        schemeTextPaint = new Paint();
        schemeTextPaint.setColor(0xff45a7d0);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setColor(0xffffffff);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xffe36167);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xffff0000);

        // dpToPx rounds to the nearest pixel: at density 1.5, 7dp is 10.5 + 0.5 = 11px and 3dp is
        // 4.5 + 0.5 = 5px.
        markRadius = dpToPx(getContext(), 7);
        markOffset = dpToPx(getContext(), 3);

        // markTextOffset is the badge text baseline measured down from the badge top: markRadius
        // reaches the badge centre, and half the full line height less the descent places the
        // glyphs around that centre, with 1dp more to push them slightly lower.
        Paint.FontMetrics fontMetrics = selectedPaint.getFontMetrics();
        markTextOffset = markRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2
                + dpToPx(getContext(), 1);

        // 软件绘制，模糊效果需要
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // A SOLID blur keeps the filled shape and adds a glow outside it; the library's selection
        // circle gets a 28px glow and selectedPaint below gets 8px.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);
        selectedPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public final void onPreviewHook() {
        // Both scheme paints copy the size of the lunar text so every second-line text matches.
        schemePaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        schemeTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division happens before the multiply: a 100x90 cell gives 90 / 11 = 8, then 8 *
        // 5 = 40px, a little under half the shorter side.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制圆形背景
     *
     * @param canvas canvas
     * @param x      日历Card x起点坐标
     * @param y      日历Card y起点坐标
     * @return true
     */
    @Override
    public final boolean onDrawSelected(Canvas canvas, int x, int y) {
        // Centred in the cell whose top-left corner is (x, y).
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    /**
     * 绘制右上角标记
     */
    @Override
    public final void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // selectedPaint is recoloured on every call, so each badge takes its own day's scheme
        // colour. The circle is 6px wider than markRadius and centred half a radius left of the
        // inset right edge; the text is centred on that same x by subtracting half its measured
        // width, because dayPaint keeps the default left alignment.
        selectedPaint.setColor(calendar.schemeColor);
        canvas.drawCircle(x + mItemWidth - markOffset - markRadius / 2,
                y + markOffset + markRadius, markRadius + 6, selectedPaint);
        canvas.drawText(
                calendar.scheme,
                x + mItemWidth - markOffset - markRadius / 2 - dayPaint.measureText(calendar.scheme) / 2,
                y + markOffset + markTextOffset,
                dayPaint
        );
    }

    /**
     * 绘制日期
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    @Override
    public final void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean schemeSelected, boolean outOfDate) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The day number sits a sixth of the cell height above the text baseline and the second
        // line a tenth below it. With a 120px high cell that is 20px up and 12px down.
        int top = y - mItemHeight / 6;

        // Today gets a filled accent circle unless it is out of range; the circle for the selected
        // day comes from onDrawSelected instead.
        if (calendar.isCurrentDay && !outOfDate) {
            canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        }

        // Colours are reassigned for every cell because the library paints are shared: without the
        // else branch a weekend colour would carry over into the next weekday cell. Only weekends
        // of the current month get the accent colour for their number.
        if (calendar.isWeekend && calendar.isCurrentMonth) {
            mCurMonthTextPaint.setColor(0xffe36167);
            mCurMonthLunarTextPaint.setColor(0xff555555);
            mSchemeTextPaint.setColor(0xff555555);
            mSchemeLunarTextPaint.setColor(0xff555555);
            mOtherMonthLunarTextPaint.setColor(0xff555555);
            mOtherMonthTextPaint.setColor(0xff555555);
        } else {
            mCurMonthTextPaint.setColor(0xff555555);
            mCurMonthLunarTextPaint.setColor(0xff555555);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            // Weekends of adjacent months keep a faint accent through 0x55 alpha; their weekdays
            // use light grey.
            if (calendar.isWeekend) {
                mOtherMonthTextPaint.setColor(0x55e36167);
            } else {
                mOtherMonthTextPaint.setColor(0xffc9c9c9);
            }
            mOtherMonthLunarTextPaint.setColor(0xffc9c9c9);
        }

        // Second-line priority: today shows its lunar text in today's paint. Otherwise a festival,
        // then a solar term, then the lunar text. Days of other months use 0x55 alpha.
        if (!outOfDate) {
            String text = String.valueOf(calendar.day);
            canvas.drawText(
                    text,
                    cx,
                    mTextBaseLine + top,
                    calendar.isCurrentDay ? mCurDayTextPaint : calendar.isCurrentMonth ? mCurMonthTextPaint : mOtherMonthTextPaint
            );
            if (calendar.isCurrentDay) {
                canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10, mCurDayLunarTextPaint);
            } else {
                if (calendar.isCurrentMonth) {
                    if (!TextUtils.isEmpty(calendar.festival)) {
                        schemePaint.setColor(0xffe36167);
                        canvas.drawText(calendar.festival, cx, mTextBaseLine + y + mItemHeight / 10, schemePaint);
                    } else if (!TextUtils.isEmpty(calendar.solarTerm)) {
                        schemeTextPaint.setColor(0xff45a7d0);
                        canvas.drawText(calendar.solarTerm, cx, mTextBaseLine + y + mItemHeight / 10, schemeTextPaint);
                    } else {
                        canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10, mCurMonthLunarTextPaint);
                    }
                } else {
                    if (!TextUtils.isEmpty(calendar.festival)) {
                        schemePaint.setColor(0x55e36167);
                        canvas.drawText(calendar.festival, cx, mTextBaseLine + y + mItemHeight / 10, schemePaint);
                    } else if (!TextUtils.isEmpty(calendar.solarTerm)) {
                        schemeTextPaint.setColor(0x5545a7d0);
                        canvas.drawText(calendar.solarTerm, cx, mTextBaseLine + y + mItemHeight / 10, schemeTextPaint);
                    } else {
                        canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10, mOtherMonthLunarTextPaint);
                    }
                }
            }
        } else {
            // Out-of-range days always use the out-of-range paints, whatever their flags.
            String text = String.valueOf(calendar.day);
            canvas.drawText(
                    text,
                    cx,
                    mTextBaseLine + top,
                    mOutOfRangeTextPaint
            );
            canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10, mOutOfRangeLunarTextPaint);
        }
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel instead of
        // truncating them.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
