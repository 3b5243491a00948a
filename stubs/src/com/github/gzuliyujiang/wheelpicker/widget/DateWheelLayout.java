// Stand-in for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker.widget): year,
// month and day wheels inside a range; the month and day wheels follow the chosen year and month.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {
    /** Date modes: year, month and day; year and month; month and day. */
    public static final int YEAR_MONTH_DAY = 0, YEAR_MONTH = 1, MONTH_DAY = 2;
    private final WheelView yearWheelView, monthWheelView, dayWheelView;
    private DateEntity start = DateEntity.target(1900, 1, 1), end = DateEntity.today();

    public DateWheelLayout(Context context) {
        super(context);
        yearWheelView = addWheel();
        monthWheelView = addWheel();
        dayWheelView = addWheel();
        setRange(start, end);
    }

    public void setDateMode(int mode) {
        yearWheelView.setVisibility(mode == MONTH_DAY ? GONE : VISIBLE);
        dayWheelView.setVisibility(mode == YEAR_MONTH ? GONE : VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        yearWheelView.setFormatter(item -> formatter.formatYear((Integer) item));
        monthWheelView.setFormatter(item -> formatter.formatMonth((Integer) item));
        dayWheelView.setFormatter(item -> formatter.formatDay((Integer) item));
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        start = startValue;
        end = endValue;
        yearWheelView.setData(numbers(start.getYear(), end.getYear()));
        reloadMonths();
    }

    public void setDefaultValue(DateEntity value) {
        yearWheelView.setDefaultPosition(value.getYear() - start.getYear());
        reloadMonths();
        monthWheelView.setDefaultPosition(value.getMonth() - firstMonth());
        reloadDays();
        dayWheelView.setDefaultPosition(value.getDay() - firstDay());
    }

    private int firstMonth() {
        return getSelectedYear() == start.getYear() ? start.getMonth() : 1;
    }

    private int firstDay() {
        return getSelectedYear() == start.getYear() && getSelectedMonth() == start.getMonth() ? start.getDay() : 1;
    }

    private void reloadMonths() {
        int year = getSelectedYear();
        monthWheelView.setData(numbers(firstMonth(), year == end.getYear() ? end.getMonth() : 12));
        reloadDays();
    }

    private void reloadDays() {
        int year = getSelectedYear(), month = getSelectedMonth();
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == end.getYear() && month == end.getMonth()) last = Math.min(last, end.getDay());
        dayWheelView.setData(numbers(firstDay(), last));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheelView) reloadMonths();
        else if (view == monthWheelView) reloadDays();
    }

    public int getSelectedYear() {
        Integer year = yearWheelView.getCurrentItem();
        return year == null ? start.getYear() : year;
    }

    public int getSelectedMonth() {
        Integer month = monthWheelView.getCurrentItem();
        return month == null ? 1 : month;
    }

    public int getSelectedDay() {
        Integer day = dayWheelView.getCurrentItem();
        return day == null ? 1 : day;
    }
}
