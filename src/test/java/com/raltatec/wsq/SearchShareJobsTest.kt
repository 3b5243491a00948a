/*
 * Drives the app's search, friend-invite and share-code flows under Robolectric against an
 * in-process server, whose state is read by reflection from server.Store. The top-level helpers
 * build the activity that a screen started from the intent it sent, poll the clock until a
 * matching start appears, and read row texts out of RecyclerViews. Each test chains them: it logs
 * in, opens a screen, clicks, then builds the started screen from its intent. Server-side effects
 * such as search counts, share-code uses and reports, and community subscriptions are checked
 * through serverData and shares rather than through the UI. Share codes reach the app only through
 * the clipboard, so every receiving case sets a plain clip before it builds an activity.
 */
package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.IntoByLinkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.base.WsPasswordActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.AboutActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.recommend.RecommendFriendFragment
import com.raltatec.wsq.recommend.RecommendRecordFragment
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.search.CommunitySearchActivity
import com.raltatec.wsq.search.SearchSurveyFragment
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.drake.brv.utils.models
import com.raltatec.wsq.task.TaskDetailsActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowToast
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Builds and starts the activity that [from] started last, with the intent [from] built. */
internal fun startedBy(from: Activity): Activity {
    // nextStartedActivity pops the oldest unconsumed start from the shadow's queue, so two calls
    // return two successive starts. An empty queue fails with the starting class's name.
    val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
    // The class is resolved from the intent's component name, and the same intent is passed on so
    // that its extras reach the new screen; setup runs it through create, start and resume.
    return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
}

/** The backend stand-in's state (server.Store.d), as the server holds it. */
internal fun serverData(): JsonObject =
    Class.forName("server.Store").getDeclaredField("d").let { it.isAccessible = true; it.get(null) as JsonObject }

/** The texts of the rows a RecyclerView shows. */
internal fun rowTexts(rv: RecyclerView, id: Int): List<String> =
    (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

/** The main screen as the user has it after the start, with the user's data loaded. */
internal fun AppTest.openMain(): MainActivity {
    // The explicit intent gives MainActivity the launch it would get from the launcher.
    val main = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
    // A non-null userInfo in SharedLiveData is the sign that the logged-in user's data has
    // arrived.
    waitFor { SharedLiveData.instance.userInfo.value != null }
    return main
}

/** Waits, running the clock, for [from] to start an activity that [match]es (its other starts are passed over). */
internal fun AppTest.awaitStart(from: Activity, timeoutMs: Long = 10_000, match: (Intent) -> Boolean): Intent {
    var next: Intent? = null
    // Each round advances the clock 100 ms and then drains every start queued so far.
    waitFor(timeoutMs) {
        advance(100)
        // Starts that don't match are consumed and dropped here, so later calls to
        // nextStartedActivity never see them; draining stops at the first match.
        while (next == null) { val i = shadowOf(from).nextStartedActivity ?: break; if (match(i)) next = i }
        next != null
    }
    return next!!
}

/** Builds the activity of class [cls] that [from] started. */
internal fun AppTest.startedOf(from: Activity, cls: Class<out Activity>, timeoutMs: Long = 10_000): Activity =
    Robolectric.buildActivity(cls, awaitStart(from, timeoutMs) { it.component?.className == cls.name }).setup().get()

/** Search, inviting friends, and share codes sent and received. */
class SearchShareJobsTest : AppTest() {

    // The application context, used for intents and the clipboard.
    private val app get() = RuntimeEnvironment.getApplication()

    // Each call builds a fresh SearchActivity with the referrerId extra set; a second call reads
    // the history that the first one saved.
    private fun openSearch(): SearchActivity =
        Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("referrerId", "P10003")).setup().get()

    @Test
    fun searchByTypedWordAndHotWord() {
        loginAs("13800000001")
        val search = openSearch()
        val hot = search.findViewById<RecyclerView>(R.id.rvHot)
        // The hot words load asynchronously, so the test waits until all four rows are laid out.
        waitFor { rowTexts(hot, R.id.textView).size == 4 }
        assertEquals(listOf("问卷", "咖啡", "健康", "美妆"), rowTexts(hot, R.id.textView))

        search.findViewById<EditText>(R.id.searchInput).setText("美妆")
        search.findViewById<View>(R.id.btnSearch).performClick()
        // The typed word starts the result screen, and startedBy builds it with the "search" extra
        // the search screen put in.
        val result = startedBy(search) as CommunitySearchActivity
        val tabs = result.findViewById<SlidingTabLayout2>(R.id.tabLayout)
        waitFor { tabs.tabCount > 0 }
        // The result screen shows four tabs in a fixed order; the first holds surveys and the
        // second communities.
        assertEquals(listOf("任务", "圈子", "活动", "报告"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        waitFor { "美妆用户体验调查" in visibleTexts(result) }
        tabs.getTitleView(1).performClick()
        waitFor { "星河美妆" in visibleTexts(result) }
        // Finishing the results leaves the search screen, which the rest of the test clicks again.
        result.finish()

        // a hot word searches too, and goes first in the local history
        val coffee = (0 until hot.childCount).map { hot.getChildAt(it).findViewById<TextView>(R.id.textView) }.first { it.text == "咖啡" }
        // The tapped hot word is searched as if it had been typed.
        coffee.performClick()
        val second = startedBy(search)
        assertEquals("咖啡", second.intent.getStringExtra("search"))
        waitFor { "咖啡消费小调查" in visibleTexts(second) }
        val history = search.findViewById<RecyclerView>(R.id.rvHistory)
        // History is newest first: "咖啡" was searched after "美妆", so it leads the list.
        waitFor { rowTexts(history, R.id.textView) == listOf("咖啡", "美妆") }
        // The history is persisted under historyList as a JSON array string, in the same order as
        // the list.
        assertEquals("[\"咖啡\",\"美妆\"]", PrefsHelper.getString2("historyList", ""))
        // The server counts each search term once per search.
        val counts = serverData().getAsJsonObject("_searches")
        assertEquals(1, counts.get("美妆").asInt)
        assertEquals(1, counts.get("咖啡").asInt)

        // the history comes back on the next visit
        val again = openSearch()
        // The new screen rebuilds its history list from the saved preference.
        waitFor { rowTexts(again.findViewById(R.id.rvHistory), R.id.textView) == listOf("咖啡", "美妆") }
    }

    @Test
    fun eachKindOfSurveyFoundOpensItsScreen() {
        loginAs("13800000001")
        // Built directly with a "search" extra of "调", so all six matching surveys are listed
        // without going through the search box.
        val result = Robolectric.buildActivity(CommunitySearchActivity::class.java,
            Intent(app, CommunitySearchActivity::class.java).putExtra("search", "调")).setup().get()
        // The survey fragment attaches asynchronously.
        waitFor { result.supportFragmentManager.fragments.any { it is SearchSurveyFragment } }
        val rv = result.fragmentView(SearchSurveyFragment::class.java).findViewById<RecyclerView>(R.id.rv)
        waitFor { rv.adapter?.itemCount == 6 }
        fun tap(name: String) {
            // The row index comes from the adapter's models, which hold SearchContent items.
            val i = rv.models!!.indexOfFirst { (it as SearchContent).name == name }
            rv.scrollToPosition(i)
            // Off-screen rows have no view holder until scrolling has bound them, so the test
            // waits for one.
            waitFor { rv.findViewHolderForAdapterPosition(i) != null }
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.constraintLayout).performClick()
        }
        // Each survey kind opens a different screen.
        for ((name, screen) in listOf("生活习惯大调查" to TaskActivity::class.java, "美妆用户体验调查" to CommunityTaskActivity::class.java,
                "大厅项目计划：城市调研" to TaskPlanWebViewActivity::class.java)) {
            tap(name)
            // A match that is always true takes the next start, whatever its class.
            assertEquals(screen.name, awaitStart(result) { true }.component!!.className)
        }
        tap("圈子项目计划：种植调研")                               // a plan of an industry community: its requirements popup first
        // The requirements popup is found by its imgSm view in any window; no activity is started
        // here.
        waitFor { windows().any { it.findViewById<View>(R.id.imgSm) != null } }
    }

    @Test
    fun emptySearchBoxSearchesNothing() {
        loginAs("13800000001")
        val search = openSearch()
        search.findViewById<View>(R.id.btnSearch).performClick()
        // A predicate that holds at once: a single pass of waitFor, so pending work gets its turn
        // before the checks.
        waitFor { true }
        assertNull(shadowOf(search).nextStartedActivity)
        assertEquals("", PrefsHelper.getString2("historyList", ""))
        // _searches may not exist yet, so an absent object counts as size 0.
        assertTrue(serverData().getAsJsonObject("_searches")?.size() ?: 0 == 0)
    }

    // ---- invite friends -------------------------------------------------------------------------

    private fun Activity.fragmentView(cls: Class<out Fragment>): View =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()

    @Test
    fun inviteFriendsByLinkAndSeeWhoJoined() {
        loginAs("13800000001")
        // Marks 13800000003 on the server as invited by user 1001, so that the record tab lists
        // two friends.
        serverUser("13800000003").addProperty("_invitedBy", "1001")
        val main = openMain()
        // RecommendActivity is started with the main screen as its context.
        val rec = Robolectric.buildActivity(RecommendActivity::class.java, Intent(main, RecommendActivity::class.java)).setup().get()
        waitFor { rec.supportFragmentManager.fragments.any { it is RecommendFriendFragment && it.view != null } }
        val invite = rec.fragmentView(RecommendFriendFragment::class.java)
        val link = invite.findViewById<TextView>(R.id.text_fifth)
        // The invite link is filled in asynchronously.
        waitFor { link.text.isNotEmpty() }
        // The link's code is WS followed by the user id 1001.
        assertEquals("${baseUrl}h5/invite?code=WS1001&channel=wechat", link.text.toString())
        assertTrue(invite.findViewById<ImageView>(R.id.image_right).drawable != null)
        assertEquals("小星邀请您加入乐答社", invite.findViewById<TextView>(R.id.text_view26).text.toString())

        // copy the link: it lands on the clipboard, the sheet says so, WeChat is not installed here
        invite.findViewById<View>(R.id.text_second).performClick()
        // The clipboard is read right after the click, so the copy happens synchronously.
        val clip = (rec.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link.text.toString(), clip.getItemAt(0).text.toString())
        waitFor { "分享链接已复制" in windows().flatMap { visibleTexts(it) } }
        // The toast is expected because the messaging client isn't installed in the test
        // environment.
        click(R.id.btnWechat)
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())

        // the record tab lists both friends who joined through the link
        rec.findViewById<SlidingTabLayout2>(R.id.sliding_tabs).getTitleView(1).performClick()
        // The record fragment is created only once its tab is selected.
        waitFor { rec.supportFragmentManager.fragments.any { it is RecommendRecordFragment && it.view != null } }
        val list = rec.fragmentView(RecommendRecordFragment::class.java).findViewById<RecyclerView>(R.id.header2003text)
        waitFor { rowTexts(list, R.id.tel).size == 2 }
        // Phone numbers are shown masked, keeping the first three and last four digits.
        assertEquals(setOf("138****0002", "138****0003"), rowTexts(list, R.id.tel).toSet())
        // One invited friend has passed real-name checks and the other has not.
        assertEquals(setOf("未实名", "已实名"), rowTexts(list, R.id.name).toSet())
    }

    @Test
    fun inviteWithoutWeChatBoundShowsFollowPrompt() {
        loginAs("13800000001")
        openMain()
        // Built with no intent, since this flow needs no extras.
        val rec = Robolectric.buildActivity(RecommendActivity::class.java).setup().get()
        waitFor { rec.supportFragmentManager.fragments.any { it is RecommendFriendFragment && it.view != null } }
        // Without a bound account, image_left shows a follow popup instead of starting a screen.
        rec.fragmentView(RecommendFriendFragment::class.java).findViewById<View>(R.id.image_left).performClick()
        waitFor { windows().any { it.findViewById<View>(R.id.image_close) != null } }
        assertNull(shadowOf(rec).nextStartedActivity)
        click(R.id.image_close)
        // Closing the popup removes its window.
        assertTrue(windows().none { it.findViewById<View>(R.id.image_close) != null })
    }

    // ---- share codes ----------------------------------------------------------------------------

    private fun clipboard() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** A text copied in another app (no label), then the app comes to the front on [screen]. */
    private fun resumeWithClip(text: String, screen: Class<out Activity> = AboutActivity::class.java): Activity {
        // The clip goes into the system clipboard that the app reads when it resumes.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, text))
        // Building the screen runs resume, and resume is when the app checks the clipboard for a
        // share code.
        return Robolectric.buildActivity(screen).setup().get()
    }

    // Posts straight to the server's share endpoint, as the sender, with type "1" and the survey
    // id. It returns the "data" string, which is the share text ready to paste.
    private fun share(token: String, surveyId: String): String = okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url(baseUrl + "business/v2/other/share/getPassword")
            .post("""{"token":"$token","type":"1","surveyId":"$surveyId"}""".toRequestBody("application/json".toMediaTypeOrNull())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("data").asString }

    // The server's share codes, keyed by code and read by reflection, so the test can check their
    // uses and reports.
    private fun shares(): Map<String, JsonObject> =
        Class.forName("server.Store").getDeclaredField("shares").let { it.isAccessible = true; @Suppress("UNCHECKED_CAST") (it.get(null) as Map<String, JsonObject>) }

    @Test
    fun shareCodeSentAndReceivedByAFriend() {
        loginAs("13800000001")
        val details = Robolectric.buildActivity(TaskDetailsActivity::class.java,
            Intent(app, TaskDetailsActivity::class.java).putExtra("surveyId", "3001")).setup().get()
        // Waits until the share button is showing and the survey title has loaded.
        waitFor { details.findViewById<TextView>(R.id.tvShare)?.isShown == true && "生活习惯大调查" in visibleTexts(details) }
        details.findViewById<View>(R.id.tvShare).performClick()
        waitFor { windows().any { it.findViewById<View>(R.id.llWx) != null } }
        click(R.id.llWx)
        val text = inWindows<TextView>(R.id.tvContent).text.toString()
        // The share text starts with the marker prefix and names the survey in 《》.
        assertTrue(text, text.startsWith("【玩美口令】#") && text.contains("《生活习惯大调查》"))
        assertEquals("去微信粘贴给好友", inWindows<TextView>(R.id.tvTip).text.toString())
        assertEquals(text, clipboard().primaryClip!!.getItemAt(0).text.toString())
        click(R.id.tvOpen)
        // The toast is expected because the target app is absent.
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast())
        // Exactly one code was issued, owned by the sender's user id 1001.
        val code = shares().entries.single()
        assertEquals("1001", code.value.get("userId").asString)

        // the friend pastes it from WeChat and opens the app
        loginAs("13800000002")
        // Logged in as the friend, the app comes to the front holding the copied text.
        val open = resumeWithClip(text)
        val landing = startedOf(open, WsPasswordActivity::class.java)
        assertTrue(visibleTexts(landing).containsAll(listOf("给你分享了任务", "进入任务", "小星", "生活习惯大调查")))
        // After reading a share code the app takes it off the clipboard, so it isn't handled again
        // on the next resume; either no clip or one without the marker passes.
        assertNull(clipboard().primaryClip?.getItemAt(0)?.text?.takeIf { it.contains("玩美口令") })
        // Opening the landing counts one use of the code.
        assertEquals(1, code.value.get("uses").asInt)
        // linear_first reports the share, which the server counts in reports.
        landing.findViewById<View>(R.id.linear_first).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "举报成功" }
        assertEquals(1, code.value.get("reports").asInt)
        landing.findViewById<View>(R.id.title_text).performClick()
        val task = startedOf(landing, TaskDetailsActivity::class.java)
        // The task screen receives the survey as a JSON "entity" extra.
        assertEquals("3001", JsonParser.parseString(task.intent.getStringExtra("entity")).asJsonObject.get("surveyId").asString)
    }

    @Test
    fun copiedTextWithoutShareCodeIsLeftAlone() {
        loginAs("13800000002")
        // Text with no share marker.
        val open = resumeWithClip("明天一起喝咖啡")
        // Time and the network are run long enough for any clipboard handling to finish.
        settle(300); advance(1000); settle(300)
        assertNull(shadowOf(open).nextStartedActivity)
        // The clip is left exactly as it was copied.
        assertEquals("明天一起喝咖啡", clipboard().primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun shareCodeTypesRouteToTheirScreens() {
        // loginAs returns the session token of the user it logs in.
        val sender = loginAs("13800000001")
        // Survey 4001 belongs to community 101, which the friend hasn't joined yet.
        val community = share(sender, "4001")
        // The friend's token, which the hall activity URL must carry.
        val token = loginAs("13800000002")
        // a community survey in a community the friend has not joined: join it first
        var to = startedOf(resumeWithClip(community), AddCommunityActivity::class.java)
        assertEquals("kl", to.intent.getStringExtra("type"))
        assertEquals("101", to.intent.getStringExtra("communityId"))
        // an activity of the hall: its page, with the friend's token
        to = startedOf(resumeWithClip("【玩美口令】#HD701A#"), WebViewActivity::class.java)
        // The hall activity's page gets the receiving user's token appended.
        assertEquals("${baseUrl}h5/activity?id=701&token=$token", to.intent.getStringExtra("hd"))
        // a community's activity, not joined: join the community first
        to = startedOf(resumeWithClip("【玩美口令】#HD711B#"), AddCommunityActivity::class.java)
        assertEquals("101", to.intent.getStringExtra("communityId"))
        // a screen of the app by its number (8: invite friends), and a web page
        startedOf(resumeWithClip("【玩美口令】#APP8C#"), RecommendActivity::class.java)
        to = startedOf(resumeWithClip("【玩美口令】#H5E703#"), WebViewActivity::class.java)
        // A plain web page code opens its URL without a token.
        assertEquals("${baseUrl}h5/activity?id=703", to.intent.getStringExtra("hd"))
        // professional certification in a community not joined: confirm, join, then certify
        val open = resumeWithClip("【玩美口令】#APP4D#")
        // The clock is advanced inside the predicate until the confirm popup appears.
        waitFor { advance(100); windows().any { it.findViewById<View>(com.lxj.xpopupext.R.id.tv_confirm) != null } }
        click(com.lxj.xpopupext.R.id.tv_confirm)
        startedOf(open, CommunityAuthenticationActivity::class.java)
        // Confirming subscribes the friend to community 201 on the server with value "0".
        assertEquals("0", serverUser("13800000002").getAsJsonObject("_subs").get("201").asString)
        // the community survey again, once the friend has joined: the task's landing, then its details
        serverUser("13800000002").getAsJsonObject("_subs").addProperty("101", "0")
        val landing = startedOf(resumeWithClip(community), WsPasswordActivity::class.java)
        assertTrue(visibleTexts(landing).contains("美妆用户体验调查"))
        landing.findViewById<View>(R.id.title_text).performClick()
        startedOf(landing, CommunityTaskDetailsActivity::class.java)
        // a code the server does not know opens nothing
        val unknown = resumeWithClip("【玩美口令】#ZZZZ9999#")
        // Enough time for the server's answer; an unknown code starts nothing.
        settle(300); advance(1500); settle(300)
        assertNull(shadowOf(unknown).nextStartedActivity)
    }

    @Test
    fun sharedCommunityActivityCertifiesInItsCommunity() {
        loginAs("13800000001")
        // Adds a type "6" code for activity 711 to the server's list, so that the pasted text
        // resolves to a community activity.
        serverData().getAsJsonArray("shareCodes").add(JsonParser.parseString("""{"code":"HD711F","type":"6","activityId":"711"}"""))
        val landing = startedOf(resumeWithClip("【玩美口令】#HD711F#"), WsPasswordActivity::class.java)
        waitFor { "美妆试用招募" in visibleTexts(landing) }
        // linear_second leads to certification in the activity's community.
        landing.findViewById<View>(R.id.linear_second).performClick()
        // The community id is passed as a long, 101.
        assertEquals(101L, startedOf(landing, CommunityAuthenticationActivity::class.java).intent.getLongExtra("communityId", 0))
    }

    @Test
    fun shareCodeBeforeLoginOpensAfterLogin() {
        // The share text comes from the sender's token before the session is cleared.
        val text = share(loginAs("13800000001"), "3001")
        // An empty token counts as logged out.
        PrefsHelper.putString2("token", "")
        val open = resumeWithClip(text)
        startedOf(open, LoginActivity::class.java)
        // The pasted share text is kept in AppHolder until a user logs in.
        assertEquals(text, AppHolder.getToken())
        loginAs("13800000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A longer timeout, because the pending share is resolved only after the main screen has
        // loaded.
        val landing = startedOf(main, IntoByLinkActivity::class.java, 20_000)
        // The landing gets the code's record as a JSON "m" extra, whose type "1" is the survey
        // share type.
        assertEquals("1", JsonParser.parseString(landing.intent.getStringExtra("m")).asJsonObject.get("type").asString)
        // The pending share is cleared once it has been opened.
        assertEquals("", AppHolder.getToken())
        // The code was looked up twice, once before the login and once after, and each lookup
        // counted as a use.
        assertEquals(2, shares().values.single().get("uses").asInt)
    }
}
