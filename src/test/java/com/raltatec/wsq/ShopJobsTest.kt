/*
 * Tests the points shop, the points history and the weekly cards under Robolectric, with a tall
 * screen so that lists lay out all their rows without scrolling. Screens are reached by clicking
 * the views that show given texts, then building the next activity from the intent the current one
 * started. Results are checked on the server through apiData with the user's token. pump advances
 * the clock in 50 ms steps while it polls, because refresh lists animate before they load.
 * mainOnShopTab sets the preference, logs in and stores the token, which the order and points
 * checks then use.
 */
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
import com.raltatec.wsq.shop.ZkShopActivity
import com.raltatec.wsq.shop.ZkjActivity
import com.raltatec.wsq.shop.ShopSearchActivity
import com.raltatec.wsq.shop.ExchangeRecordActivity
import com.raltatec.wsq.utils.CustomFullScreenPopup7
import com.raltatec.wsq.utils.PrefsHelper
import com.drake.brv.utils.models
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The points shop (exchange, filter, coupons, addresses, orders, search), the points history, the weekly cards. */
@Config(qualifiers = "w400dp-h4000dp")
class ShopJobsTest : AppTest() {

    /** Asks the stand-in as [token]'s user; returns the answer's data. */
    private fun orders(token: String) = apiData("business/shop/list-order", token).asJsonObject.getAsJsonArray("content").map { it.asJsonObject }

    /** Runs the clock and the network until [done] (refresh lists animate before they load). */
    private fun pump(done: () -> Boolean) = waitFor { advance(50); done() }

    /** Clicks the clickable view that holds [text] in [root]. */
    private fun clickText(root: View, text: String) {
        // A failure lists the visible texts, to show what the screen held instead.
        var v: View? = byText(root, text) ?: throw AssertionError("no \"$text\" in ${visibleTexts(root)}")
        // The matched text view is often not clickable itself, so the loop climbs to the nearest
        // ancestor with a click listener.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // v is null here when no ancestor has a listener, and the !! then throws.
        v!!.performClick()
        // A single pass of waitFor, so the click's effects run before the next step.
        waitFor { true }
    }

    /** Clicks the view [id] in the list row that shows [text]. */
    private fun clickInRow(root: View, text: String, id: Int) {
        var v: View = byText(root, text) ?: throw AssertionError("no \"$text\" in ${visibleTexts(root)}")
        // Climbs to the direct child of a RecyclerView, which is the row, so that [id] is looked
        // up only within that row.
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        v.findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * Builds the activity named in the intent and passes the intent on, extras included.
     */
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /**
     * Consumes the oldest queued start of [from] and fails if there is none.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")

    /**
     * Set by mainOnShopTab or by the test itself before orders or balances are queried.
     */
    private lateinit var token: String

    private fun mainOnShopTab(phone: String): MainActivity {
        // Written before MainActivity is built, so the main screen reads it at startup.
        PrefsHelper.putInt2("isCommunityMask", 1)
        token = loginAs(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the main screen time to load before its tab is clicked.
        settle(1000)
        clickText(main.window.decorView, "商城")
        return main
    }

    @Test
    fun exchangeRealGoodsWithCouponAndAddress() {
        val main = mainOnShopTab("13800000001")
        pump { byText(main.window.decorView, "定制帆布袋") != null }
        assertTrue(visibleTexts(main).containsAll(listOf("无线蓝牙耳机", "8000积分", "定制帆布袋", "100积分")))
        // item_shop_view inside the product's row opens its details.
        clickInRow(main.window.decorView, "定制帆布袋", R.id.item_shop_view)
        val details = open(next(main)) as ShopItemDetailsActivity
        // The coupons load asynchronously, and the pay popup lists them.
        waitFor { details.couponList.isNotEmpty() }

        // No address yet: the exchange asks for one and opens the address list.
        details.binding.exchangeButton.performClick()
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast())
        // No order was created: the user's two existing orders remain.
        assertEquals(2, orders(token).size)
        val pick = next(details)
        assertEquals(ShopAddressListActivity::class.java.name, pick.component!!.className)
        val list = open(pick)
        waitFor { byText(list.window.decorView, "上海市-上海市-浦东新区 世纪大道8号") != null }
        clickText(list.window.decorView, "上海市-上海市-浦东新区 世纪大道8号")
        // The picked address is delivered to the details screen by hand, because the two
        // activities were built separately and the list's result doesn't return on its own.
        shadowOf(details).receiveResult(pick, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // The detail screen joins the region and the street with no space.
        assertEquals("上海市-上海市-浦东新区世纪大道8号", details.binding.tvAddress.text.toString())

        // The pay popup: the coupon takes 30% off, then the exchange spends the points.
        details.binding.exchangeButton.performClick()
        waitFor { true }
        // The pay popup is found by its class among the open windows, then bound to its layout.
        val pay = DialogShopPayBinding.bind(windows().firstNotNullOf { findOf(it, CustomFullScreenPopup7::class.java) }.popupImplView)
        assertEquals("100积分", pay.valueText4.text.toString())
        pump { pay.rv.childCount > 0 }
        pay.rv.getChildAt(0).findViewById<View>(R.id.itemLayout).performClick()
        // The 30% coupon brings the price down: 100 × 0.7 = 70.
        assertEquals("70积分", pay.valueText4.text.toString())
        // headerText is the popup's pay button.
        pay.headerText.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "兑换成功" }

        // The balance drops from 1200 to 1130, that is 1200 − 70.
        assertEquals("1130", apiData("business/account/get-user-jf", token).asString)
        val order = orders(token).first()
        // The newest order comes first, with the discounted price and status "0".
        assertEquals(listOf("定制帆布袋", "70", "0", "上海市-上海市-浦东新区", "世纪大道8号"),
            listOf("goodsName", "shopsIntegral", "status", "harvesterProvince", "harvesterAddress").map { order.get(it).asString })
        // Status 1 lists used coupons, and the one just applied is among them.
        val used = apiData("business/shop/coupon/listMyCoupon", token, "status" to 1).asJsonArray.map { it.asJsonObject.get("code").asString }
        assertTrue("CP1001B" in used)
    }

    @Test
    fun virtualGoodsNeedAPhoneAndEnoughPoints() {
        val main = mainOnShopTab("13800000001")
        pump { byText(main.window.decorView, "视频会员月卡") != null }
        clickInRow(main.window.decorView, "视频会员月卡", R.id.item_shop_view)
        val details = open(next(main)) as ShopItemDetailsActivity
        // Ten digits are rejected before any popup opens.
        details.binding.edPhone.setText("1390000000")
        details.binding.exchangeButton.performClick()
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(windows().none { findOf(it, CustomFullScreenPopup7::class.java) != null })

        // 1200 points against 2500: the server refuses, the user is told, nothing is spent.
        details.binding.edPhone.setText("13900000000")
        details.binding.exchangeButton.performClick()
        waitFor { true }
        DialogShopPayBinding.bind(windows().firstNotNullOf { findOf(it, CustomFullScreenPopup7::class.java) }.popupImplView).headerText.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "积分不足" }
        // The balance and the order count are unchanged after the refusal.
        assertEquals("1200", apiData("business/account/get-user-jf", token).asString)
        assertEquals(2, orders(token).size)
    }

    /** The names of the goods a goods list holds. */
    private fun goods(rv: androidx.recyclerview.widget.RecyclerView) = rv.models.orEmpty().map { (it as com.raltatec.wsq.entity.ShopContent).goodsName }

    /** Taps [choices] and then 确定 in the filter popup that shows. */
    private fun filter(vararg choices: String) {
        // The filter popup's root is reached from its confirm button.
        val popup = inWindows<View>(R.id.tvConfirm).rootView
        pump { byText(popup, choices.last()) != null }
        // Choices are tapped at their screen positions, then "确定" applies them.
        for (c in listOf(*choices, "确定")) tapOnScreen(byText(popup, c)!!)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default screen
    fun filterNarrowsTheGoodsOnTheShopTabAndAllGoods() {
        val main = mainOnShopTab("13800000001")
        // ShopFragment is nested in a child fragment manager of the main screen's fragments.
        val shop = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.raltatec.wsq.main.m.ShopFragment>().single()
        pump { "专业相机" in goods(shop.binding.rv) }
        // 筛选: earphones (数码) of 5001-10000 points leave the 8000-point earphones, not the 35000-point camera
        tapOnScreen(shop.binding.tSx)
        filter("5001-10000", "耳机")
        pump { goods(shop.binding.rv) == listOf("无线蓝牙耳机") }
        // all goods (TypeShopActivity): its own 筛选, chargers up to 5000 points
        tapOnScreen(shop.binding.textView6)
        // The all-goods screen has its own filter, independent of the tab's filter.
        val all = open(next(main)) as com.raltatec.wsq.shop.TypeShopActivity
        pump { "定制帆布袋" in goods(all.binding.rv) }
        tapOnScreen(all.binding.tvFilter)
        filter("0-5000", "充电")
        pump { goods(all.binding.rv) == listOf("快充充电宝") }
    }

    @Test
    fun searchGoodsByName() {
        loginAs("13800000001")
        val search = Robolectric.buildActivity(ShopSearchActivity::class.java).setup().get()
        search.binding.searchInput.setText("充")
        // cancelText starts the search and opens the results screen.
        search.binding.cancelText.performClick()
        val details = open(next(search))
        pump { byText(details.window.decorView, "话费充值10元") != null }
        val texts = visibleTexts(details)
        // Only goods whose names contain "充" are listed.
        assertTrue(texts.containsAll(listOf("快充充电宝", "4500")) && "定制帆布袋" !in texts)
        // The search word is saved under ShopHistoryList as a JSON array.
        assertEquals("[\"充\"]", PrefsHelper.getString2("ShopHistoryList", ""))
    }

    @Test
    fun myCouponsByStateAndTheGoodsTheyCover() {
        loginAs("13800000001")
        val zkj = Robolectric.buildActivity(ZkjActivity::class.java).setup().get()
        pump { byText(zkj.window.decorView, "全场7折券") != null }
        // Only coupons in the default state are listed, so "生活8折券" is absent.
        assertTrue(visibleTexts(zkj).containsAll(listOf("数码9.5折券", "优惠券码：CP1001A", "去使用")) && "生活8折券" !in visibleTexts(zkj))
        clickInRow(zkj.window.decorView, "数码9.5折券", R.id.tv_use)
        // tv_use opens the list of goods that the coupon covers.
        val goods = open(next(zkj))
        pump { byText(goods.window.decorView, "专业相机") != null }
        assertTrue(visibleTexts(goods).containsAll(listOf("数码9.5折券", "无线蓝牙耳机", "8000积分", "快充充电宝")) && "定制帆布袋" !in visibleTexts(goods))
    }

    @Test
    fun cancelPendingOrderRefundsPoints() {
        token = loginAs("13800000001")
        // binding.e is the list of orders.
        val rows = Robolectric.buildActivity(ExchangeRecordActivity::class.java).setup().get().binding.e
        pump { rows.childCount == 2 }
        // Newest first: only the order still waiting (status 0) can be cancelled.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), (0..1).map { rows.getChildAt(it).findViewById<View>(R.id.tv_cancel).visibility })
        rows.getChildAt(0).findViewById<View>(R.id.tv_cancel).performClick()
        waitFor { true }
        click(com.lxj.xpopupext.R.id.tv_confirm)
        waitFor { ShadowToast.getTextOfLatestToast() == "取消成功" }
        // The cancelled order now has status "3", and the other order is unchanged.
        assertEquals(listOf("3", "1"), orders(token).map { it.get("status").asString })
        // The refund raises the balance from 1200 to 1300.
        assertEquals("1300", apiData("business/account/get-user-jf", token).asString)
    }

    @Test
    fun pointsHistoryShowsIncomeAndSpending() {
        loginAs("13800000001")
        val rec = Robolectric.buildActivity(com.raltatec.wsq.integral.IntegralRecordActivity::class.java).setup().get()
        pump { byText(rec.window.decorView, "邀请好友") != null }
        // The summary shows the current balance.
        assertEquals("1200", rec.binding.summaryText.text.toString())
        assertTrue(visibleTexts(rec).containsAll(listOf("完成问卷", "1100积分", "邀请好友", "2024-05-20")))
        assertTrue("积分兑换" !in visibleTexts(rec))
        // Page 1 holds the spending; page 0, shown first, holds the income.
        rec.binding.viewPager.currentItem = 1
        pump { byText(rec.window.decorView, "积分兑换") != null }
        assertTrue(visibleTexts(rec).containsAll(listOf("兑换《定制帆布袋》", "2024-06-01", "2024-05-06")))
    }

    @Test
    fun weeklyCardFromDiscountZoneBrowse() {
        token = loginAs("13800000001")
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The badge: cards collected this week, out of six; it opens the card screen.
        pump { byText(main.window.decorView, "0/6") != null }
        (byText(main.window.decorView, "0/6")!!.parent as View).findViewById<View>(R.id.image).performClick()
        // The controller is kept so the card screen can be paused and resumed later.
        val cards = Robolectric.buildActivity(com.raltatec.wsq.base.DailyCollectionActivity::class.java, next(main)).setup()
        pump { byText(cards.get().window.decorView, "已集 0/6 张") != null }
        clickText(cards.get().window.decorView, "商圈浏览")
        val zk = open(next(cards.get()))
        assertTrue(zk is ZkShopActivity)
        // Eleven seconds of browsing, one second at a time, with a pass of waitFor after each.
        repeat(11) { advance(1000); waitFor { true } }
        waitFor { (inWindows<TextView>(R.id.status)).text.toString() == "已完成任务\n奖励已发放" }
        zk.finish()
        // Pausing and resuming reloads the collected cards.
        cards.pause().resume()
        pump { byText(cards.get().window.decorView, "已集 1/6 张") != null }
        val texts = visibleTexts(cards.get())
        // Each card's state is the text laid out right after its name.
        assertEquals("已集齐", texts[texts.indexOf("商圈浏览") + 1])
        assertEquals("未获得", texts[texts.indexOf("问卷填写") + 1])
    }

    private fun context(): android.content.Context = org.robolectric.RuntimeEnvironment.getApplication()

    /**
     * Searches depth-first and returns the first view of [type], or null.
     */
    private fun <T : View> findOf(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findOf(root.getChildAt(it), type) }
        else -> null
    }
}
