/*
 * Binds a category chip, taking its rounded background and text colour from the model's checked
 * flag.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.brv.BindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemShopSelectBinding
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.utils.dpToPx

// 分类项绑定：选中时红色描边，未选中时灰底
internal object ShopTypeBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {


        // Caches the binding on the holder so later binds skip bind().
        val b = p1.viewBinding?.let { it as ItemShopSelectBinding }
            ?: (ItemShopSelectBinding.bind(p1.itemView).also {
                p1.viewBinding = it
            })
        val item = p1.getModel<ShopListTypeEntity>()
        b.valueText.text = item.categoryName
        if (item.checked) {
            // Both branches set the background and the text colour, so a recycled view never keeps
            // the other state's look.
            b.valueText.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#FEECEB"))
                .setStrokeColor(Color.parseColor("#F0473B"))
                .setStrokeWidth(1.dpToPx())
                .setCornersRadius(18.dpToPx())
                .build()
            // The text uses the same red as the stroke.
            b.valueText.setTextColor(Color.parseColor("#F0473B"))
        } else {
            // Unchecked chips get no stroke, only the grey fill with the same 18 dp corners.
            b.valueText.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F7F7F7"))
                .setCornersRadius(18.dpToPx())
                .build()
            b.valueText.setTextColor(Color.parseColor("#333333"))
        }
    }

}
