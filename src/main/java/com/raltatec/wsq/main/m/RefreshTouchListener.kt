package com.raltatec.wsq.main.m

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.raltatec.wsq.databinding.FragNewRecommendBinding

/**
 * Stops the refresh layout from taking a gesture that starts on the list by turning off
 * pull-to-refresh and load-more for the length of each touch.
 */
class RefreshTouchListener(private val fragment: RecommendFragment) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                //请求 refreshLayout 先不要拦截掉触碰事件
                (fragment.binding as FragNewRecommendBinding).refreshLayout.setEnableRefresh(false)
                (fragment.binding as FragNewRecommendBinding).refreshLayout.setEnableLoadMore(false)
            }
            // CANCEL must also restore both, or a gesture taken over by a parent would leave
            // refresh and load-more off.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (fragment.binding as FragNewRecommendBinding).refreshLayout.setEnableRefresh(true)
                (fragment.binding as FragNewRecommendBinding).refreshLayout.setEnableLoadMore(true)
            }
        }
        // Returning false leaves the list to handle every touch itself. Only the layout flags
        // change.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
