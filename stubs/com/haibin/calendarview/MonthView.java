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

    /** Fills the grid with the month's weeks: days outside the month have f false. */
    void setMonth(CalendarView owner, int year, int month) {
        this.owner = owner;
        days.clear();
        Calendar first = c.of(year, month, 1);
        Calendar day = first.p == 0 ? first : c.next(first, -first.p);
        for (int n = 0; n < 42; n++) {
            day.f = day.b == month;
            owner.applyScheme(day);
            days.add(day);
            day = c.b(day);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCell(getWidth() / 7, getHeight() / 6);
        d();
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            int left = n % 7 * w;
            int top = n / 7 * v;
            boolean outOfDate = !owner.inRange(day);
            boolean hasScheme = !TextUtils.isEmpty(day.l);
            boolean drawScheme = true;
            if (day.equals(owner.selected) && !outOfDate) {
                drawScheme = a(canvas, left, top);
            }
            if (hasScheme && drawScheme) {
                a(canvas, day, left, top);
            }
            a(canvas, day, left, top, hasScheme, outOfDate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && w > 0 && v > 0) {
            int n = (int) (event.getY() / v) * 7 + (int) (event.getX() / w);
            if (n >= 0 && n < days.size() && owner.inRange(days.get(n))) {
                owner.a(days.get(n).a, days.get(n).b, days.get(n).d);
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
    public abstract boolean a(Canvas canvas, int x, int y);

    /** Draws a day's scheme mark. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's number and second line. */
    public abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean schemeSelected, boolean outOfDate);
}
