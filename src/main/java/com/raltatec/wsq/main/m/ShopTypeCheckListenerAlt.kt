/*
 * Stores the new checked flag on the category at that position and rebinds only that row, ignoring
 * the third flag.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ShopListTypeEntity

// 第二个分类列表的选中监听：同步到模型并刷新该项
internal class ShopTypeCheckListenerAlt(private val adapter: BindingAdapter) :
    (Int, Boolean, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean, p3: Boolean) {
        adapter.getModel<ShopListTypeEntity>(p1).checked = p2
        adapter.notifyItemChanged(p1)
    }

}
