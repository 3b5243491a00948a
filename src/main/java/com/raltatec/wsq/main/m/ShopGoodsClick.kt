/*
 * When a shop goods item is tapped, opens the fragment's shop dialog with that row's
 * shopGoodsEntity.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity

class ShopGoodsClick(private val fragment: RecommendFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val model = holder.getModel<ListFlowEntity>()
        fragment.showShopDialog(model.shopGoodsEntity)
    }
}
