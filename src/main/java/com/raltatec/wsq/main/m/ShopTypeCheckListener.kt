/*
 * Receives the adapter's checked-state changes, writes them into the category model and redraws
 * that row so ShopTypeBinder restyles it.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ShopListTypeEntity

// 选中状态变化时同步到模型并刷新该项
internal  class ShopTypeCheckListener(
    private val adapter: BindingAdapter,
) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean, p3: Boolean) {
        adapter.getModel<ShopListTypeEntity>(position).checked = checked
        adapter.notifyItemChanged(position)
    }
}
