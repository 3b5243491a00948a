// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): the impl layout in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams implLayoutParams() {
        return new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
    }
}
