// Stand-in for XPopup's BubbleAttachPopupView (com.lxj.xpopup.core): an attach popup whose impl
// layout sits in a rounded bubble with an arrow pointing at atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bubbleRadius, arrowWidth, arrowHeight, arrowRadius;
    private boolean arrowUp = true;
    private final FrameLayout bubble;

    public BubbleAttachPopupView(Context context) {
        super(context);
        paint.setColor(0xFFFFFFFF);
        bubble = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                float top = arrowUp ? arrowHeight : 0, bottom = getHeight() - (arrowUp ? 0 : arrowHeight);
                canvas.drawRoundRect(new RectF(0, top, getWidth(), bottom), bubbleRadius, bubbleRadius, paint);
                Path arrow = new Path();
                // The arrow is always drawn at the bubble's centre, so when the bubble is pushed
                // in from a screen edge it stops pointing at atView, unlike XPopup, which moves
                // the arrow to atView.
                float cx = getWidth() / 2f;
                arrow.moveTo(cx - arrowWidth / 2f, arrowUp ? top : bottom);
                arrow.lineTo(cx, arrowUp ? 0 : getHeight());
                arrow.lineTo(cx + arrowWidth / 2f, arrowUp ? top : bottom);
                arrow.close();
                canvas.drawPath(arrow, paint);
                super.dispatchDraw(canvas);
            }
        };
        bubble.setWillNotDraw(false);
        addView(bubble, new FrameLayout.LayoutParams(-2, -2));
    }

    @Override
    protected ViewGroup getContainer() {
        return bubble;
    }

    @Override
    protected void onPlaced(boolean below) {
        arrowUp = below;
        bubble.setPadding(0, below ? arrowHeight : 0, 0, below ? 0 : arrowHeight);
        bubble.invalidate();
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        paint.setColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        paint.setPathEffect(radius > 0 ? new android.graphics.CornerPathEffect(radius) : null);
        return this;
    }
}
