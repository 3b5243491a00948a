/*
 * Runs when the countdown ends. It hides the countdown block and shows the item's list area in its
 * place.
 */
package com.raltatec.wsq.main.m

import com.drake.interval.Interval
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

class ShowRvOnFinish(private val binding: ItemMainRecommend4Binding) : (Interval, Long) -> Unit {
    override fun invoke(interval: Interval, count: Long) {
        binding.countdownLayout.setGone()
        binding.llRv.setVisible()
    }
}
