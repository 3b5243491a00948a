/*
 * Counts down in one-second ticks and writes the remainder as two-digit hours, minutes and seconds
 * into one task item.
 */
package com.raltatec.wsq.community.fragment

import android.os.CountDownTimer
import com.raltatec.wsq.databinding.ItemCommunitySearchTimeTaskBinding

class TaskCountdownTimer(

    private val binding: ItemCommunitySearchTimeTaskBinding,
    millisInFuture: Long

) : CountDownTimer(millisInFuture, 1000) {

    /**
     * 结束
     */
    override fun onFinish() {

    }

    /**
     * 间隔毫秒时回调
     */
    override fun onTick(minute: Long) {

        // The argument named minute holds milliseconds: 3725999 becomes 3725 s, shown as 01:02:05.
        val all = minute / 1000

        //小时
        val hour: Long = all / 3600
        binding.tvHour.text = if (hour < 10) "0$hour" else hour.toString()
        //分钟
        val min: Long = all % 3600 / 60
        binding.tvMinute.text = if (min < 10) "0$min" else min.toString()
        //秒
        val s = all % 3600 % 60
        binding.tvSecond.text = if (s < 10) "0$s" else s.toString()
    }

}
