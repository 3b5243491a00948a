// Stand-in for AndroidPicker's BaseWheelLayout (com.github.gzuliyujiang.wheelpicker.widget): a row
// of WheelViews; each style setter applies to all of them.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    protected final List<WheelView> wheels = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        wheel.setOnWheelChangedListener(this);
        wheels.add(wheel);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
    }

    public void setCyclicEnabled(boolean enabled) {
        for (WheelView w : wheels) w.setCyclicEnabled(enabled);
    }

    public void setVisibleItemCount(int count) {
        for (WheelView w : wheels) w.setVisibleItemCount(count);
    }

    public void setTextColor(int color) {
        for (WheelView w : wheels) w.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        for (WheelView w : wheels) w.setSelectedTextColor(color);
    }

    public void setItemSpace(int space) {
        for (WheelView w : wheels) w.setItemSpace(space);
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView w : wheels) w.setIndicatorEnabled(enabled);
    }

    public void setIndicatorColor(int color) {
        for (WheelView w : wheels) w.setIndicatorColor(color);
    }

    public void setIndicatorSize(float size) {
        for (WheelView w : wheels) w.setIndicatorSize(size);
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView w : wheels) w.setCurtainEnabled(enabled);
    }

    public void setCurtainColor(int color) {
        for (WheelView w : wheels) w.setCurtainColor(color);
    }

    public void setCurtainRadius(float radius) {
        for (WheelView w : wheels) w.setCurtainRadius(radius);
    }

    public void setCurtainRadius(int radius) {
        setCurtainRadius((float) radius);
    }

    public void setCurtainCorner(int corner) {
        for (WheelView w : wheels) w.setCurtainCorner(corner);
    }

    public void setAtmosphericEnabled(boolean enabled) {
        for (WheelView w : wheels) w.setAtmosphericEnabled(enabled);
    }

    public void setCurvedEnabled(boolean enabled) {
        for (WheelView w : wheels) w.setCurvedEnabled(enabled);
    }
}
