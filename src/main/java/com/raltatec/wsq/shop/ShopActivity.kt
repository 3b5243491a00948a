/*
 * Runs the points-shop home screen. onSetup builds two two-column product grids, loads their data,
 * wires the buttons, and shows or hides the search bar and activity entry from a stored
 * preference. loadData starts three requests at once: hot goods, recommended goods and the
 * category list. It then splits the categories into the two shared lists, and the goods-list
 * buttons serialize those lists into their extras, so a tap before loading finishes passes
 * whatever has been collected so far. onResume refreshes the point balance every time the screen
 * comes back to the front.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcShopBinding
import com.raltatec.wsq.databinding.ItemShopListBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * 积分商城Activity
 */
class ShopActivity : BaseVmVbActivity<AcShopBinding>() {

    /**
     * Collects categories whose parentId is 0, except the one named 话费充值; it is only appended to
     * and is never cleared.
     */
    private val titleList: MutableList<ShopListTypeEntity> = mutableListOf()
    /**
     * Collects every category whose parentId is not 0.
     */
    private val childCategoryList: MutableList<ShopListTypeEntity> = mutableListOf()

    private fun onBackClick(view: android.view.View) = finish()

    private fun openWebPage(view: android.view.View) = launch(WebViewActivity::class.java, this, null)

    private fun openIntegralDetails(view: android.view.View) = launch(IntegralDetailsActivity::class.java, this, null)

    private fun openExchangeRecords(view: android.view.View) = launch(ExchangeRecordActivity::class.java, this, null)

    private fun openHdActivity(view: android.view.View) = launch(WsHDActivity::class.java, this, null)

    /**
     * Passes both category lists as JSON strings along with the index value 实物.
     */
    private fun openRealGoodsList(view: android.view.View) {
        launch(ShopListActivity::class.java, this, null,
            "titleList" to Gson().toJson(titleList),
            "flList" to Gson().toJson(childCategoryList),
            "index" to "实物"
        )
    }

    /**
     * Sends the same extras as openRealGoodsList, so both buttons open the list in the same state.
     */
    private fun openGoodsList(view: android.view.View) {
        launch(ShopListActivity::class.java, this, null,
            "titleList" to Gson().toJson(titleList),
            "flList" to Gson().toJson(childCategoryList),
            "index" to "实物"
        )
    }

    private fun openDayTask(view: android.view.View) {
        launch(DayTaskDkActivity::class.java, this, null, "main" to "2")
    }

    private fun openSearch(view: android.view.View) = launch(ShopSearchActivity::class.java, this, null)

    /**
     * 热门商品与推荐商品列表：两列网格
     */
    private fun setupRecyclerViews() {
        binding.rvHot.grid(2).divider {
            setDrawable(R.drawable.line)
            orientation = DividerOrientation.GRID
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop_list)

            onBind {
                val itemBinding = getBinding<ItemShopListBinding>()
                val dataItem = getModel<ShopContent>()
                // thumb holds comma-separated image paths and only the first is loaded, so
                // "a.jpg,b.jpg" loads a.jpg.
                Glide.with(context).load(dataItem.thumb.split(",")[0]).into(itemBinding.icon)
                itemBinding.priceText.text = dataItem.goodsName
                // The item's points value goes into subtitleText, while priceText shows the goods
                // name.
                itemBinding.subtitleText.text = dataItem.shopsIntegral
            }

            // Only a tap on the view with id iv opens details, with the whole bound model
            // serialized as JSON under the key "sc".
            onClick(R.id.iv) {
                // 跳转到详情页
                launch(ShopItemDetailsActivity::class.java, this@ShopActivity, null,
                    "sc" to Gson().toJson(getModel<Any>()))
            }
        }

        // 推荐商品
        binding.rvRecommend.grid(2).divider {
            setDrawable(R.drawable.line)
            orientation = DividerOrientation.GRID
            includeVisible = true
        }.setup {
            // Uses the same item layout, binding and click handling as the hot grid; only the data
            // assigned in loadData differs.
            addType<ShopContent>(R.layout.item_shop_list)

            onBind {
                val itemBinding = getBinding<ItemShopListBinding>()
                val dataItem = getModel<ShopContent>()
                Glide.with(context).load(dataItem.thumb.split(",")[0]).into(itemBinding.icon)
                itemBinding.priceText.text = dataItem.goodsName
                itemBinding.subtitleText.text = dataItem.shopsIntegral
            }

            onClick(R.id.iv) {
                launch(ShopItemDetailsActivity::class.java, this@ShopActivity, null,
                    "sc" to Gson().toJson(getModel<Any>()))
            }
        }
    }

    private fun bindClickListeners() {
        binding.back.setOnClickListener { onBackClick(it) }
        binding.webPage.setOnClickListener { openWebPage(it) }
        binding.integralDetails.setOnClickListener { openIntegralDetails(it) }
        binding.exchangeRecord.setOnClickListener { openExchangeRecords(it) }
        binding.linearHd.setOnClickListener { openHdActivity(it) }
        binding.realGoods.setOnClickListener { openRealGoodsList(it) }
        binding.goodsList.setOnClickListener { openGoodsList(it) }
        binding.dayTask.setOnClickListener { openDayTask(it) }
        binding.lineSearch.setOnClickListener { openSearch(it) }
    }
    /**
     * The adapters must exist before loadData assigns models to them; loadData only launches a
     * coroutine, so the listeners are bound before any data arrives.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        setupRecyclerViews()
        loadData()
        bindClickListeners()

        // Both views are visible only while the stored GetSubscribeCommunity value is missing or
        // empty.
        binding.lineSearch.visibility = if (TextUtils.isEmpty(PrefsHelper.getString("GetSubscribeCommunity", ""))) View.VISIBLE else View.GONE
        binding.linearHd.visibility = if (TextUtils.isEmpty(PrefsHelper.getString("GetSubscribeCommunity", ""))) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // A failed request is swallowed, and the balance text keeps its previous value.
            runCatching {
                RxHttp.get("business/account/get-user-jf")
                    .toAwait<String>()
                    .await()
            }.onSuccess { result ->
                val str = SpannableString("${MediaFileUtils.formatCount(result.toString(),false)}积分");
                // Shrinks the last two characters, the 积分 suffix, to 16 dp; for a formatted
                // "1200", the text "1200积分" gets the span from 4 to 6.
                str.setSpan(
                    AbsoluteSizeSpan(16, true),
                    str.length - 2,
                    str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                binding.tvIntegral.text = str;
            }
        }
    }

    private fun loadData() {
        // The loading dialog is shown before the requests start and is dismissed only after all
        // three results are in.
        lifecycleScope.launch {
            // 显示加载中
            val loading = AppUtils.showLoading(this@ShopActivity)

            // 异步请求商品与分类接口
            val shopDeferred = RxHttp.get("business/shop/index-goods")
                .add("type", 1).add("page", 1).add("size", 6)
                .toAwait<ShopEntity>().async(this)

            // Uses the same endpoint and paging as the hot request, but with type 2 to get the
            // recommended goods.
            val shopRecDeferred = RxHttp.get("business/shop/index-goods")
                .add("type", 2).add("page", 1).add("size", 6)
                .toAwait<ShopEntity>().async(this)

            // All three requests are started before the first await, so they run concurrently.
            val categoryDeferred = RxHttp.get("business/shop/list-goods-category")
                .toAwait<MutableList<ShopListTypeEntity>>().async(this)

            // 等待结果，请求失败时为 null
            val shopResult = shopDeferred.tryAwait()
            val shopRecResult = shopRecDeferred.tryAwait()
            val categoryList = categoryDeferred.tryAwait()
            // The first category entry is always dropped before splitting; an empty list is left
            // as it is.
            if (!categoryList.isNullOrEmpty()) categoryList.removeAt(0)

            // For example, after the first entry is removed, [A(parent 0), B(parent 0, 话费充值),
            // C(parent 5)] gives titleList [A] and childCategoryList [C].
            if (categoryList != null) {
                for (item in categoryList) {
                    if (item.parentId == 0) {
                        if (item.categoryName != "话费充值") titleList.add(item)
                    } else {
                        childCategoryList.add(item)
                    }
                }
            }

            // A failed request yields null here, which leaves the grid without items.
            binding.rvHot.models = shopResult?.content

            binding.rvRecommend.models = shopRecResult?.content
            // tryAwait does not throw on failure, so this line is reached even when every request
            // fails.
            loading.smartDismiss()
        }
    }
}
