/*
 * Binds a TaskItem row in a plain style: both progress bars are always hidden, and only the fill
 * color shows whether the option is checked. It holds no activity reference, so it has no answered
 * mode and never shows percentages.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import android.view.View
import com.drake.brv.BindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemDayDkTaskBinding
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setInvisible
import java.lang.reflect.Method

object TaskItemBinderB : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
        val model = onBind.getModel() as TaskItem
        // Creates the binding by reflection on the first bind and caches it on the holder for
        // later binds.
        val binding = if (onBind.viewBinding == null) {
            val m: Method = ItemDayDkTaskBinding::class.java.getMethod("bind", View::class.java)
            (m.invoke(null, onBind.itemView) as ItemDayDkTaskBinding).also { onBind.viewBinding = it }
        } else {
            onBind.viewBinding as ItemDayDkTaskBinding
        }

        binding.tvOption.text = model.optionName

        if (model.checked) {
            binding.progress.setInvisible()
            binding.progressNo.setInvisible()
            binding.optionBg.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#768EFF"))
                .setCornersRadius(dpToPx(22))
                .build()
        } else {
            binding.progress.setInvisible()
            binding.progressNo.setInvisible()
            binding.optionBg.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F7F7F7"))
                .setCornersRadius(dpToPx(22))
                .build()
        }

        // The border is set to a zero-alpha color in both states, so no outline ever shows.
        binding.optionBorder.setStrokeColor(Color.parseColor("#00768EFF"))
    }
}
