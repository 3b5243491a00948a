/*
 * The three filter values (categoryId, sortType and sortRule) are plain fields. Every click
 * handler changes them and then calls refreshLayout.refresh(). The onRefresh block reads them when
 * it builds the getAllGoodsList request, so each reload uses the filters in force at that moment.
 * chips keeps the category text views so highlight can recolour them as a group. Paging uses the
 * refresh layout's index, and addData is told whether more pages remain.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragmentShopListBinding
import com.raltatec.wsq.databinding.ItemPopoShopListxxBinding
import com.raltatec.wsq.databinding.ItemShopListBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import com.raltatec.wsq.entity.ShopListTypeEntity
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * ShopListActivity 的一页：一个一级分类的商品。
 * 参数 categoryId 是一级分类，xxk 是它的二级分类（JSON）；顶部可选二级分类，可按综合或积分排序。
 */
class ShopListSWFragment : BaseVmVbFragment<FragmentShopListBinding>() {
    // 选中的分类，一级分类表示全部
    private var categoryId = 0
    /**
     * 0 is the combined order and 2 sorts by points, as set by the two sort handlers.
     */
    private var sortType = 0
    /**
     * Toggles between 0 and 1 on repeated points taps. It is reset to 0 by the combined handler,
     * so the next points tap is ascending again.
     */
    private var sortRule = 0
    private val chips = mutableListOf<TextView>()

    override fun onInit(savedInstanceState: Bundle?) {
        // Without arguments the category falls back to 0.
        val parentId = arguments?.getInt("categoryId") ?: 0
        categoryId = parentId
        // A missing xxk becomes "[]", leaving only the leading all-items chip.
        val subs: List<ShopListTypeEntity> =
            Gson().fromJson(arguments?.getString("xxk") ?: "[]", ShopListItemListToken().type)

        // 二级分类："全部" 加各子分类
        (listOf(ShopListTypeEntity(parentId, "全部", "", 0, "", listOf())) + subs).forEach { sub ->
            val item = ItemPopoShopListxxBinding.inflate(layoutInflater, binding.layoutContent, true)
            item.text.text = sub.categoryName
            chips.add(item.text)
            item.itemLinear.setOnClickListener {
                // Each chip's closure keeps its own entry. The leading chip carries the parent id,
                // so picking it lists the whole first-level category.
                categoryId = sub.categoryId
                highlight(chips, item.text)
                binding.refreshLayout.refresh()
            }
        }
        // chips[0] always exists, because the all-items entry is prepended before the loop.
        highlight(chips, chips[0])

        // 综合
        val onComprehensive = View.OnClickListener {
            sortType = 0
            sortRule = 0
            highlight(listOf(binding.textFirst, binding.textSecond), binding.textFirst)
            binding.imageRight.rotation = 0f
            binding.refreshLayout.refresh()
        }
        binding.textFirst.setOnClickListener(onComprehensive)
        binding.imageLeft.setOnClickListener(onComprehensive)
        // 积分：再点一次换方向，第一次为升序
        val onPrice = View.OnClickListener {
            sortType = 2
            // Starting from 0, the first tap gives 1 with the arrow turned 180 degrees; a second
            // tap gives 0 with the arrow back at 0.
            sortRule = if (sortRule == 0) 1 else 0
            highlight(listOf(binding.textFirst, binding.textSecond), binding.textSecond)
            binding.imageRight.rotation = if (sortRule == 1) 180f else 0f
            binding.refreshLayout.refresh()
        }
        binding.textSecond.setOnClickListener(onPrice)
        binding.imageRight.setOnClickListener(onPrice)
        // The initial highlight matches the initial sortType of 0.
        highlight(listOf(binding.textFirst, binding.textSecond), binding.textFirst)

        binding.recyclerView.grid(2).divider {
            setDrawable(R.drawable.decoration)
            orientation = DividerOrientation.GRID
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop_list)
            onClick(R.id.relativeLayoutParent) {
                // The whole list model goes to the detail screen as JSON under "sc".
                launch(ShopItemDetailsActivity::class.java, this@ShopListSWFragment, null, "sc" to Gson().toJson(getModel<ShopContent>()))
            }
            onBind {
                val item = getBinding<ItemShopListBinding>()
                val model = getModel<ShopContent>()
                // thumb is a comma-separated list and only its first entry is shown. split always
                // returns at least one element, so index 0 exists even for an empty string.
                Glide.with(context).load(model.thumb.split(",")[0]).into(item.icon)
                item.priceText.text = model.goodsName
                item.subtitleText.text = "${model.shopsIntegral}积分"
            }
        }

        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                // shopsIntegralType is always 0 and each page holds 10 items.
                val entity = RxHttp.postJson("business/shop/getAllGoodsList")
                    .add("categoryId", categoryId)
                    .add("shopsIntegralType", 0)
                    .add("sortType", sortType)
                    .add("sortRule", sortRule)
                    .add("page", index)
                    .add("size", 10)
                    .toAwait<ShopEntity>()
                    .tryAwait()
                // A null result here means the request failed, so the refresh is ended as
                // unsuccessful and the list stays as it was.
                if (entity == null) {
                    finish(false)
                } else {
                    // More pages remain while the current index is below totalPages; for example,
                    // index 2 with totalPages 3 keeps loading enabled.
                    addData(entity.content) { this@onRefresh.index < entity.totalPages }
                }
            }
        }.autoRefresh()
    }

    private fun highlight(all: List<TextView>, selected: TextView) {
        all.forEach { it.setTextColor(Color.parseColor(if (it == selected) "#FF2D50" else "#333333")) }
    }
}
