/*
 * Wraps one scrollable child inside a ViewPager2 so the child can scroll along the pager's axis
 * before the pager takes the swipe. On each intercepted touch it finds the nearest ViewPager2
 * ancestor and blocks parent interception on touch-down. On each move it uses the drag angle and
 * the child's ability to scroll to decide whether to keep blocking or release the gesture.
 */
package com.raltatec.wsq.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2? get() {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        // A drag toward positive coordinates moves the content back, so the sign is inverted:
        // dragging right by 10 checks canScrollHorizontally(-1).
        val sign = -1 * Math.signum(direction).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(sign) ?: false
            1 -> child?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun updateParentIntercept(e: MotionEvent) {
        parentViewPager?.let { vp ->
            val ori = vp.orientation
            // If the child cannot scroll either way along the pager's axis, the touch is left
            // alone and the pager behaves normally.
            if (!canScrollInDirection(ori, -1f) && !canScrollInDirection(ori, 1f)) return@let
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = e.x
                    touchStartY = e.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - touchStartX
                    val dy = e.y - touchStartY
                    val isHorizontal = ori == 0
                    // Movement along the pager's axis counts half. For a horizontal pager, dx 30
                    // and dy 20 give sx 15 and sy 20, so sy wins, the gesture is treated as
                    // perpendicular and it is released to the parent.
                    val sx = abs(dx) * if (isHorizontal) .5f else 1f
                    val sy = abs(dy) * if (isHorizontal.not()) .5f else 1f
                    if (sx > touchSlop || sy > touchSlop) {
                        if (isHorizontal == (sy > sx)) parent.requestDisallowInterceptTouchEvent(false)
                        else if (canScrollInDirection(ori, if (isHorizontal) dx else dy))
                            parent.requestDisallowInterceptTouchEvent(true)
                        else parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
