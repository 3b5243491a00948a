/*
 * Drives the home screens end to end against the server: the recommended feed and its single
 * bottom button, the follow tab, the discover page and its categories, and the daily PK vote.
 * Helpers open activities and keep their controllers for teardown, advance the clock while
 * waiting, find views by their shown text, and scroll RecyclerViews so off-screen items get bound.
 * Each test logs in with loginAs, opens a screen and acts on it. It then checks the next started
 * intent and the server's state through apiData. The feed is read from
 * SharedLiveData.primaryFlowList, which outlives screens, so freshFeed waits for a new list
 * object.
 */
package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltatec.wsq.base.DayPkActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.SubscribeCommunityActivity
import com.raltatec.wsq.databinding.FragFindBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.find.TaskTypeActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.main.FindFragment
import com.raltatec.wsq.main.m.InterestFragment
import com.raltatec.wsq.main.m.RecommendFragment
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The home feed and its bottom button, the "关注" tab, discover and categories, the daily PK. */
class HomeJobsTest : AppTest() {

    /**
     * Shadow of the application, through which started intents are peeked at and taken.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Controllers of every activity opened through open, in opening order, for closeScreens.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts [cls] as its caller does; it is destroyed after the test (the app's shared lists outlive it). */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /**
     * Tears down newest first; runCatching keeps one failing teardown from skipping the rest.
     */
    @After
    fun closeScreens() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Like waitFor, but the clock moves on too (refresh animations, delayed posts, timers). */
    private fun waitRunning(timeoutMs: Long = 10_000, state: () -> Any? = { null }, done: () -> Boolean) {
        // The timeout is wall-clock time, not the advanced clock, so a condition that never holds
        // fails after about timeoutMs real milliseconds.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // state() is evaluated only on failure, to show in the error what was seen.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms: ${state()}")
            // Each round moves the clock one 16 ms frame and runs the main looper's due tasks. It
            // then sleeps 5 real ms so background network threads can deliver.
            advance(16)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The next screen the app starts (waiting for it). */
    private fun started(): Intent {
        // Peeks first so waiting does not consume the intent; the next line takes it, so a later
        // call sees the start after this one.
        waitRunning { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    private fun openMain(): MainActivity {
        PrefsHelper.putInt2("isCommunityMask", 1)
        return open(MainActivity::class.java)
    }

    /** The feed this screen loaded (the shared list may still hold an earlier one). */
    private fun freshFeed(open: () -> MainActivity): Pair<MainActivity, List<ListFlowEntity>> {
        // Captured before opening, so the wait can tell the new list from a leftover one.
        val before = SharedLiveData.primaryFlowList.value
        val main = open()
        // Identity, not equality, is compared: a list left by an earlier screen must not count as
        // this screen's feed, even if its content is equal.
        waitRunning { SharedLiveData.primaryFlowList.value.let { it != null && it !== before } }
        return main to SharedLiveData.primaryFlowList.value!!
    }

    /**
     * Flattens the fragment tree depth-first, each parent before its children, so nested fragments
     * such as the feed's tabs are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    private inline fun <reified T : Fragment> MainActivity.fragment(): T = fragments(supportFragmentManager).filterIsInstance<T>().first()

    private fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        // Depth-first search in child order, so a text shown twice finds its earliest view.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view that shows [text] (the nearest clickable one around it). */
    private fun tap(root: View, text: String) {
        // The text must be on screen or !! throws; the walk then climbs parents until one has a
        // click listener.
        var v: View = textView(root, text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** The item of [rv] whose views show [text]. */
    private fun item(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { textView(it, text) != null }

    /**
     * childCount covers only bound item views, so texts of items scrolled away are missing here;
     * allTexts covers every item.
     */
    private fun texts(rv: RecyclerView) = (0 until rv.childCount).flatMap { visibleTexts(rv.getChildAt(it)) }

    /** The texts of every item of [rv], each scrolled into view as the user would. */
    private fun allTexts(rv: RecyclerView): List<String> = (0 until rv.adapter!!.itemCount).flatMap { visibleTexts(swipeTo(rv, it)) }

    /** Swipes the feed to [index]; the bottom button then acts on that card. */
    private fun swipeTo(rv: RecyclerView, index: Int): View {
        // scrollToPosition alone does not bind the holder; waiting lets layout run until the
        // holder for index exists.
        rv.scrollToPosition(index)
        waitRunning { rv.findViewHolderForAdapterPosition(index) != null }
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    // ---- the home feed ("推荐") and the contextual bottom button ----------------------------------

    @Test
    fun homeFeed_showsTheCardsAndTheBottomButtonActsOnTheCardShowing() {
        val token = loginAs("13800000001")
        val (main, feed) = freshFeed { openMain() }
        // The feed RecyclerView lives in RecommendFragment, nested below MainActivity's fragments.
        val rv = main.fragment<RecommendFragment>().requireView().findViewById<RecyclerView>(R.id.rv)
        // tvMain is the single bottom button, relabelled for whichever card is showing.
        val tvMain = main.findViewById<TextView>(R.id.tvMain)
        // the banners lead, then the surveys, communities, PK, articles, activities and goods open to the user
        assertEquals(listOf("9", "9"), feed.take(2).map { it.homePageType })
        // With a banner card showing first, the button takes the banner's text.
        waitRunning { tvMain.text == "了解更多" }
        // containsAll only requires each kind at least once, in any order and with repeats
        // allowed.
        val kinds = feed.map { it.homePageType }.toSet()
        assertTrue(kinds.containsAll(listOf("1", "2", "3", "4", "5", "6", "7", "10", "12", "13", "14")))
        // a community the user follows is not offered again
        assertFalse(feed.any { it.homePageType == "4" && it.community.communityId.toString() == "101" })

        // The card is found by kind 3 and survey id 3003; its index in the feed is its adapter
        // position.
        val card = swipeTo(rv, feed.indexOfFirst { it.homePageType == "3" && it.surveyDto.surveyId == "3003" })
        assertTrue(visibleTexts(card).containsAll(listOf("城市出行外链问卷", "+80", "城市出行外链问卷，大约需要几分钟。")))
        waitRunning { tvMain.text == "立即参与" }
        // Tapping on a survey card both starts the web page and opens an answer session on the
        // server.
        tvMain.performClick()
        val page = started()
        assertEquals(TaskWebViewActivity::class.java.name, page.component!!.className)
        // the server opened an answer session; the survey's link carries its password and the user
        val involved = apiData("business/v2/home/listInvolvedSurvey", token).asJsonArray.map { it.asJsonObject["surveyId"].asString }
        assertEquals(listOf("3003"), involved)
        // The password is exactly ten digits, and uid 1001 is the logged-in user, as in
        // surveyId=3003&password=0123456789&uid=1001.
        assertTrue(page.getStringExtra("hd")!!.matches(Regex(".*/h5/survey\\?surveyId=3003&password=\\d{10}&uid=1001")))

        swipeTo(rv, feed.indexOfFirst { it.homePageType == "14" })
        // The wait also requires TaskVm's count, an index into primaryFlowList, to point at the
        // kind 14 card, since surveys give the button the same text.
        waitRunning { tvMain.text == "立即参与" && SharedLiveData.primaryFlowList.value!![main.taskVmCount()].homePageType == "14" }
        tvMain.performClick()
        assertEquals(DayPkActivity::class.java.name, started().component!!.className)
    }

    /**
     * Reads the activity's TaskVm, whose count is the position of the card the button acts on; !!
     * fails while it is unset.
     */
    private fun MainActivity.taskVmCount(): Int = androidx.lifecycle.ViewModelProvider(this)[com.raltatec.wsq.main.m.TaskVm::class.java].count.value!!

    @Test
    fun homeFeed_joiningABrandCommunityBeforeRealNameAsksForRealNameFirst() {
        val token = loginAs("13800000002")
        val (main, feed) = freshFeed { openMain() }
        val rv = main.fragment<RecommendFragment>().requireView().findViewById<RecyclerView>(R.id.rv)
        val tvMain = main.findViewById<TextView>(R.id.tvMain)
        // Waits for this user's info, so the tap acts for a loaded user rather than none.
        waitRunning { SharedLiveData.userInfo.value?.phonenumber == "13800000002" }
        val card = swipeTo(rv, feed.indexOfFirst { it.homePageType == "4" && it.community.communityId.toString() == "102" })
        assertTrue(visibleTexts(card).contains("橙子咖啡"))
        waitRunning { tvMain.text == "立即报名" }
        tvMain.performClick()
        // The real-name dialog is recognised by its tvSm view in any open window.
        waitRunning { windows().any { it.findViewById<View>(R.id.tvSm) != null } }
        // the real-name step is shown; confirming without it opens nothing and joins nothing
        click(R.id.tvConfirm)
        settle(300)
        assertNull(app.peekNextStartedActivity())
        // An empty brandSubscribeStatus from the server shows the join was never sent.
        assertEquals("", apiData("business/community/get-community", token, "communityId" to 102).asJsonObject["brandSubscribeStatus"].asString)
    }

    // ---- the "关注" tab ---------------------------------------------------------------------------

    @Test
    @Config(qualifiers = "h2000dp") // room for the whole tab
    fun followTab_listsMySurveysAndCommunitiesAndContinuesASurvey() {
        val token = loginAs("13800000001")
        // Opens two answer sessions on the server beforehand; the map keeps each returned password
        // by survey id for the check after "继续".
        val started = listOf("3003", "4003").associateWith {
            apiData("business/other/answers", token, "surveyId" to it, "mobileType" to "Android", "type" to "HALL_SURVEY").asString
        }
        val main = openMain()
        val follow = main.fragment<InterestFragment>().requireView()
        tap(main.window.decorView, "关注")
        val rv1 = follow.findViewById<RecyclerView>(R.id.rv1)
        val rv2 = follow.findViewById<RecyclerView>(R.id.rv2)
        val rv3 = follow.findViewById<RecyclerView>(R.id.rv3)
        // On timeout, state prints each list's adapter count, bound child count and texts.
        waitRunning(state = { listOf(rv1, rv2, rv3).map { "${it.adapter?.itemCount}/${it.childCount}:${texts(it)}" } }) {
            // rv2 is checked by adapter count, since both communities need not be bound at once.
            rv1.childCount == 2 && rv2.adapter!!.itemCount == 2 && rv3.childCount > 0 }
        assertTrue(texts(rv1).containsAll(listOf("城市出行外链问卷", "医生外链访谈", "img继续")))
        assertEquals(listOf("星河美妆", "医疗健康圈"), allTexts(rv2))
        // the first community is selected: its surveys and name
        assertEquals("星河美妆", follow.findViewById<TextView>(R.id.tvCommunityName).text.toString())
        assertTrue(texts(rv3).contains("美妆用户体验调查"))
        // Selecting the second community reloads rv3 with its surveys and renames the header.
        swipeTo(rv2, 1).findViewById<View>(R.id.ll_content).performClick()
        waitRunning { texts(rv3).containsAll(listOf("就医体验调查", "医生外链访谈")) }
        assertEquals("医疗健康圈", follow.findViewById<TextView>(R.id.tvCommunityName).text.toString())

        // "继续" goes back into the survey under the same answer session
        item(rv1, "城市出行外链问卷").findViewById<View>(R.id.tv_go).performClick()
        val page = started()
        assertEquals(TaskWebViewActivity::class.java.name, page.component!!.className)
        // Continuing reuses the earlier session: the link holds the password returned when 3003
        // was started.
        assertTrue(page.getStringExtra("hd")!!.contains("password=${started["3003"]}&uid=1001"))
        // "进入圈子" opens the selected community
        follow.findViewById<View>(R.id.btnEnter).performClick()
        val community = started()
        assertEquals(CommunityIndustryActivity::class.java.name, community.component!!.className)
        // The community is passed as JSON text in the item extra, so its id is looked for within
        // the string.
        assertTrue(community.getStringExtra("item")!!.contains("\"communityId\":201"))
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the whole tab
    fun followTab_aSurveyOfACommunityNotFollowedAsksToFollowFirst() {
        val token = loginAs("13800000002")
        // An answer session is opened for a community survey while the user follows no community.
        apiData("business/other/answers", token, "surveyId" to "4002", "mobileType" to "Android", "type" to "COMMUNITY_SURVEY")
        val main = openMain()
        val follow = main.fragment<InterestFragment>().requireView()
        tap(main.window.decorView, "关注")
        val rv1 = follow.findViewById<RecyclerView>(R.id.rv1)
        waitRunning { rv1.childCount == 1 }
        item(rv1, "就医体验调查").findViewById<View>(R.id.tv_go).performClick()
        waitRunning { windows().any { textView(it, "订阅圈子后方可进行专业认证，立即订阅？") != null } }
        // Cancelling the prompt must neither open a screen nor subscribe; totalCount 0 confirms
        // the latter.
        click(R.id.tv_cancel)
        settle(300)
        assertNull(app.peekNextStartedActivity())
        assertEquals(0, apiData("business/community/list-subscribe", token, "page" to 1, "size" to 10).asJsonObject["totalCount"].asInt)
    }

    // ---- discover and categories ----------------------------------------------------------------

    @Test
    @Config(qualifiers = "h2000dp") // room for the category's list below its header
    fun discover_aCategoryListsItsSurveysAndTheButtonStartsTheOneShowing() {
        val token = loginAs("13800000001")
        val main = openMain()
        main.findViewById<View>(R.id.tvFind).performClick()
        val find = FragFindBinding.bind(main.fragment<FindFragment>().requireView())
        val types = find.recyclerView
        // Four category tiles, the last being the filler, and five communities below them.
        waitRunning { types.adapter!!.itemCount == 4 && find.recyclerView2.adapter!!.itemCount == 5 }
        assertTrue(allTexts(types).containsAll(listOf("消费调研", "生活方式", "健康医疗", "敬请期待")))
        assertTrue(allTexts(find.recyclerView2).containsAll(listOf("星河美妆", "橙子咖啡", "医疗健康圈", "农业种植圈")))
        // Tapping the tile at index 1 passes the category id "2" to TaskTypeActivity.
        swipeTo(types, 1).findViewById<View>(R.id.llRoot).performClick()
        val intent = started()
        assertEquals(TaskTypeActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra("id"))

        // The intent caught from discover is replayed to build the category screen.
        val category = open(TaskTypeActivity::class.java, intent)
        val rv = category.findViewById<RecyclerView>(R.id.rv)
        val tvMain = category.findViewById<TextView>(R.id.tvMain)
        waitRunning { rv.adapter!!.itemCount == 2 && rv.childCount == 2 }
        assertTrue(texts(rv).containsAll(listOf("生活习惯大调查", "城市出行外链问卷")))
        // Swiping to the second survey makes the button act on it, so only 3003 is joined.
        swipeTo(rv, 1)
        waitRunning { tvMain.text == "立即参与" }
        tvMain.performClick()
        assertEquals(TaskWebViewActivity::class.java.name, started().component!!.className)
        assertEquals(listOf("3003"), apiData("business/v2/home/listInvolvedSurvey", token).asJsonArray.map { it.asJsonObject["surveyId"].asString })
    }

    @Test
    fun discover_theFillerTileOpensNothing() {
        loginAs("13800000001")
        val main = openMain()
        main.findViewById<View>(R.id.tvFind).performClick()
        val types = FragFindBinding.bind(main.fragment<FindFragment>().requireView()).recyclerView
        waitRunning { types.adapter!!.itemCount == 4 }
        // Index 3 is the last of the four tiles, the filler.
        val filler = swipeTo(types, 3)
        assertTrue(visibleTexts(filler).contains("敬请期待"))
        filler.findViewById<View>(R.id.llRoot).performClick()
        settle(300)
        assertNull(app.peekNextStartedActivity())
    }

    // ---- the daily PK ---------------------------------------------------------------------------

    @Test
    fun dailyPk_theVoteIsRecordedWithItsReasonAndEarnsPoints() {
        val token = loginAs("13800000001")
        val pk = open(DayPkActivity::class.java)
        // The title view x filling in marks the PK as loaded.
        waitRunning { pk.findViewById<TextView>(R.id.x).text.isNotEmpty() }
        assertEquals(listOf("早起还是晚睡？", "你更愿意早起还是晚睡？", "早起", "晚睡"),
            listOf(R.id.x, R.id.w, R.id.q, R.id.t).map { pk.findViewById<TextView>(it).text.toString() })
        // The result area d stays hidden until the user votes.
        assertEquals(View.GONE, pk.findViewById<View>(R.id.d).visibility)
        pk.findViewById<View>(R.id.b).performClick()
        waitRunning { windows().size > 1 }
        inWindows<EditText>(R.id.c).setText("早起精神好")
        // The counter shows typed length over the 500 limit: five characters give 5/500.
        assertEquals("5/500", inWindows<TextView>(R.id.f).text.toString())
        click(R.id.e)
        waitRunning { pk.findViewById<View>(R.id.d).visibility == View.VISIBLE }
        // 12 + 1 of 22 votes for A
        assertEquals("59%", pk.findViewById<TextView>(R.id.y).text.toString())
        // The other option has 9 of 22, 40.9%, shown as 41%; with 13/22 = 59.1% shown as 59%, the
        // two add up to 100.
        assertEquals("41%", pk.findViewById<TextView>(R.id.z).text.toString())
        assertEquals(View.VISIBLE, pk.findViewById<View>(R.id.s).visibility)
        // The server stored option A with the typed reason.
        val votes = apiData("business/pk/getPkVotes", token).asJsonObject
        assertEquals("A", votes["optionSelected"].asString)
        assertEquals("早起精神好", votes["reason"].asString)
        // The user's points after this vote; the next test expects the same total after a refused
        // vote.
        assertEquals("1205", apiData("business/account/get-user-jf", token).asString)
    }

    @Test
    fun dailyPk_aSecondVoteIsRefusedAndTheDialogStays() {
        val token = loginAs("13800000001")
        val pk = open(DayPkActivity::class.java)
        waitRunning { pk.findViewById<TextView>(R.id.x).text.isNotEmpty() }
        // the user voted on another device meanwhile
        apiData("business/pk/replyPkVotesVotes", token, "optionSelected" to "B", "reason" to "")
        pk.findViewById<View>(R.id.b).performClick()
        waitRunning { windows().size > 1 }
        click(R.id.e)
        waitRunning { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("你已经投过票了", ShadowToast.getTextOfLatestToast())
        // The dialog, found by its counter view f, is still open after the refusal.
        assertTrue(windows().any { it.findViewById<View>(R.id.f) != null })
        assertEquals("B", apiData("business/pk/getPkVotes", token).asJsonObject["optionSelected"].asString)
        // The same total as after a single vote in the test above, so the refused attempt added no
        // points.
        assertEquals("1205", apiData("business/account/get-user-jf", token).asString)
    }

    // ---- rules the jobs rest on -----------------------------------------------------------------

    @Test
    fun feed_bannersLeadTheFirstPageOnlyAndMoreIsAppended() {
        loginAs("13800000001")
        val (main, feed) = freshFeed { openMain() }
        // firstPage keeps the count before loading more, since the list grows in place.
        val firstPage = feed.size                    // the feed list is the adapter's own, which grows
        val rv = main.fragment<RecommendFragment>().requireView().findViewById<RecyclerView>(R.id.rv)
        val layout = rv.parent as com.drake.brv.PageRefreshLayout
        waitRunning { layout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }  // the first page's refresh has ended
        // Reaching the last card loads the next page.
        swipeTo(rv, firstPage - 1)
        waitRunning { rv.adapter!!.itemCount > firstPage }
        val more = SharedLiveData.primaryFlowList.value!!
        // Pages after the first carry no banners: with 20 cards on the first page, 2 of them
        // banners, the second adds 18, for 2 × 20 − 2 = 38.
        assertEquals(2 * firstPage - 2, more.size)
        // Still only the first page's two banners.
        assertEquals(2, more.count { it.homePageType == "9" })
    }

    @Test
    fun feed_loggedOutGetsThePublicFeedAndEveryActionAsksToLogIn() {
        // No loginAs call here, so the feed is fetched logged out.
        val (main, feed) = freshFeed { openMain() }
        val tvMain = main.findViewById<TextView>(R.id.tvMain)
        // no banners (they lead the logged-in feed only), and every community is offered
        assertFalse(feed.any { it.homePageType == "9" })
        // Community order is as the server gives it, including 101, which a logged-in follower
        // would not see.
        assertEquals(listOf("101", "102", "201", "202", "1"), feed.filter { it.homePageType == "4" }.map { it.community.communityId.toString() })
        waitRunning { tvMain.text == "登录/注册" }
        tvMain.performClick()
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // Discover is guarded too: tapping it only starts the login screen.
        main.findViewById<View>(R.id.tvFind).performClick()
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the whole tab
    fun endedSurvey_continuingItOpensTheEndedResult() {
        val token = loginAs("13800000001")
        apiData("business/other/answers", token, "surveyId" to "3003", "mobileType" to "Android", "type" to "HALL_SURVEY")
        val main = openMain()
        val follow = main.fragment<InterestFragment>().requireView()
        tap(main.window.decorView, "关注")
        val rv1 = follow.findViewById<RecyclerView>(R.id.rv1)
        waitRunning { rv1.childCount == 1 }
        // the survey ends while the list shows it
        serverSurvey("3003").addProperty("status", 2)
        item(rv1, "城市出行外链问卷").findViewById<View>(R.id.tv_go).performClick()
        val result = started()
        assertEquals(TaskResultActivity::class.java.name, result.component!!.className)
        // The result screen's type extra names the ended state.
        assertEquals("已结束", result.getStringExtra("type"))
    }

    /** A survey as the stand-in holds it. */
    private fun serverSurvey(id: String): JsonObject = Class.forName("server.Store").getDeclaredMethod("survey", String::class.java)
        .apply { isAccessible = true }.invoke(null, id) as JsonObject
}
