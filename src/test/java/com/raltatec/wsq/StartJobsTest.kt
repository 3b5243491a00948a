/*
 * Drives the app's start-up paths with Robolectric against the backend at baseUrl. These are
 * SplashActivity from a launcher intent, its agreement popup, the guide pager, the route to
 * MainActivity or MainActivity2, and the popups and tabs those shells show. Each test builds the
 * first activity, moves the clock or waits on a condition, and takes the intent that screen
 * started from its shadow. Where the path goes on, it builds the next activity from that same
 * intent. Outcomes are checked three ways: visible texts and toasts, PrefsHelper values, and what
 * the backend answers through api.
 */
package com.raltatec.wsq

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** First launch and start routing; the main shell and its start-up popups. */
class StartJobsTest : AppTest() {

    /**
     * The same action and category a tap on the app's icon sends.
     */
    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /**
     * Depth-first, the view itself first and then its children in order. The first WebView found
     * wins, and null means the tree holds none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** Taps the agreement link in [id]'s text and returns the page the screen it opens loads. */
    private fun openAgreementLink(splash: SplashActivity, id: Int): String {
        // inWindows searches every window, which reaches the agreement popup. single() fails the
        // test unless the text carries exactly one ClickableSpan.
        val text = inWindows<TextView>(id)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        // nextStartedActivity pops the intent, so each call of this helper sees only the start its
        // own tap caused.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        return shadowOf(webView(web.window.decorView)).lastLoadedUrl
    }

    @Test
    fun firstLaunchShowsAgreementThenGuideThenMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        // With isFirst unset, the splash shows the 不同意 / 同意 choice instead of routing on.
        waitFor { true }
        assertTrue(visibleTexts(inWindows<View>(R.id.tv_confirm).rootView).containsAll(listOf("不同意", "同意")))
        // Only the path ending is compared, so the host the pages are served from does not matter.
        assertTrue(openAgreementLink(splash, R.id.tvContent).endsWith("xieyi/xinghe/yhxy.html"))
        assertTrue(openAgreementLink(splash, R.id.tvContent2).endsWith("xieyi/xinghe/yszc.html"))
        click(R.id.tv_confirm)
        // Agreeing stores isFirst = 1. The default 0 passed here is what the decline test still
        // finds.
        assertEquals(1, PrefsHelper.getInt2("isFirst", 0))
        // Lets the splash timer run out before its started intent is read.
        advance(2000)
        val guide = Robolectric.buildActivity(GuideActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertTrue(splash.isFinishing)
        assertEquals(4, guide.binding.guidePager.adapter!!.itemCount)
        // INVISIBLE, not GONE: 跳过 keeps its place while hidden on the first pages.
        assertEquals(View.INVISIBLE, guide.binding.skipText.visibility)
        // Index 3 is the last of the four pages, and reaching it is what makes 跳过 visible.
        guide.binding.guidePager.setCurrentItem(3, false)
        waitFor { guide.binding.skipText.visibility == View.VISIBLE }
        assertEquals("跳过", guide.binding.skipText.text.toString())
        guide.binding.skipText.performClick()
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(guide.isFinishing)
        // logged out, the home screen's public calls ask for no login and start no log-out
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        settle(2000)
        assertFalse(ShadowToast.showedToast("请先登录"))
        // generateSequence pops the application's started intents until null ends the sequence, so
        // a logout intent anywhere among them is found.
        assertNull(generateSequence { shadowOf(splash.application).nextStartedActivity }.firstOrNull { it.getStringExtra("type") == "logout" })
    }

    @Test
    fun declinedAgreementClosesTheAppAndAsksAgainNextTime() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        waitFor { true }
        click(R.id.tv_cancel)
        // 3000 ms is past the 2000 ms after which an agreed launch has started its next screen, so
        // the null below is not just a timer still pending.
        advance(3000)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Declining leaves isFirst at 0, so the next launch shows the popup again.
        assertEquals(0, PrefsHelper.getInt2("isFirst", 0))
    }

    @Test
    fun laterLaunchOpensTheSingleCommunityHomeTheServerNames() {
        // Each call builds a fresh splash and waits until GetSubscribeCommunity moves off the "?"
        // default, that is, until the community answer has been stored, before reading the screen
        // the timer started.
        fun launch(): String {
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
            waitFor { PrefsHelper.getString2("GetSubscribeCommunity", "?") != "?" }
            advance(2000)
            return shadowOf(splash).nextStartedActivity.component!!.className
        }
        loginAs("13800000003")
        // The backend gives 13800000003 a single community, stored as "102", which routes to
        // MainActivity2.
        assertEquals(MainActivity2::class.java.name, launch())
        assertEquals("102", PrefsHelper.getString2("GetSubscribeCommunity", ""))
        loginAs("13800000001")
        // Clears the previous user's value so the wait in launch() depends on this user's answer.
        // For 13800000001 the value reads back empty and the route is MainActivity.
        PrefsHelper.putString2("GetSubscribeCommunity", null)
        assertEquals(MainActivity::class.java.name, launch())
        assertEquals("", PrefsHelper.getString2("GetSubscribeCommunity", ""))
    }

    private fun started(activity: android.app.Activity): Intent {
        // peekNextStartedActivity leaves the intent queued, and nextStartedActivity then pops it,
        // so the next call of started sees only later starts.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun mainShellGreetsALoggedInUserWithMaskRatingAnniversaryGuideAndFloatingAd() {
        val token = loginAs("13800000001")
        // a survey finished on an earlier day makes the rating prompt due
        val password = api("business/other/answers", token, "surveyId" to "3003")["data"].asString
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url("${baseUrl}h5/finish?password=$password&result=success").build()).execute().close()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both must hold: the rating popup's zk_text9 exists in some window, and 小星 shows among
        // the main activity's own texts.
        waitFor { windows().any { it.findViewById<View>(R.id.zk_text9) != null } && "小星" in visibleTexts(main) }
        assertEquals("给玩数圈五星好评吧", inWindows<TextView>(R.id.zk_text9).text.toString())
        click(R.id.dialog_pf_text_view)
        assertEquals(com.raltatec.wsq.my.FeedbackActivity::class.java.name, started(main).component!!.className)
        click(R.id.mask_layout)
        // The mask tap stores isCommunityMask = 1, the value the later tests set in advance to
        // keep the mask away.
        assertEquals(1, PrefsHelper.getInt2("isCommunityMask", 0))
        // t1 to t5 are tapped in order. After the last one, main starts a screen whose hd extra is
        // the activity page with id 701 and this user's token.
        listOf(R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5).forEach { click(it) }
        val anniversary = started(main)
        assertTrue(anniversary.getStringExtra("hd")!!.contains("h5/activity?id=701&token=$token&activityId=701"))
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // getChildAt(1) expects the floating ad to have been added to the content frame after the
        // activity's layout at index 0.
        val ad = content.getChildAt(1).findViewById<View>(R.id.image)
        assertNotNull(ad.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)) // its picture is loaded
        ad.performClick()
        assertTrue(started(main).getStringExtra("hd")!!.contains("h5/activity?id=702&token=$token&activityId=702"))
        // After the run through the popups, the server reports the anniversary guide as 0, and
        // check-popup for the installed versionName reports no popup.
        assertEquals(0, api("business/activity/isShowAnniversaryGuide", token)["data"].asInt)
        assertEquals(false, api("edge/app/check-popup", token, "version" to main.packageManager
            .getPackageInfo(main.packageName, 0).versionName!!)["data"].asJsonObject["isPopup"].asBoolean)
    }

    @Test
    fun mainShellRecommendsATaskOnceTheAnniversaryGuideWasSeen() {
        val token = loginAs("13800000002")
        // The guide check is made once by the test itself before MainActivity starts. With the
        // mask flag also set, the popup waited for is the task recommendation.
        api("business/activity/isShowAnniversaryGuide", token)
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { windows().any { "任务推荐" in visibleTexts(it) } }
        assertTrue(visibleTexts(inWindows<View>(R.id.tv_confirm).rootView)
            .containsAll(listOf("本期推荐任务：大厅项目计划：城市调研", "去答题+300积分")))
        click(R.id.tv_confirm)
        val recommend = started(main)
        assertEquals(com.raltatec.wsq.base.DailyRecommendProjectSurveyActivity::class.java.name, recommend.component!!.className)
        // The m extra carries the recommended survey as JSON. Its surveyId 5001 is the hall plan
        // survey SurveyJobsTest also opens.
        assertTrue(recommend.getStringExtra("m")!!.contains("\"surveyId\":\"5001\""))
    }

    @Test
    fun backOnceOnMainOnlyWarns() {
        // Set so the community mask does not come up over the shell.
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // onKeyDown is called directly, with no dialog in the way. One press only shows the toast
        // and leaves the activity running.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(!main.isFinishing)
    }

    @Test
    fun singleCommunityHomeShowsItsTabsAndTheMaskOnce() {
        loginAs("13800000003")
        // 102 is the single community the server named for 13800000003 in the launch test.
        PrefsHelper.putString2("GetSubscribeCommunity", "102")
        val home = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        waitFor { "橙子咖啡" in visibleTexts(home) }
        assertTrue(visibleTexts(home).containsAll(listOf("圈子", "商城", "我的")))
        // the tabs stand at the bottom of the screen, under the pages
        val nav = home.binding.bottomNavigation
        // nav.top at or below viewPager.bottom puts the tabs under the pages. A nav bottom equal
        // to the content frame's height puts them at the screen's bottom edge.
        assertTrue(nav.top >= home.binding.viewPager.bottom && nav.bottom == home.window.decorView.findViewById<View>(android.R.id.content).height)
        tapOnScreen(byText(nav, "商城")!!)
        // the 商城 page: its lists, with no refresh-layout error text, and thin dividers between the goods
        val shop = home.supportFragmentManager.fragments.filterIsInstance<com.raltatec.wsq.main2.ShopFragment>().single().binding
        waitFor { shop.rvHot.childCount > 1 }
        assertTrue(visibleTexts(shop.root).none { "SmartRefreshLayout" in it })
        // The gap between the first two hot items must be at most 4 dp, converted to pixels with
        // the density. At density 2 that is at most 8 px.
        assertTrue(shop.rvHot.getChildAt(1).left - shop.rvHot.getChildAt(0).right <= 4 * home.resources.displayMetrics.density)
        home.binding.bottomNavigation.selectedItemId = R.id.nav_community
        // Switching to the community tab opens the mask, taken as the topmost (last) window.
        val mask = windows().last()
        assertTrue(mask.findViewById<View>(R.id.mask_layout) != null)
        // Back is sent as down then up, the pair a dialog needs before it treats the key as a back
        // press. Dismissing the mask this way still stores isCommunityMask = 1.
        mask.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        mask.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        waitFor { windows().none { it.findViewById<View>(R.id.mask_layout) != null } }
        assertEquals(1, PrefsHelper.getInt2("isCommunityMask", 0))
        // Leaving and coming back to the community tab shows no mask, since the flag is now 1.
        home.binding.bottomNavigation.selectedItemId = R.id.nav_mall
        home.binding.bottomNavigation.selectedItemId = R.id.nav_community
        assertTrue(windows().none { it.findViewById<View>(R.id.mask_layout) != null })
    }
}
