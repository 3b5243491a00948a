/*
 * Shows the remaining seconds of a countdown as zero-padded hours, minutes and seconds on each
 * tick.
 */
package com.raltatec.wsq.main.m

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding

class Countdown4Tick(private val binding: ItemMainRecommend4Binding) : (Interval, Long) -> Unit {
    override fun invoke(interval: Interval, seconds: Long) {
        // Hours are not wrapped at 24, so 90061 s shows as 25, 01, 01.
        val hour = seconds / (60 * 60)
        val date = seconds % (60 * 60)
        val minute = date / 60
        val second = seconds % 60
        binding.tvHour.text = if (hour<10) "0" + hour.toString() else hour.toString()
        binding.tvMinute.text = if (minute<10) "0" + minute.toString() else minute.toString()
        binding.tvSecond.text = if (second<10) "0" + second.toString() else second.toString()
    }
}
