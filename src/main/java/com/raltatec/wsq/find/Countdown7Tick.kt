/*
 * Same countdown formatting as Countdown4Tick, writing to the hour, minute and second views of an
 * ItemMainRecommend7Binding.
 */
package com.raltatec.wsq.find

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend7Binding

class Countdown7Tick(private val b7: ItemMainRecommend7Binding) : Function2<Interval, Long, Unit> {
    override fun invoke(p1: Interval, p2: Long) {
        // For example, 59 gives 0 hours, 0 minutes and 59 seconds, shown as "00", "00", "59".
        // Values under 10 get a leading zero.
        val hours = p2 / 3600
        val remainingSeconds = p2 % 3600
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        b7.tvHour.text = if (hours < 10) "0$hours" else hours.toString()
        b7.tvMinute.text = if (minutes < 10) "0$minutes" else minutes.toString()
        b7.tvSecond.text = if (seconds < 10) "0$seconds" else seconds.toString()
    }
}
