/*
 * Turns each Interval tick's remaining seconds into two-digit hour, minute and second text on the
 * ItemMainRecommend4Binding passed in.
 */
package com.raltatec.wsq.find

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding

class Countdown4Tick(private val b4: ItemMainRecommend4Binding) : Function2<Interval, Long, Unit> {
    override fun invoke(p1: Interval, p2: Long) {
        // For example, 3725 gives 1 hour, 125 seconds left, then 2 minutes and 5 seconds, shown as
        // "01", "02", "05". Hours of 100 or more print in full.
        val hours = p2 / 3600
        val remainingSeconds = p2 % 3600
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        b4.tvHour.text = if (hours < 10) "0$hours" else hours.toString()
        b4.tvMinute.text = if (minutes < 10) "0$minutes" else minutes.toString()
        b4.tvSecond.text = if (seconds < 10) "0$seconds" else seconds.toString()
    }
}
