/*
 * Flips a category's checked flag on tap by passing the opposite of the model's current value to
 * the adapter.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ShopListTypeEntity

// 点击分类项时切换其选中状态
internal  class ShopTypeClickListener(
    private val adapter: BindingAdapter,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        val checked = p1.getModel<ShopListTypeEntity>().checked
        // The model itself is left unchanged here.
        adapter.setChecked(p1.layoutPosition, checked.not())
    }

}
