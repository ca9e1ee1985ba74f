/*
 * Draws the year overview for the calendar library's YearView: each month's name with a leap-year
 * tag on February, the weekday header of each small month, a circle behind selected days, and each
 * day number with its lunar text. Month and weekday labels are read from string arrays on every
 * draw call.
 */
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
    public final void onDrawMonth(Canvas canvas, int year, int month, int x, int y) {
        // month is 1-based, so January reads index 0 of the array.
        String monthStr = getContext().getResources().getStringArray(R.array.month_string_array)[month - 1];

        canvas.drawText(monthStr,
                x + mItemWidth / 2 - monthPadding,
                y + mMonthTextBaseLine, mMonthTextPaint);

        if (month == 2) {// 2月显示闰年标记
            // This is the Gregorian rule: 2024 and 2000 are leap years, while 1900 is not, because
            // it divides by 100 but not by 400.
            boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            if (isLeapYear) {
                // The tag starts 6dp past the end of the month name, measured in the month paint
                // so the gap follows the width of the name.
                float width = mMonthTextPaint.measureText(monthStr);
                canvas.drawText("闰年",
                        x + mItemWidth / 2 - monthPadding + width + dpToPx(getContext(), 6),
                        y + mMonthTextBaseLine, leapTextPaint);
            }
        }
    }

    @Override
    public final void onDrawWeek(Canvas canvas, int week, int x, int y, int width) {
        // week indexes the array directly, so the array needs an entry for every value the library
        // passes in.
        String weekStr = getContext().getResources().getStringArray(R.array.year_view_week_string_array)[week];
        canvas.drawText(weekStr,
                x + width / 2,
                y + mWeekTextBaseLine,
                mWeekTextPaint);
    }

    @Override
    public final boolean onDrawSelected(Canvas canvas, int x, int y) {
        // Truncating division: a 40x48 cell gives 40/8 = 5, then 5*5 = 25px.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, Math.min(mItemWidth, mItemHeight) / 8 * 5, mSelectedPaint);
        return true;
    }

    @Override
    public final void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect, boolean isInRange) {
        float cy = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        // isInRange wins over everything else. Outside a range, today overrides isSelect.
        if (isInRange) {
            canvas.drawText(String.valueOf(calendar.day), cx, cy, isSelect ? mSelectTextPaint : mInRangeTextPaint);
        } else if (isSelect) {
            canvas.drawText(String.valueOf(calendar.day), cx, cy, calendar.isCurrentDay ? mCurDayTextPaint : mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.day), cx, cy, calendar.isCurrentDay ? mCurDayTextPaint : mCurMonthTextPaint);
        }
        // The lunar line always uses the current-month lunar paint, whatever the selection or
        // range state.
        canvas.drawText(calendar.lunar, cx, mTextBaseLine + y + mItemHeight / 10, mCurMonthLunarTextPaint);
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
