/*
 * Handles a tap on a goods item. It first reports a click event with the page, goods type and
 * goods id. It then opens the details screen, passing the whole item as JSON under the key sc.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.google.gson.Gson
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.shop.ShopItemDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject

// 商品点击：上报埋点后打开商品详情页
internal class ShopGoodsClickListener(private val fragment: ShopFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        val m = p1.getModel<ShopContent>()
        // A JSON failure only prints the stack trace, so navigation still happens.
        try {
            val param = JSONObject()
            //埋点通用点击事件
            param.put("page_id", "P10005")
            param.put("goods_type", m.goodsType.toString())
            param.put("goods_id", m.goodsId.toString())
            AppUtils.trackEvent(param, "click_shop_goods_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        launch(ShopItemDetailsActivity::class.java, fragment, null, "sc" to Gson().toJson(m))
    }
}
