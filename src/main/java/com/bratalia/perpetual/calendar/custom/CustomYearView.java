package com.bratalia.perpetual.calendar.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.YearView;
import com.haibin.calendarview.Calendar;
import com.bratalia.perpetual.calendar.R;

public class CustomYearView extends YearView {

    private Paint leapTextPaint;
    private int monthPadding;

    public CustomYearView(Context context) {
        super(context);
        leapTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        monthPadding = dpToPx(context, 3);

        leapTextPaint.setTextSize(dpToPx(context, 12));
        leapTextPaint.setColor(0xffd1d1d1);
        leapTextPaint.setAntiAlias(true);
        leapTextPaint.setFakeBoldText(true);
    }


    @Override
    public final void a(Canvas canvas, int year, int month, int x, int y) {
        // month is 1-based. The array needs twelve entries, and month 0 would throw.
        String monthStr = getContext().getResources().getStringArray(R.array.month_string_array)[month - 1];

        canvas.drawText(monthStr,
                x + r / 2 - monthPadding,
                y + t, n);

        if (month == 2) {// 2月显示闰年标记
            // && binds tighter than ||, giving the Gregorian rule: 2024 and 2000 are leap years,
            // 1900 is not.
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (isLeapYear) {
                float width = n.measureText(monthStr);
                // Placed 6dp right of the measured month name so the label follows the name's real
                // width.
                canvas.drawText("闰年",
                        x + r / 2 - monthPadding + width + dpToPx(getContext(), 6),
                        y + t, leapTextPaint);
            }
        }
    }

    @Override
    public final void b(Canvas canvas, int week, int x, int y, int width) {
        // week indexes the array directly, so the array must cover every value passed in.
        String weekStr = getContext().getResources().getStringArray(R.array.year_view_week_string_array)[week];
        canvas.drawText(weekStr,
                x + width / 2,
                y + u,
                o);
    }

    @Override
    public final boolean a(Canvas canvas, int x, int y) {
        // Truncating division: r = 40, q = 48 gives 40/8 = 5, then 5*5 = 25px.
        canvas.drawCircle(x + r / 2, y + q / 2, Math.min(r, q) / 8 * 5, this.i);
        return true;
    }

    @Override
    public final void a(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect, boolean isInRange) {
        float cy = s + y;
        int cx = x + r / 2;

        // isInRange wins over everything else. Outside a range, g overrides isSelect.
        if (isInRange) {
            canvas.drawText(String.valueOf(calendar.d), cx, cy, isSelect ? j : k);
        } else if (isSelect) {
            canvas.drawText(String.valueOf(calendar.d), cx, cy, calendar.g ? l : j);
        } else {
            canvas.drawText(String.valueOf(calendar.d), cx, cy, calendar.g ? l : b);
        }
        canvas.drawText(calendar.h, cx, s + y + q / 10, d);
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
