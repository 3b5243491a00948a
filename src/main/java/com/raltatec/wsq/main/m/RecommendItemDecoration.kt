/*
 * Sets item offsets so that every child except the one at layout position 0 gets a negative right
 * inset.
 */
package com.raltatec.wsq.main.m

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltatec.wsq.utils.dpToPx

class RecommendItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        // Only position 0 keeps its default offset. Every other item gives up 13 dp on its right
        // side, so the next item overlaps it.
        if (position != 0)
            outRect.right = (-13).dpToPx()

    }


}
