/*
 * Binds one category row in a selectable list by showing the category name and drawing it as a
 * rounded pill. A checked row gets a red-tinted fill with a 1dp red outline and red text. An
 * unchecked row gets a flat grey fill and dark text.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.BindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemShopSelectBinding
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.utils.dpToPx

object ShopPopupBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemShopSelectBinding>()
        val model = holder.getModel<ShopListTypeEntity>()
        binding.valueText.text = model.categoryName
        // Both branches set the background and the text color because holders are recycled, so a
        // row never keeps another row's checked style.
        if (model.checked) {
            binding.valueText.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FEECEB"))//背景色
                .setStrokeColor(Color.parseColor("#F0473B"))//描边颜色
                .setStrokeWidth(1.dpToPx().toFloat())
                .setCornersRadius(18.dpToPx().toFloat())
                .build()
            binding.valueText.setTextColor(Color.parseColor("#F0473B"))
        } else {
            binding.valueText.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F7F7F7"))//背景色
                .setCornersRadius(18.dpToPx().toFloat())
                .build()
            binding.valueText.setTextColor(Color.parseColor("#333333"))
        }
    }
}
