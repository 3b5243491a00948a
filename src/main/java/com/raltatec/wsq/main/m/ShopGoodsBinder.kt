/*
 * Binds one goods row: it caches the view binding on the holder, then fills the image, the name
 * and the points text.
 */
package com.raltatec.wsq.main.m

import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.ItemShopBinding
import com.raltatec.wsq.entity.ShopContent

// 商品列表项绑定：首图、商品名与积分
internal  object ShopGoodsBinder : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        // Reuses the binding stored on the holder, so bind() runs only the first time.
        val b = p1.viewBinding?.let { it as ItemShopBinding }
            ?: (ItemShopBinding.bind(p1.itemView).also {
                p1.viewBinding = it
            })
        val m = p1.getModel<ShopContent>()
        // Only the first comma-separated thumb URL is shown; for example, "a.jpg,b.jpg" loads
        // a.jpg.
        Glide.with(p1.context)
            .load(m.thumb.split(",")[0])
            .into(b.avatar)
        b.priceText.text = m.goodsName
        b.titleText.text = "${m.shopsIntegral}积分"
    }

}
