// Stand-in for contrarywind Android-PickerView's WheelView (com.contrarywind.view): draws the
// adapter's items around a centre line, scrolls them with a drag and settles on the nearest item,
// then tells the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private float offset, lastY;
    private boolean cyclic = true, alphaGradient, centerLabel = true, isOptions;
    private int visibleCount = 7, colorCenter = 0xFF2A2A2A, colorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    private float textSize, lineSpacing = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private String label;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        current = count() == 0 ? 0 : Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return current;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setTextSize(float size) {
        if (size > 0) textSize = size * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        colorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        colorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) count += 1;
        visibleCount = count + 2;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0) lineSpacing = multiplier;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * (visibleCount - 2));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), cy = getHeight() / 2f;
        paint.setColor(dividerColor);
        float left = dividerType == DividerType.FILL ? 0 : getWidth() / 4f, right = getWidth() - left;
        canvas.drawLine(left, cy - ih / 2, right, cy - ih / 2, paint);
        canvas.drawLine(left, cy + ih / 2, right, cy + ih / 2, paint);
        int n = count();
        if (n == 0) return;
        paint.setTextSize(textSize);
        int half = visibleCount / 2;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            float y = cy + i * ih + offset;
            boolean centre = Math.abs(y - cy) < ih / 2;
            paint.setColor(centre ? colorCenter : colorOut);
            if (alphaGradient && !centre) paint.setAlpha(Math.max(40, 255 - (int) (Math.abs(y - cy) / (ih * half) * 215)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            String s = text(adapter.getItem(index));
            if (label != null && (centre || !centerLabel)) s += label;
            canvas.drawText(s, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Uses getPickerViewText when the item has that method, else toString, so an Integer 5 shows
     * as "5"; the library's WheelView pads the Integers 0 to 9 to two digits, as "05".
     */
    private static String text(Object item) {
        if (item == null) return "";
        try {
            return (String) item.getClass().getMethod("getPickerViewText").invoke(item);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return item.toString();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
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
                while (offset > ih / 2 && (cyclic || current > 0)) { offset -= ih; current = (current - 1 + n) % n; }
                while (offset < -ih / 2 && (cyclic || current < n - 1)) { offset += ih; current = (current + 1) % n; }
                invalidate();
                break;
            // On release this stub snaps straight back to the current item and calls the listener
            // at once; the library's WheelView keeps scrolling with fling inertia, animates the
            // settle and calls the listener shortly after the scroll stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onItemSelected(current);
                break;
        }
        return true;
    }
}
