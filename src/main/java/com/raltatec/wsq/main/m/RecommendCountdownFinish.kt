package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.interval.Interval

class RecommendCountdownFinish(
    private val adapter: BindingAdapter,
    private val holder: BindingAdapter.BindingViewHolder
) :
    (Interval, Long) -> Unit {
    private val item = adapter.mutable.getOrNull(holder.layoutPosition)

    override fun invoke(p1: Interval, p2: Long) {
        // The item is taken when the countdown is set up and looked up again when it ends, since
        // the holder may since have been recycled or bound to another row.
        val position = adapter.mutable.indexOfFirst { it === item }
        if (item == null || position == -1) return
        adapter.mutable.removeAt(position)
        adapter.notifyItemRemoved(position)
    }
}
