// Stand-in for BaseRecyclerViewAdapterHelper 3.x's BaseMultiItemQuickAdapter (CymChad, not served
// here): a BaseQuickAdapter whose items pick their layout by their itemType.
package com.chad.library.adapter.base

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    data: MutableList<T>? = null,
) : BaseQuickAdapter<T, VH>(0, data) {

    private val layouts = HashMap<Int, Int>()

    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        layouts[type] = layoutResId
    }

    override fun getDefItemViewType(position: Int) = data[position].itemType

    override fun getLayoutId(viewType: Int) = layouts[viewType] ?: error("no layout for item type $viewType")
}
