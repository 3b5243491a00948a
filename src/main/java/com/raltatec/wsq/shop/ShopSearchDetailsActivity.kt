/*
 * Shows paged search results for the text passed in as the `search` extra, in a two-column grid.
 * The refresh layout drives loading by calling fetchSearchPage with its current page index and
 * appending each page it gets back. Tapping an item's image opens ShopItemDetailsActivity with
 * that item serialized to JSON.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.launch.activityExtra
import app.launch.launch
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcShopSearchDetailsBinding
import com.raltatec.wsq.databinding.ItemShopListBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import kotlinx.coroutines.launch
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class ShopSearchDetailsActivity : BaseVmVbActivity<AcShopSearchDetailsBinding>() {

    val search: String by activityExtra()

    override fun onSetup(savedInstanceState: Bundle?) {

        binding.moreText.text = search

        binding.recyclerView.linear().grid(2).setup {
            addType<ShopContent>(R.layout.item_shop_list)
            onBind {
                val binding = getBinding<ItemShopListBinding>()
                val shop = getModel<ShopContent>()
                // Only the first of the comma-separated thumbnail URLs is loaded.
                val photoUrls = shop.thumb.split(",")
                Glide.with(context)
                    .load(photoUrls[0])
                    .into(binding.icon)
                binding.priceText.text = shop.goodsName
                binding.subtitleText.text = shop.shopsIntegral
            }
            onClick(R.id.icon) {
                val model = getModel<ShopContent>()
                // The item travels as a JSON string under the key "sc".
                launch(
                    ShopItemDetailsActivity::class.java,
                    this@ShopSearchDetailsActivity,
                    null,
                    "sc" to Gson().toJson(model)
                )
            }
        }

        binding.titleText.setOnClickListener { onBackClick() }

        // A view keeps one click listener, so this one replaces the one set just above: a tap sets
        // result code 1002, then closes.
        binding.titleText.setOnClickListener {
            setResult(1002)
            finish()
        }

        binding.filterLayout.setOnClickListener { onCloseClick() }

        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                // A null page (request failed) ends the refresh as unsuccessful; otherwise more
                // pages load while index < totalPages, e.g. index 2 of 3 allows another.
                fetchSearchPage(index)?.let {
                    addData(it.content) {
                        index < it.totalPages
                    }
                } ?: finish(false)
            }
        }.autoRefresh()
    }

    /**
     * Requests 10 items per page; tryAwait yields null on any error instead of throwing.
     */
    private suspend fun fetchSearchPage(page: Int): ShopEntity? {
        return RxHttp.postJson("business/shop/searchGoods")
            .add("page", page)
            .add("size", 10)
            .add("searchContent", search)
            .toAwaitResponse<ShopEntity>()
            .tryAwait()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onCloseClick() {
        finish()
    }
}
