// Stand-in for XPopup's LoadingView (com.lxj.xpopup.widget): a ring of fading spokes that turns while shown.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, 80);
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(tick, 80);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) return;
        paint.setStrokeWidth(r / 6);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < SPOKES; i++) {
            paint.setColor(((55 + 200 * ((i + SPOKES - step) % SPOKES) / SPOKES) << 24) | 0xFFFFFF);
            canvas.drawLine(0, -r / 2, 0, -r + paint.getStrokeWidth(), paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
    }
}
