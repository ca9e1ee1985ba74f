/*
 * Stand-in for the calendar view of the com.haibin calendar view library, which no registry
 * serves, written from the app's calls: the week bar and month grid named in the layout
 * (week_bar_view, month_view), one month a page that the user changes by swiping, scheme marks,
 * today, and the selection of a day, which it reports to its listeners.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    /** The years the calendar shows. */
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2099;

    /** Told the day the user or the app selects. */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar);
    }

    /** Told the year and month of the page shown. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final WeekBar weekBar;
    private final ViewPager pager;
    private final String monthViewClass;
    private final Calendar now;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the month_view and week_bar_view attributes are read here. The library also lets
        // the layout set the year range and the week start, but this stub fixes the range at
        // MIN_YEAR to MAX_YEAR and always starts the week on Sunday.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        weekBar = (WeekBar) create(array.getString(R.styleable.CalendarView_week_bar_view));
        array.recycle();
        java.util.Calendar today = java.util.Calendar.getInstance();
        now = CalendarUtil.of(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        selected = now;
        weekBar.onWeekStartChange(1);
        weekBar.onDateSelected(now, 1);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new MonthAdapter());
        pager.setCurrentItem(page(now.year, now.month), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthListener != null) {
                    monthListener.onMonthChange(MIN_YEAR + position / 12, position % 12 + 1);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    private static int page(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    boolean inRange(Calendar day) {
        return day.year >= MIN_YEAR && day.year <= MAX_YEAR;
    }

    void applyScheme(Calendar day) {
        Calendar scheme = schemes.get(day.toString());
        day.scheme = scheme == null ? "" : scheme.scheme;
        day.schemeColor = scheme == null ? 0 : scheme.schemeColor;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Marks the days whose toString() is a key of the map with that value's scheme text and colour. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = new HashMap<>(map);
        applyScheme(selected);
        for (int n = 0; n < pager.getChildCount(); n++) {
            MonthView monthView = (MonthView) pager.getChildAt(n);
            for (Calendar day : monthView.days) {
                applyScheme(day);
            }
            monthView.invalidate();
        }
    }

    public Calendar getNowCalendar() {
        return now;
    }

    /** Moves to the given day, selects it and reports it. */
    public void scrollToCalendar(int year, int month, int day) {
        selected = CalendarUtil.of(year, month, day);
        applyScheme(selected);
        pager.setCurrentItem(page(year, month), false);
        for (int n = 0; n < pager.getChildCount(); n++) {
            pager.getChildAt(n).invalidate();
        }
        weekBar.onDateSelected(selected, 1);
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return page(MAX_YEAR, 12) + 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView monthView = (MonthView) create(monthViewClass);
            monthView.setMonth(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
