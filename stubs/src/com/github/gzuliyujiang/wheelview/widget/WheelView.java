// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview.widget): draws its items
// around a centre row (with optional curtain and indicator lines), follows a drag and settles on
// the nearest item, then tells the OnWheelChangedListener.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnWheelChangedListener {
        void onWheelSelected(WheelView view, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private int position, visibleCount = 5, textColor = 0xFF888888, selectedTextColor = 0xFF000000;
    private int indicatorColor = 0xFFDDDDDD, curtainColor = 0x11000000, curtainCorner, itemSpace;
    private float offset, lastY, indicatorSize, curtainRadius, textSize;
    private boolean cyclic, indicator = true, curtain, atmospheric;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        itemSpace = (int) (20 * d);
        indicatorSize = d;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) data.addAll(items);
        position = Math.min(position, Math.max(0, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        this.position = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return position < data.size() ? (T) data.get(position) : null;
    }

    public String formatItem(int position) {
        return position >= 0 && position < data.size() ? formatItem(data.get(position)) : "";
    }

    public String formatItem(Object item) {
        if (item == null) return "";
        if (formatter != null) return formatter.formatItem(item);
        if (item instanceof TextProvider) return ((TextProvider) item).provideText();
        return item.toString();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItemCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicator = enabled;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(float size) {
        indicatorSize = size;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtain = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    /** 0: no rounded corners, otherwise all four. */
    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    /** Fades the rows away from the centre. */
    public void setAtmosphericEnabled(boolean enabled) {
        atmospheric = enabled;
        invalidate();
    }

    /** Drawn flat here; kept for the callers. */
    public void setCurvedEnabled(boolean enabled) {
        // The argument is ignored here, whereas the library's wheel draws its rows on a curve when
        // this is on.
        invalidate();
    }

    private float itemHeight() {
        return textSize + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), cy = getHeight() / 2f;
        RectF row = new RectF(0, cy - ih / 2, getWidth(), cy + ih / 2);
        if (curtain) {
            paint.setColor(curtainColor);
            float r = curtainCorner == 0 ? 0 : curtainRadius;
            canvas.drawRoundRect(row, r, r, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            paint.setStrokeWidth(indicatorSize);
            canvas.drawLine(0, row.top, getWidth(), row.top, paint);
            canvas.drawLine(0, row.bottom, getWidth(), row.bottom, paint);
        }
        int n = data.size();
        if (n == 0) return;
        paint.setTextSize(textSize);
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = position + i;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            float y = cy + i * ih + offset;
            boolean selected = Math.abs(y - cy) < ih / 2;
            paint.setColor(selected ? selectedTextColor : textColor);
            if (atmospheric && !selected) paint.setAlpha(Math.max(30, 255 - (int) (Math.abs(y - cy) / (ih * half) * 225)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(formatItem(data.get(index)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = data.size();
        if (n == 0) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float ih = itemHeight();
                while (offset > ih / 2 && (cyclic || position > 0)) { offset -= ih; position = (position - 1 + n) % n; }
                while (offset < -ih / 2 && (cyclic || position < n - 1)) { offset += ih; position = (position + 1) % n; }
                invalidate();
                break;
            // Lifting or cancelling stops the wheel at once on the item under the centre row and
            // reports it. The library keeps the wheel flinging at the drag's speed and animates
            // the settle before it reports.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onWheelSelected(this, position);
                break;
        }
        return true;
    }
}
