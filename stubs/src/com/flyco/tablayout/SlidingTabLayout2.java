// Stand-in for SlidingTabLayout2 of the FlycoTabLayout fork (com.flyco.tablayout): a scrolling row
// of title tabs with an indicator under the selected one, bound to a ViewPager2: a page change
// moves the selection, and a tap on a tab turns the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout2 extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;
    private int currentTab;
    private int selectColor = 0xFF333333, unselectColor = 0xFF999999;

    /**
     * Only the settled page is followed, so the indicator jumps, unlike FlycoTabLayout, which also
     * follows onPageScrolled and slides the indicator along with a drag.
     */
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    /**
     * Colours and indicator are fixed in code and the layout's tl_ XML attributes are never read,
     * unlike FlycoTabLayout, which styles its tabs and indicator from them.
     */
    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(-2, -1));
        indicator.setColor(0xFF2A74FE);
    }

    public void setViewPager(ViewPager2 vp, String[] titles) {
        setViewPager(vp, Arrays.asList(titles));
    }

    public void setViewPager(ViewPager2 vp, List<String> titles) {
        if (viewPager != null) viewPager.unregisterOnPageChangeCallback(callback);
        viewPager = vp;
        tabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(pad, 0, pad, 0);
            final int position = i;
            tv.setOnClickListener(v -> setCurrentTab(position));
            tabs.addView(tv, new LinearLayout.LayoutParams(-2, -1, 1));
        }
        vp.registerOnPageChangeCallback(callback);
        select(vp.getCurrentItem());
    }

    /** Gives the pager a FragmentStateAdapter over the fragments, then binds it to the titles. */
    public void setViewPager(ViewPager2 vp, String[] titles, FragmentActivity fa, List<Fragment> fragments) {
        final List<Fragment> pages = new ArrayList<>(fragments);
        vp.setAdapter(new FragmentStateAdapter(fa) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        setViewPager(vp, titles);
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        if (viewPager != null) viewPager.setCurrentItem(position, smoothScroll);
        select(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectColor : unselectColor);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab == null) return;
        float d = getResources().getDisplayMetrics().density, w = 16 * d, cx = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRoundRect(cx - w / 2, getHeight() - 4 * d, cx + w / 2, getHeight() - d, d, d, indicator);
    }
}
