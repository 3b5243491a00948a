/*
 * Builds a shop screen with two two-column product grids, a points balance and entry buttons that
 * open other screens. onInit sets up both grids the same way, wires the buttons and starts
 * getData. getData runs three requests at the same time and then fills the grids and the two
 * category lists. The list-screen buttons read those lists as JSON when tapped, so they hold what
 * the last finished getData left, or nothing before it completes. onResume reloads the points text
 * each time the fragment resumes.
 */
package com.raltatec.wsq.main2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.FragShopBinding
import com.raltatec.wsq.databinding.ItemShopListBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.shop.ExchangeRecordActivity
import com.raltatec.wsq.shop.IntegralDetailsActivity
import com.raltatec.wsq.shop.ShopItemDetailsActivity
import com.raltatec.wsq.shop.ShopListActivity
import com.raltatec.wsq.utils.MediaFileUtils
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class ShopFragment : BaseVmVbFragment<FragShopBinding>() {
    companion object {

        /**
         * The companion creates one fragment when it is first used, and instance returns that same
         * object on every access.
         */
        private var mInstance: ShopFragment = ShopFragment()

        val instance: ShopFragment
            get() {
                return mInstance
            }
    }

    /**
     * Top-level categories, filled by getData and sent to the list screen as JSON.
     */
    private var titleList: MutableList<ShopListTypeEntity> = mutableListOf()
    /**
     * Subcategories, filled by getData alongside titleList.
     */
    private var flList: MutableList<ShopListTypeEntity> = mutableListOf()

    override fun onInit(savedInstanceState: Bundle?) {
        // A two-column grid whose divider is drawn between cells and also around the edges.
        binding.rvHot.grid(2).divider {
            setDrawable(R.drawable.decoration)
            orientation = DividerOrientation.GRID
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop_list)
            onClick(R.id.relativeLayoutParent) {
                // The tapped item is serialized with Gson and passed under the key "sc".
                launch<ShopItemDetailsActivity>("sc" to Gson().toJson(getModel<ShopContent>()))
            }
            onBind {
                val binding = getBinding<ItemShopListBinding>()
                val item = getModel<ShopContent>()
                // thumb may hold several comma-separated URLs and only the first is loaded; with
                // no comma, split returns the whole string as its one element, so index 0 exists.
                Glide.with(context).load(item.thumb.split(",")[0]).into(binding.icon);
                binding.priceText.setText(item.goodsName)
                binding.subtitleText.setText(item.shopsIntegral)
            }
        }
        // Same grid, divider, click and bind setup as rvHot, for the second product list.
        binding.rvRecommend.grid(2).divider {
            setDrawable(R.drawable.decoration)
            orientation = DividerOrientation.GRID
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop_list)
            onClick(R.id.relativeLayoutParent) {
                launch<ShopItemDetailsActivity>("sc" to Gson().toJson(getModel<ShopContent>()))
            }
            onBind {
                val binding = getBinding<ItemShopListBinding>()
                val item = getModel<ShopContent>()
                Glide.with(context).load(item.thumb.split(",")[0]).into(binding.icon);
                binding.priceText.setText(item.goodsName)
                binding.subtitleText.setText(item.shopsIntegral)
            }
        }
        getData()
        binding.webEntry.setOnClickListener {
            this.launch<WebViewActivity>()
        }
        binding.integralDetailsEntry.setOnClickListener {
            this.launch<IntegralDetailsActivity>()
        }


        binding.exchangeRecordEntry.setOnClickListener {
            this.launch<ExchangeRecordActivity>()
        }
        binding.shopListEntry.setOnClickListener {
            // Both list entries open the same screen with the same extras, and the lists are
            // serialized at tap time, so a tap before getData finishes sends empty arrays.
            this.launch<ShopListActivity>("titleList" to Gson().toJson(titleList), "flList" to Gson().toJson(flList), "index" to "实物")
        }
        binding.shopListMoreEntry.setOnClickListener {
            this.launch<ShopListActivity>("titleList" to Gson().toJson(titleList), "flList" to Gson().toJson(flList), "index" to "实物")
        }
        //DayTaskDkActivity
        binding.dayTaskEntry.setOnClickListener {
            this.launch<DayTaskDkActivity>("main" to "2")
        }
    }


    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // runCatching turns a failed request into a failure result, so the text keeps its
            // previous value instead of the coroutine throwing.
            var result = RxHttp.postJson("business/account/get-user-jf").toAwait<String>().runCatching { await() }
            if (result.isSuccess) {
                val jsonData = result.getOrThrow()
                val price = MediaFileUtils.formatCount(jsonData, false)
                val str = "${price}积分"
                val num: SpannableString = SpannableString(str)
                // The span covers the last two characters, the suffix added on the line above, at
                // 16 dp; for example, a five-character string covers indices 3 to 5.
                num.setSpan(
                    AbsoluteSizeSpan(16, true), num.length - 2, num.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.integralText.setText(num)
            }
        }
    }

    private fun getData() {
        lifecycleScope.launch {
            // async(this) starts each request at once inside this coroutine, so all three run in
            // parallel and the awaits below only collect them.
            val deferredHot =
                RxHttp.postJson("business/shop/index-goods")
                    .add("type", 1)
                    .add("page", 1)
                    .add("size", 6)
                    .toAwait<ShopEntity>()
                    .async(this)


            val deferredRecommend =
                RxHttp.postJson("business/shop/index-goods")
                    .add("type", 2)
                    .add("page", 1)
                    .add("size", 6)
                    .toAwait<ShopEntity>()
                    .async(this)

            val deferredCategory =
                RxHttp.postJson("business/shop/list-goods-category")
                    .toAwait<MutableList<ShopListTypeEntity>>()
                    .async(this)

            // tryAwait gives null instead of throwing when a request fails, and the code below
            // handles each null separately.
            val hot = deferredHot.tryAwait()
            val recommend = deferredRecommend.tryAwait()
            val result: MutableList<ShopListTypeEntity>? = deferredCategory.tryAwait()

            // If the category request fails, both lists keep their earlier contents.
            if (result != null) {
                // the first category is not shown
                if (result.isNotEmpty()) result.removeAt(0)
                titleList.clear()
                flList.clear()
                for (data in result) {
                    // A parentId of 0 marks a top-level category and goes to titleList; any other
                    // value is a subcategory and goes to flList. Both lists are cleared first,
                    // so each call of getData replaces the categories.
                    if (data.parentId == 0) {
                        // A top-level category with this fixed name is skipped and never reaches
                        // titleList.
                        if (data.categoryName == "话费充值") {
                            continue;
                        }
                        titleList.add(data)
                    } else
                        flList.add(data)
                }
            }

            // hot?.content is null when the hot request failed, and that null is assigned to the
            // grid as it is.
            binding.rvHot.models = hot?.content;

            binding.rvRecommend.models = recommend?.content;
        }
    }
}
