// Stand-in for RealtimeBlurView (com.github.mmin18.widget): draws what lies behind it in the
// window, downsampled and scaled back up (a cheap blur), under a translucent overlay colour.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static boolean capturing;
    private float downsampleFactor = 8;
    private int overlayColor = 0xAAFFFFFF;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownsampleFactor(float factor) {
        // A factor of zero or less is ignored here and the old one kept, whereas the library
        // throws an IllegalArgumentException for it.
        if (factor > 0) downsampleFactor = factor;
        invalidate();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) return;
        super.draw(canvas);
    }

    /**
     * Only the downsampling softens the picture here; the library also blurs the small bitmap by
     * its blur radius before scaling it back up.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = Math.max(1, (int) (getWidth() / downsampleFactor)), h = Math.max(1, (int) (getHeight() / downsampleFactor));
        View root = getRootView();
        if (root != null && root != this && getWidth() > 0 && getHeight() > 0) {
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            int[] mine = new int[2], theirs = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(theirs);
            Canvas small = new Canvas(bitmap);
            small.scale(1 / downsampleFactor, 1 / downsampleFactor);
            small.translate(theirs[0] - mine[0], theirs[1] - mine[1]);
            capturing = true;
            try {
                root.draw(small);
            } finally {
                capturing = false;
            }
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        canvas.drawColor(overlayColor);
    }
}
