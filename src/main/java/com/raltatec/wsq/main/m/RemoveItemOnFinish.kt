package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.interval.Interval

class RemoveItemOnFinish(private val adapter: BindingAdapter, private val holder: BindingAdapter.BindingViewHolder) : (Interval, Long) -> Unit {
    override fun invoke(interval: Interval, count: Long) {
        // The position is read from the holder when the countdown ends, so it must still point at
        // this item.
        adapter.mutable.removeAt(holder.layoutPosition)
        adapter.notifyItemRemoved(holder.layoutPosition)
    }
}
