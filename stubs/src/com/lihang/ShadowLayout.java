// Stand-in for ShadowLayout (com.lihang): a FrameLayout that draws a soft shadow under a rounded
// white background, inset by the shadow's reach.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float limit, radius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shadow reach, corner radius, fill and shadow colour are fixed here and the XML
        // attributes are ignored, unlike ShadowLayout, which reads them from its attributes.
        float d = getResources().getDisplayMetrics().density;
        limit = 5 * d;
        radius = 8 * d;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(limit, 0, 0, 0x2A000000);
        int p = (int) limit;
        setPadding(getPaddingLeft() + p, getPaddingTop() + p, getPaddingRight() + p, getPaddingBottom() + p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(limit, limit, getWidth() - limit, getHeight() - limit), radius, radius, paint);
    }
}
