// Stand-in for BaseRecyclerViewAdapterHelper 3.x's module.DraggableModule and BaseDraggableModule
// (CymChad, not served here): an adapter that implements DraggableModule gets items that are
// reordered by a long-press drag (an ItemTouchHelper), with start/moving/end callbacks.
package com.chad.library.adapter.base.module

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import java.util.Collections

interface DraggableModule

class BaseDraggableModule(private val adapter: BaseQuickAdapter<*, *>) {
    var isDragEnabled = false
    private var listener: OnItemDragListener? = null

    fun setOnItemDragListener(onItemDragListener: OnItemDragListener?) {
        listener = onItemDragListener
    }

    val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled() = isDragEnabled

        override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder) = makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        )

        override fun onMove(rv: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = source.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from < 0 || to < 0) return false
            // Swaps only the two positions; BaseRecyclerViewAdapterHelper instead moves the item
            // one step at a time through those between, so a drag that jumps over several items,
            // as in a grid, ends in another order.
            Collections.swap(adapter.data, from, to)
            adapter.notifyItemMoved(from, to)
            listener?.onItemDragMoving(source, from, target, to)
            return true
        }

        override fun onSelectedChanged(vh: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && vh != null)
                listener?.onItemDragStart(vh, vh.bindingAdapterPosition)
        }

        override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
            super.clearView(rv, vh)
            listener?.onItemDragEnd(vh, vh.bindingAdapterPosition)
        }

        override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {}
    })

    fun attachToRecyclerView(recyclerView: RecyclerView) = itemTouchHelper.attachToRecyclerView(recyclerView)
}
