/*
 * Stand-in for the columns of Android-PickerView's time picker, which no registry serves: year,
 * month and day wheels within the offered dates, in the Gregorian or the lunar calendar (leap
 * months included; lunar dates from cn.6tail:lunar).
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class WheelTime {
    /** Whether the columns show the lunar calendar. */
    private boolean isLunarCalendar;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;
    /** The months the month column offers; lunar leap months are negative. */
    private final List<Integer> months = new ArrayList<>();

    WheelTime(ViewGroup columns, boolean[] type, Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        for (int n = 0; n < columns.getChildCount(); n++) {
            columns.getChildAt(n).setVisibility(n < type.length && type[n] ? View.VISIBLE : View.GONE);
        }
        year = (NumberPicker) columns.getChildAt(0);
        month = (NumberPicker) columns.getChildAt(1);
        day = (NumberPicker) columns.getChildAt(2);
        for (NumberPicker column : new NumberPicker[]{year, month, day}) {
            column.setWrapSelectorWheel(false);
            column.setOnValueChangedListener((picker, oldValue, newValue) -> show(year.getValue(), months.get(month.getValue()), day.getValue()));
        }
    }

    void setDate(Calendar date) {
        show(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    boolean isLunarCalendar() {
        return isLunarCalendar;
    }

    void setLunar(boolean lunar) {
        if (lunar == isLunarCalendar) {
            return;
        }
        Solar solar = Solar.fromDate(getDate());
        isLunarCalendar = lunar;
        if (lunar) {
            Lunar date = solar.getLunar();
            show(date.getYear(), date.getMonth(), date.getDay());
        } else {
            show(solar.getYear(), solar.getMonth(), solar.getDay());
        }
    }

    /** The date the columns show, in the Gregorian calendar. */
    Date getDate() {
        int y = year.getValue();
        int m = months.get(month.getValue());
        int d = day.getValue();
        Solar solar = isLunarCalendar ? Lunar.fromYmd(y, m, d).getSolar() : Solar.fromYmd(y, m, d);
        Calendar date = Calendar.getInstance();
        // Only year, month and day are read, so the date always falls at midnight; the library's
        // picker also reads its hour, minute and second wheels when they are shown.
        date.clear();
        date.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        return date.getTime();
    }

    /** Fills the columns for the year, month and day, keeping the month and day where they still exist. */
    private void show(int y, int m, int d) {
        int first = start.get(Calendar.YEAR);
        int last = end.get(Calendar.YEAR);
        if (isLunarCalendar) {
            first = Solar.fromDate(start.getTime()).getLunar().getYear();
            last = Solar.fromDate(end.getTime()).getLunar().getYear();
        }
        y = Math.max(first, Math.min(last, y));
        fill(year, first, last, null);
        year.setValue(y);

        months.clear();
        List<String> monthNames = new ArrayList<>();
        if (isLunarCalendar) {
            for (LunarMonth lunarMonth : LunarYear.fromYear(y).getMonthsInYear()) {
                months.add(lunarMonth.getMonth());
                monthNames.add(Lunar.fromYmd(y, lunarMonth.getMonth(), 1).getMonthInChinese() + "月");
            }
        } else {
            for (int n = 1; n <= 12; n++) {
                months.add(n);
                monthNames.add(n + "月");
            }
        }
        int index = months.indexOf(m) >= 0 ? months.indexOf(m) : Math.max(0, months.indexOf(Math.abs(m)));
        fill(month, 0, months.size() - 1, monthNames.toArray(new String[0]));
        month.setValue(index);
        m = months.get(index);

        int count = isLunarCalendar ? LunarMonth.fromYm(y, m).getDayCount() : SolarUtil.getDaysOfMonth(y, m);
        String[] dayNames = null;
        if (isLunarCalendar) {
            dayNames = new String[count];
            for (int n = 1; n <= count; n++) {
                dayNames[n - 1] = Lunar.fromYmd(y, m, n).getDayInChinese();
            }
        }
        fill(day, 1, count, dayNames);
        day.setValue(Math.min(d, count));
    }

    private static void fill(NumberPicker column, int min, int max, String[] names) {
        column.setDisplayedValues(null);
        column.setMinValue(min);
        column.setMaxValue(max);
        column.setDisplayedValues(names);
    }
}
