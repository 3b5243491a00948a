/*
 * Tells the paging layout whether another page exists, judged from the fetched entity.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.raltatec.wsq.entity.ShopEntity

// 当前页码小于总页数时还有更多数据
internal class ShopEntityHasMorePages(
    private val refreshLayout: PageRefreshLayout,
    private val entity: ShopEntity,
) : (BindingAdapter) -> Boolean {
    override fun invoke(p1: BindingAdapter): Boolean {
        // Index 2 of 3 pages gives true; index 3 gives false.
        return refreshLayout.index < entity.totalPages
    }

}
