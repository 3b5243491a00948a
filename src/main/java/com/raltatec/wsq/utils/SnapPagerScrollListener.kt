/*
 * Turns RecyclerView scroll callbacks into page-change reports for a list snapped by a
 * PagerSnapHelper. Both callbacks ask the snap helper for the snapped view, map it to an adapter
 * position, and pass that position to notifySnapPosition. notifySnapPosition remembers the last
 * position and reports only changes. triggerMode 0 reports during every scroll callback, and 1
 * reports once scrolling comes to rest.
 */
package com.raltatec.wsq.utils

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 分页滑动监听器。
 * onScrolled：滚动模式下（或尚未吸附过时）定位当前吸附 position 并回调
 * onScrollStateChanged：停止模式下，滚动进入 IDLE 时定位当前吸附 position 并回调
 */
class SnapPagerScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val triggerMode: Int,
    private val notifyOnFirstSnap: Boolean,
    private val listener: PageSnapListener
) : RecyclerView.OnScrollListener() {

    fun interface PageSnapListener {
        fun onSnapped(position: Int)
    }

    // 触发模式：滚动过程中即回调
    private var TRIGGER_DRAGGING = 0

    // 触发模式：滚动停止后回调
    private val TRIGGER_SETTLING = 1

    private var lastSnapPosition: Int = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (triggerMode == TRIGGER_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = findSnapPosition(recyclerView)
            notifySnapPosition(position)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // In settling mode this still runs until a first position is recorded, so the page already
        // on screen is picked up before the list ever goes idle.
        if (triggerMode == TRIGGER_DRAGGING || !hasSnapped()) {
            val position = findSnapPosition(recyclerView)
            notifySnapPosition(position)
        }
    }

    fun findSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        return snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) }
            ?: RecyclerView.NO_POSITION
    }

    fun hasSnapped(): Boolean = lastSnapPosition != RecyclerView.NO_POSITION

    fun notifySnapPosition(position: Int) {
        if (lastSnapPosition != position) {
            // The first change away from NO_POSITION is reported only when notifyOnFirstSnap is
            // set, and later changes always are; with notifyOnFirstSnap false, position 0 is
            // stored silently and a later 1 calls onSnapped(1).
            if (notifyOnFirstSnap && !hasSnapped()) {
                listener.onSnapped(position)
            } else if (hasSnapped()) {
                listener.onSnapped(position)
            }
            lastSnapPosition = position
        }
    }
}
