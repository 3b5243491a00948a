/*
 * Binds one cell of a day-by-day check-in list. Each cell shows "第N天". A status of 1 draws the
 * checked-in style. Any other status hides the image and compares the day with the activity's
 * checkInDays to pick a dimmed "未签" cell or a normal "+1" cell.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import com.drake.brv.BindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemDayDkBinding
import com.raltatec.wsq.entity.Get30DayCheckInRecordEntity
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.setGone

class DayItemBinder(private val activity: DayTaskDkActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val entity = holder.getModel<Get30DayCheckInRecordEntity>()

        val binding = holder.getBinding<ItemDayDkBinding>()

        binding.tvDay.text = "第${entity.day}天"
        // Only status 1 counts as checked in; every other value, including unexpected ones, takes
        // the else branch.
        if (entity.status == 1) {
            binding
                .img1
                .setVisible()
            binding.layoutDay.alpha = 1f
            binding.tvReward.text = "+1"
            binding.tvReward.textSize = 13f
            binding.tvReward.setTextColor(Color.parseColor("#768EFF"))
            // #30768EFF is the reward blue with 0x30 alpha, so a checked cell is a faint tint of
            // its label colour.
            binding.layoutDay.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#30768EFF"))
                .setCornersRadius(dpToPx(6))
                .build()
        } else {
            binding
                .img1
                .setGone()

            // Days before the current one that were not checked in are dimmed
            if (entity.day.toInt() < activity.checkInDays) {
                binding.layoutDay.alpha = 0.3f
                binding.tvReward.text = "未签"
                binding.tvReward.textSize = 10f
                binding.tvReward.setTextColor(Color.parseColor("#999999"))
            } else {
                // A day equal to or after checkInDays, e.g. day 5 with checkInDays 5, stays at
                // full opacity. Each branch sets alpha, text, size and colour because recycled
                // holders keep the previous cell's values.
                binding.layoutDay.alpha = 1f
                binding.tvReward.text = "+1"
                binding.tvReward.textSize = 13f
                binding.tvReward.setTextColor(Color.parseColor("#768EFF"))
            }
            // Every unchecked cell gets the same grey, outlined background whether or not it is
            // dimmed.
            binding.layoutDay.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F7F7F7"))
                .setStrokeColor(Color.parseColor("#E9E9E9"))
                .setStrokeWidth(dpToPx(0.5))
                .setCornersRadius(dpToPx(6))
                .build()
        }
    }
}
