/*
 * Sets item offsets so that every item except the one at position 0 gets a right offset of minus
 * 13 dp, converted by dpToPx.
 */
package com.raltatec.wsq.find

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltatec.wsq.utils.dpToPx

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 获取当前item的位置
        val position = parent.getChildLayoutPosition(view)
        // 设置item之间的间距
        if (position != 0) {//第一个无需间距
            // A negative offset shrinks the space the item takes up, so it overlaps its neighbour
            // instead of leaving a gap.
            outRect.right = (-13).dpToPx()
        }
    }
}
