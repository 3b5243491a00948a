package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.raltatec.wsq.databinding.DialogShopPayBinding
import com.raltatec.wsq.shop.ShopAddressListActivity
import com.raltatec.wsq.shop.ShopItemDetailsActivity
import com.raltatec.wsq.utils.CustomFullScreenPopup7
import com.raltatec.wsq.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Jobs 19 and 20: the points shop (exchange, coupons, addresses, orders) and the points history. */
@Config(qualifiers = "w400dp-h4000dp")
class ShopJobsTest : AppTest() {

    /** Asks the stand-in as [token]'s user; returns the answer's data. */
    private fun api(path: String, token: String, vararg p: Pair<String, Any>): JsonElement {
        val body = JsonObject().apply { addProperty("token", token); p.forEach { (k, v) -> addProperty(k, v.toString()) } }
        val req = Request.Builder().url(baseUrl + path).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return JsonParser.parseString(OkHttpClient().newCall(req).execute().use { it.body!!.string() }).asJsonObject.get("data")
    }

    private fun orders(token: String) = api("business/shop/list-order", token).asJsonObject.getAsJsonArray("content").map { it.asJsonObject }

    /** Runs the clock and the network until [done] (refresh lists animate before they load). */
    private fun pump(done: () -> Boolean) = waitFor { advance(50); done() }

    private fun byText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { byText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the clickable view that holds [text] in [root]. */
    private fun clickText(root: View, text: String) {
        var v: View? = byText(root, text) ?: throw AssertionError("no \"$text\" in ${visibleTexts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        waitFor { true }
    }

    /** Clicks the view [id] in the list row that shows [text]. */
    private fun clickInRow(root: View, text: String, id: Int) {
        var v: View = byText(root, text) ?: throw AssertionError("no \"$text\" in ${visibleTexts(root)}")
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        v.findViewById<View>(id).performClick()
        waitFor { true }
    }

    private fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")

    private lateinit var token: String

    private fun mainOnShopTab(phone: String): MainActivity {
        PrefsHelper.putInt2("isCommunityMask", 1)
        token = loginAs(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1000)
        clickText(main.window.decorView, "商城")
        return main
    }

    @Test
    fun exchangeRealGoodsWithCouponAndAddress() {
        val main = mainOnShopTab("13800000001")
        server.Main::class.java.getDeclaredField("verbose").apply { isAccessible = true }.setBoolean(null, true)
        val shop = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<com.raltatec.wsq.main.m.ShopFragment>().first()
        runCatching { pump { byText(main.window.decorView, "定制帆布袋") != null } }
        println("DBG rv=${shop.binding.rv.adapter?.itemCount} h=${shop.binding.rv.height} rl=${shop.binding.refreshLayout.height} state=${shop.binding.refreshLayout.state}")
        assertTrue(visibleTexts(main).containsAll(listOf("无线蓝牙耳机", "8000积分", "定制帆布袋", "100积分")))
        clickInRow(main.window.decorView, "定制帆布袋", R.id.item_shop_view)
        val details = open(next(main)) as ShopItemDetailsActivity
        waitFor { details.couponList.isNotEmpty() }

        // No address yet: the exchange asks for one and opens the address list.
        details.binding.exchangeButton.performClick()
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast())
        val pick = next(details)
        assertEquals(ShopAddressListActivity::class.java.name, pick.component!!.className)
        val list = open(pick)
        waitFor { byText(list.window.decorView, "上海市-上海市-浦东新区 世纪大道8号") != null }
        clickText(list.window.decorView, "上海市-上海市-浦东新区 世纪大道8号")
        shadowOf(details).receiveResult(pick, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertEquals("上海市-上海市-浦东新区世纪大道8号", details.binding.tvAddress.text.toString())

        // The pay popup: the coupon takes 30% off, then the exchange spends the points.
        details.binding.exchangeButton.performClick()
        waitFor { true }
        val pay = DialogShopPayBinding.bind(windows().firstNotNullOf { findOf(it, CustomFullScreenPopup7::class.java) }.popupImplView)
        assertEquals("100积分", pay.valueText4.text.toString())
        runCatching { pump { pay.rv.childCount > 0 } }
        println("DBG2 count=${pay.rv.adapter?.itemCount} h=${pay.rv.height} shown=${pay.rv.isShown} vis=${pay.rv.visibility} lm=${pay.rv.layoutManager}")
        pay.rv.getChildAt(0).findViewById<View>(R.id.itemLayout).performClick()
        assertEquals("70积分", pay.valueText4.text.toString())
        pay.headerText.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "兑换成功" }

        assertEquals("1130", api("business/account/get-user-jf", token).asString)
        val order = orders(token).first()
        assertEquals(listOf("定制帆布袋", "70", "0", "上海市-上海市-浦东新区", "世纪大道8号"),
            listOf("goodsName", "shopsIntegral", "status", "harvesterProvince", "harvesterAddress").map { order.get(it).asString })
        val used = api("business/shop/coupon/listMyCoupon", token, "status" to 1).asJsonArray.map { it.asJsonObject.get("code").asString }
        assertTrue("CP1001B" in used)
    }

    private fun <T : View> findOf(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findOf(root.getChildAt(it), type) }
        else -> null
    }
}
