/*
 * Shows a coupon's name and end date, then fills a two-column grid with the goods that coupon
 * applies to, fetched from the server once per setup. The coupon values arrive as launch extras,
 * and onSetup wires the back button, item binding and item clicks before it starts the request.
 * The request runs in a coroutine tied to the activity's lifecycle, and its result replaces the
 * grid's models.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import com.drake.brv.utils.grid
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcZkjSyBinding
import com.raltatec.wsq.databinding.ItemShopBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.utils.AppUtils
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ZkjSyActivity : BaseVmVbActivity<AcZkjSyBinding>() {
    val couponId: String by activityExtra<String>()

    val endTs: String by activityExtra<String>()
    val couponName: String by activityExtra<String>()
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).fitsSystemWindows(false).transparentStatusBar().init()
        binding.back.setOnClickListener {
            finish()
        }
        binding.name.text = couponName
        // endTs is passed unchanged to AppUtils.formatDate with a year-month-day pattern that
        // carries Chinese unit characters.
        binding.time.text = AppUtils.formatDate(endTs, "yyyy年MM月dd日")
        binding.rv.grid(2).divider {
            orientation = DividerOrientation.GRID
            setDivider(8, true)
            setColor(Color.parseColor("#fafafa"))
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop)
            onBind {

                getBinding<ItemShopBinding>().apply {
                    var model = getModel<ShopContent>()
                    // thumb may hold several comma-separated images, and only the first is shown;
                    // a value with no comma is loaded whole.
                    Glide.with(context).load(model.thumb.split(",").get(0))
                        .into(avatar)
                    priceText.text = model.goodsName
                    // titleText shows the item's point price, so a shopsIntegral of 200 is shown
                    // as "200积分".
                    titleText.text = "${model.shopsIntegral}积分"
                }

            }
            onClick(R.id.ic_go) {
                val model = getModel<ShopContent>()
                // The detail screen receives the whole item serialized to JSON under the key "sc".
                launch(
                    ShopItemDetailsActivity::class.java,
                    this@ZkjSyActivity,
                    null,
                    "sc" to Gson().toJson(model)
                )
            }

        }

        // Loads the goods that can be bought with this coupon
        lifecycleScope.launch {
            val request = RxHttp.postJson("/business/shop/listGoodsByCouponId")
                .add("couponId", couponId)
                .toAwait<List<ShopContent>>()
            // A failed request or parse is caught here, so the grid simply stays empty and no
            // error is shown.
            runCatching {
                request.await()

            }.onSuccess {
                binding.rv.models = it
            }
        }
    }

}
