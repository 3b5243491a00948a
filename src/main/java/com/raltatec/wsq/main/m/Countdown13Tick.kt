/*
 * Shows the remaining seconds of a countdown as zero-padded days, hours and minutes on each tick.
 * Leftover seconds are not shown.
 */
package com.raltatec.wsq.main.m

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend13Binding

class Countdown13Tick(private val binding: ItemMainRecommend13Binding) : (Interval, Long) -> Unit {
    override fun invoke(interval: Interval, seconds: Long) {
        val day = seconds / (60 * 60 * 24)
        val date = seconds % (60 * 60 * 24)
        val hour = date / (60 * 60)
        // Minutes come from the remainder of whole hours: 90061 s gives day 1, hour 1, minute 1,
        // shown as 01, 01, 01.
        val minute = seconds % (60 * 60) / 60
        binding.tvDay.text = if (day<10) "0" + day.toString() else day.toString()
        binding.tvHour.text = if (hour<10) "0" + hour.toString() else hour.toString()
        binding.tvMinute.text = if (minute<10) "0" + minute.toString() else minute.toString()
    }
}
