// Stand-in for XPopupExt's WheelTime (com.lxj.xpopupext.view): drives the year, month, day, hour,
// min and second wheels found in a view by those ids; months and days follow the chosen year and
// month and stay within the date range; getTime() gives "y-M-d H:m:s".
package com.lxj.xpopupext.view;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.lxj.xpopupext.R;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.ISelectTimeCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelTime {
    private final WheelView[] wheels = new WheelView[6];
    private Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
    private ISelectTimeCallback callback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        start.set(1900, 0, 1);
        end.set(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = view.findViewById(ids[i]);
            wheels[i].setTextSize(textSize);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(item -> {
                if (index < 2) fill(index + 1, value(index + 1));
                if (callback != null) callback.onTimeSelectChanged();
            });
        }
    }

    private int value(int i) {
        Object v = wheels[i].getAdapter() == null ? null : wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
        return v == null ? 0 : (Integer) v;
    }

    // Refills wheel i with the values allowed by the wheels before it and selects the one nearest want.
    private void fill(int i, int want) {
        int y = value(0), m = value(1), lo = 0, hi = i == 3 ? 23 : 59;
        boolean first = y == start.get(Calendar.YEAR), last = y == end.get(Calendar.YEAR);
        if (i == 0) {
            lo = start.get(Calendar.YEAR);
            hi = end.get(Calendar.YEAR);
        } else if (i == 1) {
            lo = first ? start.get(Calendar.MONTH) + 1 : 1;
            hi = last ? end.get(Calendar.MONTH) + 1 : 12;
        } else if (i == 2) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, m - 1, 1);
            lo = first && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
            hi = last && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        List<Integer> items = new ArrayList<>();
        for (int v = lo; v <= hi; v++) items.add(v);
        wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[i].setCurrentItem(Math.max(lo, Math.min(want, hi)) - lo);
        if (i < 2) fill(i + 1, value(i + 1));
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) start = startDate;
        if (endDate != null) end = endDate;
    }

    // month counts from 0, as in Calendar.
    public void setPicker(int year, int month, int day) {
        fill(0, year);
        fill(1, month + 1);
        fill(2, day);
        for (int i = 3; i < 6; i++) fill(i, 0);
    }

    public String getTime() {
        return value(0) + "-" + value(1) + "-" + value(2) + " " + value(3) + ":" + value(4) + ":" + value(5);
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        this.callback = callback;
    }

    public void setLabels(String year, String month, String day, String hours, String mins, String seconds) {
        String[] labels = {year, month, day, hours, mins, seconds};
        for (int i = 0; i < 6; i++) wheels[i].setLabel(labels[i]);
    }

    public void setItemsVisible(int count) {
        for (WheelView w : wheels) w.setItemsVisibleCount(count);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView w : wheels) w.setAlphaGradient(alphaGradient);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : wheels) w.setCyclic(cyclic);
    }

    public void setDividerColor(int color) {
        for (WheelView w : wheels) w.setDividerColor(color);
    }

    public void setDividerType(WheelView.DividerType type) {
        for (WheelView w : wheels) w.setDividerType(type);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView w : wheels) w.setLineSpacingMultiplier(multiplier);
    }

    public void setTextColorOut(int color) {
        for (WheelView w : wheels) w.setTextColorOut(color);
    }

    public void setTextColorCenter(int color) {
        for (WheelView w : wheels) w.setTextColorCenter(color);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView w : wheels) w.isCenterLabel(isCenterLabel);
    }
}
