package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.interval.Interval

class RecommendCountdownFinish(
    private val adapter: BindingAdapter,
    private val holder: BindingAdapter.BindingViewHolder
) :
    (Interval, Long) -> Unit {
    override fun invoke(p1: Interval, p2: Long) {
        // The position is read before the removal and again for the notify; both must be the same
        // index.
        adapter.mutable.removeAt(holder.layoutPosition)
        adapter.notifyItemRemoved(holder.layoutPosition)
    }
}
