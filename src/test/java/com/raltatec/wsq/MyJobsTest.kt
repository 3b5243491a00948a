/*
 * Shared helpers for the screen tests, plus tests of the 我的 hub, credit score and level, annual
 * report and task records. The helpers are extensions on AppTest. loadUser puts the server's user
 * into SharedLiveData as the main screen would, and started pops the next intent a screen
 * launched. start and open build a screen from its intent, follow joins the two, and rows lays a
 * RecyclerView out so each row's texts can be read. Tests compare screens with values read
 * straight from the server through apiData. Where a state cannot be reached through the app, they
 * edit the server's in-memory store.
 */
package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.main.MyFragment
import com.raltatec.wsq.main2.MyFragment2
import com.raltatec.wsq.my.MyXyfActivity
import com.raltatec.wsq.my.TaskRecordActivity
import com.raltatec.wsq.my.TaskRecordFragment
import com.raltatec.wsq.my.VipLevelActivity
import com.raltatec.wsq.my.VipYearActivity
import com.raltatec.wsq.my.XyfDetailsActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * The user record the server returns for the token, read straight from the API rather than through
 * the app.
 */
internal fun user(token: String): JsonObject = apiData("business/account/get-user", token).asJsonObject

/** A profile field as the server holds it; null when never filled in. */
internal fun JsonObject.info(field: String): String? = getAsJsonObject("userInfo").get(field)?.takeUnless { it.isJsonNull }?.asString

/** What the main screen does once logged in: the user from business/account/get-user goes into SharedLiveData. */
internal fun AppTest.loadUser() {
    // runBlocking keeps the test thread waiting until the RxHttp request has returned the parsed
    // UserInfoEntity.
    SharedLiveData.setUserInfo(runBlocking { RxHttp.postForm("business/account/get-user").toAwait<UserInfoEntity>().await() })
    // Waits until the value can be read, since the screens opened afterwards read the user from
    // SharedLiveData.
    waitFor { SharedLiveData.userInfo.value != null }
}

/** The intent [from] (or, with null, the application) started last. */
internal fun AppTest.started(from: Activity? = null): Intent {
    // With a screen given, its own started intents are checked first and the application's only
    // when it has none; both the wait and the removal below use this order.
    val shadow = if (from != null) shadowOf(from) else null
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // Peeking removes nothing, so waiting cannot lose an intent.
    waitFor { (shadow?.peekNextStartedActivity() ?: app.peekNextStartedActivity()) != null }
    // nextStartedActivity removes the intent, so successive calls return successive launches and
    // each one is asserted only once.
    return shadow?.nextStartedActivity ?: app.nextStartedActivity
}

/**
 * The class comes from the intent's component, so the intent must be explicit, and a non-Activity
 * class fails in asSubclass. setup() takes the screen through creation, start and resume.
 */
internal fun AppTest.start(intent: Intent): ActivityController<out Activity> =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        .also { waitFor { true } }

internal fun AppTest.open(intent: Intent): Activity = start(intent).get()

/**
 * Builds an explicit intent for T with no extras.
 */
internal inline fun <reified T : Activity> AppTest.open(): T = open(Intent(RuntimeEnvironment.getApplication(), T::class.java)) as T

/** Builds the screen [from] started last, from the intent it built. */
internal fun AppTest.follow(from: Activity? = null): Activity = open(started(from))

/**
 * Null when no toast has been shown.
 */
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** The visible texts of each row a RecyclerView holds, laid out tall enough for all of them. */
internal fun AppTest.rows(rv: RecyclerView): List<List<String>> {
    // The width is exactly 1080 and the height up to 20000 px, so the list lays out every row
    // instead of only one phone screen's worth.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    // Texts are collected per child view, giving one inner list per row.
    return (0 until rv.childCount).map { visibleTexts(rv.getChildAt(it)) }
}

/** The "我的" hub, credit score, level and annual report, task records. */
class MyJobsTest : AppTest() {

    @Test
    fun myHub() {
        val token = loginAs("13800000001")
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the main screen 1000 ms to load before the hub tab is tapped.
        settle(1000)
        main.findViewById<View>(R.id.tvMy).performClick()
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        val score = apiData("business/score/getUserScore", token).asJsonObject.get("score").asString
        // The score is taken from the server, so the expected text follows whatever the seed data
        // holds.
        waitFor { visibleTexts(my.requireView()).contains("当前信用值$score") }
        val texts = visibleTexts(my.requireView())
        // The distance to the next level is counted from 500; for example, a score of 420 would
        // show 还差80.
        assertTrue(texts.toString(), texts.containsAll(listOf("小星", "玩数号：13800000001", "1200", score, "距离升级还差${500 - score.toInt()}信用值img")))
        // on the default screen the page scrolls: a tap on a row opens its screen
        tapOnScreen(byText(my.binding.u, "设置")!!)
        // started removes each intent, so each tap's launch is checked on its own.
        assertEquals(com.raltatec.wsq.my.SettingActivity::class.java.name, started(main).component!!.className)
        tapOnScreen(byText(my.binding.u, "推荐好友")!!)
        assertEquals(com.raltatec.wsq.recommend.RecommendActivity::class.java.name, started(main).component!!.className)
        // verified users get no 实名认证 entry
        assertEquals(listOf("我的积分", "会员年报", "订单记录", "任务记录", "推荐好友", "使用帮助", "用户反馈", "在线客服", "设置"), rows(my.binding.u).flatten())
        my.binding.u.getChildAt(3).performClick()
        assertEquals(TaskRecordActivity::class.java.name, started(main).component!!.className)
        my.binding.x.performClick()
        val level = started(main)
        assertEquals(VipLevelActivity::class.java.name, level.component!!.className)
        // The launch carries the score as xyfInt; -1 is only the default for a missing extra.
        assertEquals(score.toInt(), level.getIntExtra("xyfInt", -1))
    }

    @Test
    fun myHubAsksToLogInFirst() {
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(500)
        main.findViewById<View>(R.id.tvMy).performClick()
        // Without a login, the tab starts LoginActivity and the pager stays on page 1.
        assertEquals("com.raltatec.wsq.login.LoginActivity", started(main).component!!.className)
        assertEquals(1, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun myHubOfTheCommunityHome() {
        loginAs("13800000003")
        // A subscribed community is stored before MainActivity2, the home that holds MyFragment2,
        // is built.
        PrefsHelper.putString2("GetSubscribeCommunity", "102")
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        settle(1000)
        // Selecting the menu item switches the bottom navigation to the hub.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_my
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment2>().single()
        waitFor { visibleTexts(my.requireView()).contains("小满") }
        val texts = visibleTexts(my.requireView())
        // The points line is matched loosely: it must start with 5 and end in 积分.
        assertTrue(texts.toString(), texts.contains("玩数号：13800000003") && texts.any { it.startsWith("5") && it.endsWith(" 积分") })
        my.binding.linearLabel.performClick()
        assertEquals(LabelActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun creditScoreAndLevel() {
        val token = loginAs("13800000001")
        loadUser()
        val score = apiData("business/score/getUserScore", token).asJsonObject
        // The credit score as an Int, used in the texts expected on the next screens.
        val credit = score.get("score").asInt
        // XyfActivity, where the user would start, throws on creation (colours hidden as empty strings): its two screens are opened as it opens them
        val mine = open<MyXyfActivity>()
        waitFor { mine.binding.tvScore.text == credit.toString() }
        assertEquals("信用良好", mine.binding.tvScoreLevel.text.toString())
        // infoFilloutRate is a fraction; multiplied by 100 and truncated, 0.456 shows as 45%.
        assertTrue(mine.binding.tvFillRate.text.contains("${(score.get("infoFilloutRate").asFloat * 100).toInt()}%"))
        val details = open(Intent(mine, XyfDetailsActivity::class.java)) as XyfDetailsActivity
        details.binding.closeButton.performClick()
        // The close button finishes the details screen.
        assertTrue(details.isFinishing)
        // VipLevelActivity gets the score the same way the hub passes it, as xyfInt.
        val level = open(Intent(mine, VipLevelActivity::class.java).putExtra("xyfInt", credit)) as VipLevelActivity
        assertEquals(1, level.binding.banner.currentItem)
        val page = visibleTexts(level.binding.banner)
        // The V3 distance is 500 minus the score, as on the hub.
        assertTrue(page.toString(), page.containsAll(listOf("当前信用值$credit", "当前等级", "距离V3还差${500 - credit}信用值img")))
        // level V2 lights 11 of the 17 benefits
        val lit = listOf(level.binding.rv1, level.binding.rv2, level.binding.rv3).sumOf { rv -> rows(rv).indices.count { rv.getChildAt(it).alpha == 1f } }
        assertEquals(11, lit)
    }

    @Test
    fun annualReport() {
        val token = loginAs("13800000001")
        loadUser()
        // The report values are read from the server to build the expected texts.
        val report = apiData("business/year/report/getReport", token).asJsonObject
        val year = open<VipYearActivity>()
        settle(500)
        // Child 0 is the cover page, which holds the consent and go-on views.
        val cover = year.binding.d.getChildAt(0)
        // going on without ticking the consent keeps the cover
        cover.findViewById<View>(R.id.tv_go_write).performClick()
        // Still 7 pages, because the tap without consent changed nothing.
        assertEquals(7, year.binding.d.adapter!!.itemCount)
        cover.findViewById<View>(R.id.tv_go_author).performClick()
        cover.findViewById<View>(R.id.tv_go_write).performClick()
        // With consent ticked, the cover goes and 6 pages remain.
        waitFor { year.binding.d.adapter!!.itemCount == 6 }
        // Each page is scrolled to before rows() reads it. All texts are joined into one string,
        // so the checks below find them whichever page holds them.
        val pages = (0 until 6).joinToString { year.binding.d.scrollToPosition(it); rows(year.binding.d).flatten().joinToString() }
        assertTrue(pages, pages.contains("您在 2024年03月01日 加入玩数圈"))
        // The points earned and spent come from the report read earlier.
        assertTrue(pages, pages.contains("收获了 ${report.get("obtainIntegralNum").asInt} 积分") && pages.contains("兑换了 ${report.get("costIntegralNum").asInt} 积分"))
        assertTrue(pages, pages.contains("美妆、运动、"))
    }

    @Test
    fun taskRecords() {
        val token = loginAs("13800000001")
        // Answers for two surveys are recorded on the server directly.
        for (s in listOf("3002", "4001")) apiData("business/other/answers", token, "surveyId" to s)
        // Answering 3001 returns a password, which the finish page takes.
        val pw = apiData("business/other/answers", token, "surveyId" to "3001").asString
        // Redirects are off, so only the finish call itself is made; its response is closed
        // unread.
        okhttp3.OkHttpClient.Builder().followRedirects(false).build()
            .newCall(okhttp3.Request.Builder().url(baseUrl + "h5/finish?password=$pw&result=success").build()).execute().close()
        // the coffee survey has ended since: its record offers no share
        val data = Class.forName("server.Store").getDeclaredField("d").apply { isAccessible = true }.get(null) as JsonObject
        data.getAsJsonArray("surveys").map { it.asJsonObject }.first { it.get("surveyId").asString == "3002" }.addProperty("status", 2)
        loadUser()
        val records = open<TaskRecordActivity>()
        // The pager keeps more than one TaskRecordFragment alive, so the one whose view is shown
        // is looked up on every call.
        fun shown() = records.supportFragmentManager.fragments.filterIsInstance<TaskRecordFragment>().first { it.view?.isShown == true }
        waitFor { rows(shown().binding.rv).size == 3 }
        // Texts starting with 20 are dropped, so the rows compare without them.
        val all = rows(shown().binding.rv).map { it.filter { t -> !t.startsWith("20") } }
        assertEquals(listOf("生活习惯大调查", "大厅问卷", "img分享+10", "已通过审核"), all.first { "生活习惯大调查" in it })
        assertTrue(all.toString(), all.any { it.containsAll(listOf("美妆用户体验调查", "圈子问卷", "继续参与", "img分享+10")) })
        assertTrue(all.toString(), all.any { "咖啡消费小调查" in it && it.none { t -> "分享" in t } })
        records.binding.viewPager.currentItem = 1
        // Page 1 lists only the two records that offer 继续参与.
        waitFor { records.binding.viewPager.currentItem == 1 && rows(shown().binding.rv).size == 2 }
        assertTrue(rows(shown().binding.rv).all { "继续参与" in it })
        // sharing a record: the share code the server makes brings another user to the same survey
        val open = rows(shown().binding.rv).indexOfFirst { "美妆用户体验调查" in it }
        shown().binding.rv.getChildAt(open).findViewById<View>(R.id.tv_amount).performClick()
        // The share dialog is a separate window; waiting for llMore makes sure it is up before
        // click looks for it.
        waitFor { windows().any { it.findViewById<View>(R.id.llMore) != null } }
        click(R.id.llMore)
        // The share text is either the intent's own EXTRA_TEXT or, for a chooser, inside the
        // wrapped intent in EXTRA_INTENT.
        val text = started(records).let { it.getStringExtra(Intent.EXTRA_TEXT) ?: it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT) }!!
        val other = loginAs("13800000002")
        // A second user sends the shared text to share/into, and the answer must name survey 4001,
        // the one that was shared.
        val into = apiData("business/v2/other/share/into", other, "txt" to text).toString()
        assertTrue(into, into.contains("\"surveyId\":\"4001\""))
    }
}
