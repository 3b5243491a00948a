// Stand-in for BRV's com.drake.brv.DefaultDecoration (liangjingkanji/BRV, not served here): list
// and grid dividers of a colour or a drawable, with a size, margins and edge options.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL

    /** Grid: also space the outer edges. */
    var includeVisible = false

    /** List: a divider before the first item. */
    var startVisible = false

    /** List: a divider after the last item. */
    var endVisible = false

    private var size = 1
    private var marginStart = 0
    private var marginEnd = 0
    private var drawable: Drawable? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0 }

    private fun px(value: Int, dp: Boolean) =
        if (dp) (value * context.resources.displayMetrics.density + 0.5f).toInt() else value

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = px(width, dp)
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }

    fun setDrawable(@DrawableRes drawableRes: Int) {
        drawable = ContextCompat.getDrawable(context, drawableRes)?.also {
            val intrinsic = if (orientation == DividerOrientation.VERTICAL) it.intrinsicWidth else it.intrinsicHeight
            if (intrinsic > 0) size = intrinsic
        }
    }

    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false) {
        marginStart = px(start, dp)
        marginEnd = px(end, dp)
    }

    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        if (orientation == DividerOrientation.GRID) {
            val spans = spanCount(parent)
            val column = position % spans
            val row = position / spans
            val lastRow = (count - 1) / spans
            if (includeVisible) {
                outRect.left = size - column * size / spans
                outRect.right = (column + 1) * size / spans
                outRect.top = if (row == 0) size else 0
                outRect.bottom = size
            } else {
                outRect.left = column * size / spans
                outRect.right = size - (column + 1) * size / spans
                outRect.top = 0
                outRect.bottom = if (row < lastRow) size else 0
            }
            return
        }
        val first = position == 0
        val last = position == count - 1
        val before = if (first && (startVisible || includeVisible)) size else 0
        val after = if (!last || endVisible || includeVisible) size else 0
        if (orientation == DividerOrientation.VERTICAL) outRect.set(before, 0, after, 0)
        else outRect.set(0, before, 0, after)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (paint.color == 0 && drawable == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // the gaps that getItemOffsets left around the child
            fill(canvas, child.left + marginStart, child.bottom, child.right - marginEnd, bounds.bottom)
            fill(canvas, child.left + marginStart, bounds.top, child.right - marginEnd, child.top)
            fill(canvas, child.right, child.top + marginStart, bounds.right, child.bottom - marginEnd)
            fill(canvas, bounds.left, child.top + marginStart, child.left, child.bottom - marginEnd)
        }
    }

    private fun fill(canvas: Canvas, l: Int, t: Int, r: Int, b: Int) {
        if (r <= l || b <= t) return
        drawable?.let { it.setBounds(l, t, r, b); it.draw(canvas) } ?: canvas.drawRect(
            l.toFloat(), t.toFloat(), r.toFloat(), b.toFloat(), paint
        )
    }
}
