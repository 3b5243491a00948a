/*
 * Binds one TaskItem option row. It reuses or creates the view binding, colors the option by its
 * checked flag and fills both progress bars with its percentage. Once the activity's answered flag
 * is set, the row switches to result mode: it shows the percentage text and a mark on checked
 * options, clears the fill and shows the border.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.logcat.LogCat
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemDayDkTaskBinding
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible
import java.lang.reflect.Method

class TaskItemBinder(private val activity: DayTaskDkActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
        val model = onBind.getModel() as TaskItem
        // The binding is created once by reflection on the row view and stored on the holder, so
        // recycled rows reuse it.
        val binding = if (onBind.viewBinding == null) {
            val m: Method = ItemDayDkTaskBinding::class.java.getMethod("bind", View::class.java)
            (m.invoke(null, onBind.itemView) as ItemDayDkTaskBinding).also { onBind.viewBinding = it }
        } else {
            onBind.viewBinding as ItemDayDkTaskBinding
        }

        LogCat.d(model)
        binding.tvOption.text = model.optionName

        // Checked rows show progress with a blue fill. Unchecked rows show progressNo with a grey
        // fill. The other bar is made invisible, so it still takes up space.
        if (model.checked) {
            binding.progress.setVisible()
            binding.progressNo.setInvisible()
            binding.optionBg.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#768EFF"))
                .setCornersRadius(dpToPx(22))
                .build()
        } else {
            binding.progress.setInvisible()
            binding.progressNo.setVisible()
            binding.optionBg.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F7F7F7"))
                .setCornersRadius(dpToPx(22))
                .build()
        }

        //百分比
        binding.progress.progress = model.percentage
        binding.progressNo.progress = model.percentage
        if (activity.answered) {
            binding.tv1.setVisible()
            binding.tvK.setVisible()

            if (model.checked) {
                binding.iK.setVisible()
            } else {
                binding.iK.setGone()
            }
            binding.tvK1.setVisible()
            // For example, a percentage of 35 shows as "35%".
            binding.tv1.text = "${model.percentage}%"
            // This replaces the fill chosen above with a fully transparent one, so after answering
            // only the border outlines the option.
            binding.optionBg.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#00F7F7F7"))
                .setCornersRadius(dpToPx(22))
                .build()
            binding.optionBorder.setStrokeColor(Color.parseColor("#768EFF"))
        } else {
            // Before answering, the result labels are gone and the border color has zero alpha, so
            // no outline shows.
            binding.tv1.setGone()
            binding.tvK.setGone()
            binding.iK.setGone()
            binding.tvK1.setGone()
            binding.optionBorder.setStrokeColor(Color.parseColor("#00768EFF"))
        }
    }
}
