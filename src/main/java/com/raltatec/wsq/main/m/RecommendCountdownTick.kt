/*
 * Splits the countdown's remaining seconds into hours, minutes and seconds and writes them, each
 * padded to two digits, into the hour, minute and second views of the bound item on every interval
 * tick.
 */
package com.raltatec.wsq.main.m

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend7Binding

class RecommendCountdownTick(private val b7: ItemMainRecommend7Binding) :
    (Interval, Long) -> Unit {
    override fun invoke(p1: Interval, surplusSecond: Long) {
        // For example, 3725 seconds gives hours 1, rest 125 and minute 2. The seconds come out as
        // 5, so the text reads 01, 02 and 05. Hours are not wrapped at 24, so 100 or more hours
        // show three digits.
        val hours = surplusSecond / 3600 //小时
        val rest = surplusSecond % 3600  //不足一小时的秒数
        val minute = rest / 60         //分钟
        val second = surplusSecond % 60 //秒
        if (hours < 10) {
            b7.tvHour.text = "0${hours}" //小时
        } else {
            b7.tvHour.text = hours.toString() //小时
        }
        if (minute < 10) {
            b7!!.tvMinute.text = "0${minute}"
        } else {
            b7!!.tvMinute.text = minute.toString()
        }
        if (second < 10) {
            b7!!.tvSecond.text = "0${second}"
        } else
            b7!!.tvSecond.text = second.toString()
    }
}
