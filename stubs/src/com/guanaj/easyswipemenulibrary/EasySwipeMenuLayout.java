// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary): the first child is the
// content; the second is a menu revealed on its right by a leftward swipe, the third a menu revealed
// on its left by a rightward swipe. setCanLeftSwipe/setCanRightSwipe allow each direction.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {
    private boolean canLeftSwipe = true, canRightSwipe = true;
    private float downX, lastX;
    private final int touchSlop;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe && getScrollX() > 0) scrollTo(0, 0);
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) scrollTo(0, 0);
    }

    private View child(int i) {
        return i < getChildCount() ? getChildAt(i) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = child(0);
        if (content == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int h = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (child(0) != null) child(0).layout(0, 0, w, h);
        if (child(1) != null) child(1).layout(w, 0, w + child(1).getMeasuredWidth(), h);
        if (child(2) != null) child(2).layout(-child(2).getMeasuredWidth(), 0, 0, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int right = canLeftSwipe && child(1) != null ? child(1).getMeasuredWidth() : 0;
        int left = canRightSwipe && child(2) != null ? child(2).getMeasuredWidth() : 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo((int) Math.max(-left, Math.min(right, getScrollX() + lastX - ev.getX())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int x = getScrollX();
                // This jumps straight to open or closed, and a menu pulled more than half its
                // width stays open. The library animates this settle instead of jumping.
                scrollTo(x > right / 2 && right > 0 ? right : x < -left / 2 && left > 0 ? -left : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
