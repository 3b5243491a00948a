// Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup.impl): the impl layout fills the window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams implLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }
}
