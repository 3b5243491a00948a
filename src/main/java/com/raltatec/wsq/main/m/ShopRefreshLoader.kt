/*
 * Fetches one page through the fragment, then hands its items and a page-count check to the
 * layout.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.PageRefreshLayout

// 刷新/加载更多：按当前页码拉取商品并填充列表，最后结束刷新状态
internal class ShopRefreshLoader(
    private val fragment: ShopFragment,
    private val refreshLayout: PageRefreshLayout,
) {
    /**
     * A null result adds nothing, but finish() still runs so the refresh or load state ends.
     */
    suspend fun load() {
        val entity = fragment.fetchGoodsPage(refreshLayout.index)
        if (entity != null) {
            refreshLayout.addData(
                entity.content,
                hasMore = ShopEntityHasMorePages(refreshLayout, entity)
            )
        }
        refreshLayout.finish()
    }
}
