// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core): the impl layout along the bottom edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams implLayoutParams() {
        // There is no slide-in or drag-to-dismiss here, unlike XPopup's BottomPopupView.
        return new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
    }
}
