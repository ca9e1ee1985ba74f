package com.bratalia.perpetual.calendar.custom;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

/**
 * Month grid cell: a filled circle for flagged days, a coloured corner mark, the day number and a
 * second text line.
 */
public class CustomMonthView extends MonthView {

    private Paint dayPaint, schemePaint, schemeTextPaint, markPaint, circlePaint, selectedPaint;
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

        markRadius = dpToPx(getContext(), 7);
        markOffset = dpToPx(getContext(), 3);

        Paint.FontMetrics fontMetrics = selectedPaint.getFontMetrics();
        // Baseline of the mark text, measured from the mark's top edge: radius, minus descent,
        // plus half the line height, plus 1dp.
        markTextOffset = markRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2
                + dpToPx(getContext(), 1);

        // 软件绘制，模糊效果需要
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        // BlurMaskFilter only renders on a software layer, so the layer type is set before each
        // filter. SOLID keeps the shape opaque and adds a blurred halo.
        o.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);
        selectedPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public final void d() {
        // Both scheme paints copy the size of j so every second-line text matches.
        schemePaint.setTextSize(j.getTextSize());
        schemeTextPaint.setTextSize(j.getTextSize());
        // Division comes before multiplication, so it truncates: a 100x120 cell gives 100/11 = 9,
        // then 9*5 = 45px.
        circleRadius = Math.min(w, v) / 11 * 5;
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
    public final boolean a(Canvas canvas, int x, int y) {
        // Centred in the w-by-v cell whose top-left corner is (x, y).
        canvas.drawCircle(x + w / 2, y + v / 2, circleRadius, o);
        return true;
    }

    /**
     * 绘制右上角标记
     */
    @Override
    public final void a(Canvas canvas, Calendar calendar, int x, int y) {
        // selectedPaint is shared, so its colour is reset from the day on every call. The circle
        // is drawn 6px larger than markRadius.
        selectedPaint.setColor(calendar.m);
        canvas.drawCircle(x + w - markOffset - markRadius / 2,
                y + markOffset + markRadius, markRadius + 6, selectedPaint);
        // dayPaint is left-aligned, so half the measured width is subtracted to centre the text on
        // the mark circle.
        canvas.drawText(
                calendar.l,
                x + w - markOffset - markRadius / 2 - dayPaint.measureText(calendar.l) / 2,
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
    public final void a(Canvas canvas, Calendar calendar, int x, int y, boolean schemeSelected, boolean outOfDate) {
        int cx = x + w / 2;
        int cy = y + v / 2;
        // The day number sits v/6 above the base line this.x and the second line v/10 below it.
        // With v = 120 that is 20px up and 12px down.
        int top = y - v / 6;

        if (calendar.g && !outOfDate) {
            canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        }

        // The paints are shared by all cells, so each branch sets every colour used below. Leaving
        // one out would carry the previous cell's colour over.
        if (calendar.o && calendar.f) {
            h.setColor(0xffe36167);
            j.setColor(0xff555555);
            p.setColor(0xff555555);
            m.setColor(0xff555555);
            l.setColor(0xff555555);
            this.i.setColor(0xff555555);
        } else {
            h.setColor(0xff555555);
            j.setColor(0xff555555);
            p.setColor(0xff333333);
            m.setColor(0xffcfcfcf);
            if (calendar.o) {
                this.i.setColor(0x55e36167);
            } else {
                this.i.setColor(0xffc9c9c9);
            }
            l.setColor(0xffc9c9c9);
        }

        // Second-line priority: g uses text h with paint s. Otherwise non-empty i, then non-empty
        // j, then h. When f is false the colours use 0x55 alpha.
        if (!outOfDate) {
            String text = String.valueOf(calendar.d);
            canvas.drawText(
                    text,
                    cx,
                    this.x + top,
                    calendar.g ? r : calendar.f ? h : this.i
            );
            if (calendar.g) {
                canvas.drawText(calendar.h, cx, this.x + y + v / 10, s);
            } else {
                if (calendar.f) {
                    if (!TextUtils.isEmpty(calendar.i)) {
                        schemePaint.setColor(0xffe36167);
                        canvas.drawText(calendar.i, cx, this.x + y + v / 10, schemePaint);
                    } else if (!TextUtils.isEmpty(calendar.j)) {
                        schemeTextPaint.setColor(0xff45a7d0);
                        canvas.drawText(calendar.j, cx, this.x + y + v / 10, schemeTextPaint);
                    } else {
                        canvas.drawText(calendar.h, cx, this.x + y + v / 10, j);
                    }
                } else {
                    if (!TextUtils.isEmpty(calendar.i)) {
                        schemePaint.setColor(0x55e36167);
                        canvas.drawText(calendar.i, cx, this.x + y + v / 10, schemePaint);
                    } else if (!TextUtils.isEmpty(calendar.j)) {
                        schemeTextPaint.setColor(0x5545a7d0);
                        canvas.drawText(calendar.j, cx, this.x + y + v / 10, schemeTextPaint);
                    } else {
                        canvas.drawText(calendar.h, cx, this.x + y + v / 10, l);
                    }
                }
            }
        } else {
            // Out-of-range days always use q and k, whatever their flags.
            String text = String.valueOf(calendar.d);
            canvas.drawText(
                    text,
                    cx,
                    this.x + top,
                    q
            );
            canvas.drawText(calendar.h, cx, this.x + y + v / 10, k);
        }
    }

    /**
     * Rounds to the nearest pixel: 7dp at density 2.75 is 19.25 + 0.5, truncated to 19.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
