/*
 * Stand-in for the month grid of the com.haibin calendar view library, which no registry serves:
 * one month in six weeks from Sunday, with the days of the neighbouring months, drawn through the
 * hooks that the app's CustomMonthView implements; a tapped day is handed to the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends BaseView {
    final List<Calendar> days = new ArrayList<>();
    CalendarView owner;

    public MonthView(Context context) {
        super(context);
    }

    /** Fills the grid with the month's weeks: days outside the month are not of the current month. */
    void setMonth(CalendarView owner, int year, int month) {
        this.owner = owner;
        days.clear();
        Calendar first = CalendarUtil.of(year, month, 1);
        Calendar day = first.week == 0 ? first : CalendarUtil.next(first, -first.week);
        for (int n = 0; n < 42; n++) {
            day.isCurrentMonth = day.month == month;
            owner.applyScheme(day);
            days.add(day);
            day = CalendarUtil.getNextCalendar(day);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCell(getWidth() / 7, getHeight() / 6);
        onPreviewHook();
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            int left = n % 7 * mItemWidth;
            int top = n / 7 * mItemHeight;
            boolean outOfDate = !owner.inRange(day);
            boolean hasScheme = !TextUtils.isEmpty(day.scheme);
            boolean drawScheme = true;
            if (day.equals(owner.selected) && !outOfDate) {
                drawScheme = onDrawSelected(canvas, left, top);
            }
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, day, left, top);
            }
            onDrawText(canvas, day, left, top, hasScheme, outOfDate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int n = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (n >= 0 && n < days.size() && owner.inRange(days.get(n))) {
                owner.scrollToCalendar(days.get(n).year, days.get(n).month, days.get(n).day);
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the selected day's background; returns whether its scheme mark is drawn too. */
    public abstract boolean onDrawSelected(Canvas canvas, int x, int y);

    /** Draws a day's scheme mark. */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's number and second line. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean schemeSelected, boolean outOfDate);
}
