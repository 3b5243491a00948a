// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core): the impl layout just below the
// builder's atView (above it when there is no room below), kept on screen horizontally.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        View at = popupInfo.atView;
        View content = getPopupContentView();
        if (at == null || content == null) return;
        int[] loc = new int[2];
        at.getLocationOnScreen(loc);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        boolean below = loc[1] + at.getHeight() + h <= screenH || loc[1] < h;
        // The content is centred on atView here, while XPopup by default lines it up with an edge
        // of atView unless isCenterHorizontal is set.
        content.setTranslationX(Math.max(0, Math.min(loc[0] + at.getWidth() / 2f - w / 2f, screenW - w)));
        content.setTranslationY(below ? loc[1] + at.getHeight() : loc[1] - h);
        onPlaced(below);
    }

    /** Called once the content is placed, below or above atView. */
    protected void onPlaced(boolean below) {
    }
}
