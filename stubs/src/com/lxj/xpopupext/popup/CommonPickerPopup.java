// Stand-in for XPopupExt's CommonPickerPopup (com.lxj.xpopupext.popup): a bottom sheet with one
// wheel of strings and cancel/confirm; confirm hands the chosen index and text to the listener.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.R;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.CommonPickerListener;

import java.util.ArrayList;
import java.util.List;

public class CommonPickerPopup extends BottomPopupView {
    private List<String> list = new ArrayList<>();
    private CommonPickerListener commonPickerListener;
    private int defaultPosition;
    private WheelView wheel;

    public CommonPickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        Context c = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(c);
        TextView cancel = new TextView(c), confirm = new TextView(c);
        cancel.setId(R.id.tv_cancel);
        confirm.setId(R.id.tv_confirm);
        cancel.setText(android.R.string.cancel);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.END);
        cancel.setPadding(pad, pad, pad, pad);
        confirm.setPadding(pad, pad, pad, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        box.addView(bar);
        wheel = new WheelView(c);
        wheel.setId(R.id.options1);
        wheel.setCyclic(false);
        box.addView(wheel, new LinearLayout.LayoutParams(-1, -2));
        setImplView(box);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            int index = wheel.getCurrentItem();
            if (commonPickerListener != null && index < list.size()) commonPickerListener.onItemSelected(index, list.get(index));
            dismiss();
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        wheel.setAdapter(new ArrayWheelAdapter<>(list));
        wheel.setCurrentItem(defaultPosition);
    }

    public CommonPickerPopup setPickerData(List<String> list) {
        this.list = list;
        if (wheel != null) wheel.setAdapter(new ArrayWheelAdapter<>(list));
        return this;
    }

    public CommonPickerPopup setCommonPickerListener(CommonPickerListener listener) {
        this.commonPickerListener = listener;
        return this;
    }

    public CommonPickerPopup setDefaultPosition(int position) {
        this.defaultPosition = position;
        return this;
    }
}
