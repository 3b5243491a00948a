// Stand-in for AndroidPicker's OptionWheelLayout (com.github.gzuliyujiang.wheelpicker.widget): one wheel of options.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class OptionWheelLayout extends BaseWheelLayout {
    private final WheelView wheelView;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = addWheel();
    }

    public WheelView getWheelView() {
        return wheelView;
    }
}
