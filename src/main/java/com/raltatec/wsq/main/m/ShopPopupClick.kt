/*
 * Click handler that flips the tapped row's checked flag through the adapter.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ShopListTypeEntity

class ShopPopupClick(private val adapter: BindingAdapter) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        //选中或取消选中
        val model = holder.getModel<ShopListTypeEntity>()
        // The position comes from layoutPosition and the stored flag is inverted, so each tap
        // alternates between select and deselect.
        adapter.setChecked(holder.layoutPosition, !model.checked)
    }
}
