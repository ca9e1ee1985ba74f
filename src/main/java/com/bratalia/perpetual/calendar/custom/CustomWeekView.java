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
 * Single-row week strip. Vertical positions come only from v, with the row top at 0.
 */
public class CustomWeekView extends WeekView {

    private float dotRadius;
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

        markRadius = dpToPx(getContext(), 7);
        markOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);

        Paint.FontMetrics fontMetrics = markCirclePaint.getFontMetrics();
        // Same baseline formula as the month view, measured with markCirclePaint's metrics.
        markTextBaseline = markRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2
                + dpToPx(getContext(), 1);

        // 软件绘制，模糊效果需要
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        // BlurMaskFilter needs the software layer set just above. Both the background and the mark
        // circle blur with radius 28.
        o.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, markCirclePaint);
        markCirclePaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }

    /*
     * 参数初始化
     */
    @Override
    public final void d() {
        schemeTextPaint.setTextSize(j.getTextSize());
        // Truncating division: min(100, 120) gives 9*5 = 45px.
        circleRadius = Math.min(w, v) / 11 * 5;
    }

    /**
     * 绘制圆形背景
     *
     * @param canvas canvas
     * @param x      日历Card x起点坐标
     * @return true
     */
    @Override
    public final boolean a(Canvas canvas, int x) {
        canvas.drawCircle(x + w / 2, v / 2, circleRadius, o);
        return true;
    }

    /**
     * 绘制日期下方的小圆点
     */
    @Override
    public final void a(Canvas canvas, Calendar calendar, int x) {
        // The dot is white only when this day's position in u equals B. A null u, or a day not
        // found, gives grey.
        boolean isSelectable = u != null && u.indexOf(calendar) == B;
        if (isSelectable) {
            markPaint.setColor(0xffffffff);
        } else {
            markPaint.setColor(0xff888888);
        }
        // Three markOffsets above the bottom edge. At density 2, markOffset is 6px, so the dot
        // sits at v - 18.
        canvas.drawCircle(x + w / 2, v - markOffset * 3, dotRadius, markPaint);
    }

    /**
     * @param canvas         canvas
     * @param calendar       日历calendar
     * @param x              日历Card x起点坐标
     * @param schemeSelected 是否绘制标记
     */
    @Override
    public final void a(Canvas canvas, Calendar calendar, int x, boolean schemeSelected, boolean outOfDate) {
        int cx = x + w / 2;
        int cy = v / 2;
        int top = -v / 6;

        // 绘制背景
        if (calendar.g && !outOfDate) {
            canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
        }

        // The circle centre is shifted left by markRadius/2 but the text by the full markRadius,
        // because markTextPaint is left-aligned.
        if (schemeSelected) {
            canvas.drawCircle(
                    x + w - markOffset - markRadius / 2,
                    markOffset + markRadius,
                    markRadius,
                    markCirclePaint
            );
            markTextPaint.setColor(calendar.m);
            canvas.drawText(calendar.l,
                    x + w - markOffset - markRadius,
                    markOffset + markTextBaseline,
                    markTextPaint);
        }

        // The paints are shared across cells, so both branches set all six colours to avoid
        // carrying over the last cell's colour.
        if (calendar.o && calendar.f) {
            this.h.setColor(0xff489dff);
            j.setColor(0xff489dff);
            p.setColor(0xff489dff);
            m.setColor(0xff489dff);
            this.l.setColor(0xff489dff);
            this.i.setColor(0xff489dff);
        } else {
            this.h.setColor(0xff333333);
            j.setColor(0xffcfcfcf);
            p.setColor(0xff333333);
            m.setColor(0xffcfcfcf);
            this.i.setColor(0xffe1e1e1);
            this.l.setColor(0xffe1e1e1);
        }

        // Order matters: outOfDate is checked first, then schemeSelected. In the scheme branch g
        // does not change the paints.
        if (outOfDate) {
            canvas.drawText(
                    String.valueOf(calendar.d),
                    cx,
                    this.x + top,
                    q
            );
            canvas.drawText(calendar.h, cx, this.x + v / 10, k);
        } else if (schemeSelected) {
            canvas.drawText(
                    String.valueOf(calendar.d),
                    cx,
                    this.x + top,
                    calendar.f ? p : this.i
            );
            canvas.drawText(calendar.h, cx, this.x + v / 10, TextUtils.isEmpty(calendar.i) ? m : schemeTextPaint);
        } else {
            canvas.drawText(
                    String.valueOf(calendar.d),
                    cx,
                    this.x + top,
                    calendar.g ? r : calendar.f ? this.h : this.i
            );
            // Second-line paint: g uses s. Otherwise an empty i picks j or l by f. A non-empty i
            // uses schemeTextPaint.
            canvas.drawText(calendar.h, cx, this.x + v / 10, calendar.g ? s : TextUtils.isEmpty(calendar.i) ? calendar.f ? j : this.l : schemeTextPaint);
        }

    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
