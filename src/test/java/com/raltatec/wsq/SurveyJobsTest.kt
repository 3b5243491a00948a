package com.raltatec.wsq

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskResultActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskResultActivity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanDetailsActivity
import com.raltatec.wsq.task.TaskPlanResultActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.utils.PrefsHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.lxj.xpopupext.R as XR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Hall survey (native, every question type), hall plan survey, community survey and
 * community plan survey, each from its details screen, plus the rules they rest on.
 */
class SurveyJobsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var token: String

    /** A device that ran the app before (SDKs agreed to), the user logged in and known to the main screen. */
    private fun prepare(phone: String) {
        token = loginAs(phone)
        AppHolder.instance.initSdk()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SharedLiveData.updateUserInfo(Gson().fromJson(api("business/account/get-user"), UserInfoEntity::class.java))
    }

    /** The data of a stand-in answer, called as the user (the app's common token parameter). */
    private fun api(path: String, vararg params: Pair<String, String>): JsonObject {
        val url = (baseUrl + path).toHttpUrl().newBuilder().addQueryParameter("token", token)
            .apply { params.forEach { addQueryParameter(it.first, it.second) } }.build()
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val env = JsonParser.parseString(body).asJsonObject
        return env["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: env
    }

    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /** The screen the app started last, brought up as the system would. */
    private fun next(): Activity {
        var i: Intent? = null
        waitFor { i = shadowOf(app).nextStartedActivity; i?.component?.className?.startsWith("com.raltatec.wsq") == true } // skips pickers
        return Robolectric.buildActivity(Class.forName(i!!.component!!.className).asSubclass(Activity::class.java), i).setup().get()
    }

    /** Enters the survey from a details screen through its notice popup, ticking "不再提示" when [tick]. */
    private fun enter(enterId: Int, tick: Boolean = false, tickId: Int = 0) {
        click(enterId)
        if (tick) click(tickId)
        click(XR.id.tv_confirm)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
    }

    private fun row(a: Activity, i: Int): View {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        rv.scrollToPosition(i)
        waitFor { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun tap(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); waitFor { true } }

    /** Chooses the wheel entry [index] in the picker that shows and confirms it. */
    private fun pick(index: Int) {
        inWindows<WheelView>(XR.id.options1).currentItem = index
        click(XR.id.tv_confirm)
    }

    private fun title(a: Activity) = a.findViewById<TextView>(R.id.info_text10).text.toString()

    /** Presses 下一题 and waits for the next question (or for the screen to close). */
    private fun submit(a: Activity) {
        val before = title(a)
        tap(a, R.id.button)
        waitFor { title(a) != before || a.isFinishing }
    }

    /** Long-presses row [from] of the ordering list and drags it down over row [to]. */
    private fun drag(a: Activity, from: Int, to: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        val start = row(a, from)
        val x = start.width / 2f
        var y = start.top + start.height / 2f
        // stops 2px short of the target's top: at the list's edge the drag would scroll for ever
        val end = y + row(a, to).top - start.top - 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN)
        advance(ViewConfiguration.getLongPressTimeout() + 100L)
        while (y < end) { y = minOf(end, y + 10); send(MotionEvent.ACTION_MOVE); waitFor { true } }
        send(MotionEvent.ACTION_UP)
        waitFor { true }
    }

    /** Files picked from the device's storage or gallery. */
    private fun files(vararg names: String) = names.map { File(app.cacheDir, it).apply { writeText("content of $it") } }

    private fun answers(phone: String, surveyId: String): JsonObject? = serverUser(phone).getAsJsonObject("_answers")?.getAsJsonObject(surveyId)
    private fun record(phone: String, surveyId: String): String? =
        serverUser(phone).getAsJsonObject("_records")?.getAsJsonObject(surveyId)?.get("state")?.asString
    private fun points(phone: String) = serverUser(phone)["jf"].asInt

    /** What the survey engine's page does when the user submits: it records the outcome and sends the WebView to the app's return URL. */
    private fun finishInWebView(page: Activity, result: String) {
        val web = page.window.decorView.findViewOfType(WebView::class.java)!!
        val url = shadowOf(web).lastLoadedUrl
        val password = Uri.parse(url).getQueryParameter("password")
        val back = okhttp3.OkHttpClient.Builder().followRedirects(false).build().newCall(okhttp3.Request.Builder()
            .url(baseUrl + "h5/finish?password=$password&result=$result").build()).execute().use { it.header("Location")!! }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back)
        waitFor { true }
    }

    private fun <T : View> View.findViewOfType(c: Class<T>): T? = when {
        c.isInstance(this) -> c.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewOfType(c) }
        else -> null
    }

    // ---- a hall survey of every question type ---------------------------------------------------

    @Test
    fun hallSurveyOfEveryQuestionType() {
        prepare("13800000001")
        val before = points("13800000001")
        // a banner of type 2 (RecommendFragment.dispatchHdContent) opens the details by survey id
        val details = start(TaskDetailsActivity::class.java, "surveyId" to "3001")
        waitFor { visibleTexts(details).contains("+100积分") }
        assertTrue(visibleTexts(details).contains("生活习惯大调查"))
        // the page scrolls: the name and points show on the default screen once scrolled to
        assertTrue(scrolledTo(details.binding.tvName) && scrolledTo(details.binding.tvJf))
        enter(R.id.btnEnterTask, tick = true, tickId = R.id.ll)
        val t = next()
        assertTrue(t is TaskActivity)
        waitFor { title(t) == "你多久运动一次？" }

        row(t, 3).performClick(); waitFor { true }                       // radio: 其他, with a note
        row(t, 3).findViewById<EditText>(R.id.et_note).setText("游泳")
        submit(t)
        row(t, 0).performClick(); row(t, 2).performClick(); waitFor { true } // checkbox: 咖啡, 果汁
        submit(t)
        t.findViewById<EditText>(R.id.second_input).setText("在家看书")      // fill-in
        submit(t)
        row(t, 0).findViewById<EditText>(R.id.et_fill).setText("175")      // multi fill-in
        row(t, 1).findViewById<EditText>(R.id.et_fill).setText("65")
        submit(t)
        drag(t, 0, 2)                                                       // order: 看电影 moves down
        submit(t)
        assertEquals("段落题", t.findViewById<TextView>(R.id.info_text13).text.toString())
        submit(t)                                                           // paragraph
        row(t, 0).findViewById<View>(R.id.iv_score4).performClick(); waitFor { true } // score: 3 and 5
        row(t, 1).findViewById<View>(R.id.iv_score6).performClick(); waitFor { true }
        submit(t)
        tap(t, R.id.section_six); pick(1)                                   // select: 本科
        submit(t)
        tap(t, R.id.section_two); pick(0)                                   // cascade: 浙江省 杭州市 上城区 湖滨街道
        tap(t, R.id.section_three); pick(0)
        tap(t, R.id.section_four); pick(1)
        tap(t, R.id.section_five); pick(0)
        submit(t)
        shadowOf(app.getSystemService(LocationManager::class.java))         // location: the map shows where the device is,
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.02; longitude = 118.79; time = System.currentTimeMillis() })
        tap(t, R.id.bottom_icon)
        waitFor { t.findViewById<TextView>(R.id.info_text9).text.contains("秦淮区") }
        t.findViewById<EditText>(R.id.first_input).apply { setText("西湖"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) } // then a search 西湖
        waitFor { t.findViewById<TextView>(R.id.info_text9).text.contains("西湖区") }
        tap(t, R.id.close_icon)
        waitFor { title(t) == "上传一份简历" }
        for (f in files("resume.pdf", "cover.docx")) {                      // upload file: two, from storage
            tap(t, R.id.card)
            shadowOf(t).receiveResult(shadowOf(t).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        }
        submit(t)
        tap(t, R.id.card)                                                   // upload image: the gallery hands back two
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.contains("PictureSelector"))
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(files("egg.jpg", "milk.png").map { f -> LocalMedia.create().apply { path = f.path; realPath = f.path } }))
        waitFor { true }
        submit(t)
        tap(t, R.id.info_text12); settle(300)                               // record: start, stop
        tap(t, R.id.info_text12); settle(300)
        tap(t, R.id.button)
        waitFor { record("13800000001", "3001") == "success" }

        val result = next()
        assertTrue(result is TaskResultActivity)
        assertTrue(visibleTexts(result).contains("获得100积分奖励"))
        // The rating popup after a first success: 去评分 opens the store page.
        waitFor { windows().any { byText(it, "去评分") != null } }
        windows().firstNotNullOf { byText(it, "去评分") }.performClick()
        assertEquals("market://details?id=com.raltatec.wsq", shadowOf(app).nextStartedActivity.dataString)
        val a = answers("13800000001", "3001")!!
        assertEquals(13, a.size())
        assertEquals("30010104 游泳", a["300101"].asJsonObject.let { it["quItemId"].asString + " " + it["otherText"].asString })
        assertEquals(listOf("30010201", "30010203"), a["300102"].asJsonArray.map { it.asJsonObject["quItemId"].asString })
        assertEquals("在家看书", a["300103"].asString)
        assertEquals(listOf("175", "65"), a["300104"].asJsonArray.map { it.asJsonObject["answer"].asString })
        assertEquals(listOf("30010502", "30010501", "30010503"), a["300105"].asJsonArray.map { it.asJsonObject["quItemId"].asString })
        assertEquals(listOf("3", "5"), a["300107"].asJsonArray.map { it.asJsonObject["score"].asString })
        assertEquals("30010802", a["300108"].asJsonObject["quItemId"].asString)
        assertEquals("湖滨街道", a["300109"].asJsonObject["fourItemName"].asString)
        assertEquals("西湖区", a["300110"].asJsonObject["district"].asString)
        assertEquals(listOf(2, 2, 1), listOf("300111", "300112", "300113").map { a[it].asJsonArray.size() })
        assertEquals(before + 100, points("13800000001"))
    }

    @Test
    fun hallSurveyNoOptionChosen() {
        prepare("13800000001")
        val t = start(TaskActivity::class.java, "surveyId" to "3001", "jf" to "100", "shareJf" to "10", "sh" to "1")
        waitFor { title(t) == "你多久运动一次？" }
        tap(t, R.id.button)
        settle(300)
        assertEquals("请选择之后再点击下一题", ShadowToast.getTextOfLatestToast())
        assertEquals("你多久运动一次？", title(t))
        assertNull(answers("13800000001", "3001"))
    }

    // ---- a hall plan survey ---------------------------------------------------------------------

    @Test
    fun hallPlanSurvey() {
        prepare("13800000001")
        val before = points("13800000001")
        // a push of type 6 (WsJgActivity) opens the details with the survey as JSON
        val plan = Gson().toJson(api("business/project/plan/survey/getPlanSurveyBySurveyId", "surveyId" to "5001"))
        val details = start(TaskPlanDetailsActivity::class.java, "entity" to plan)
        assertTrue(visibleTexts(details).contains("大厅项目计划：城市调研"))
        waitFor { details.findViewById<TextView>(R.id.tvEnter).text == "进入任务" }
        enter(R.id.tvEnter, tick = true, tickId = R.id.ll)
        val page = next()
        assertTrue(page is TaskPlanWebViewActivity)
        assertEquals("doing", record("13800000001", "5001"))
        finishInWebView(page, "success")
        val result = next()
        assertTrue(result is TaskPlanResultActivity)
        assertTrue(visibleTexts(result).contains("获得300积分奖励"))
        assertEquals("success", record("13800000001", "5001"))
        assertEquals(before + 300, points("13800000001"))
    }

    @Test
    fun hallPlanNoticeNotTickedShowsAgain() {
        prepare("13800000001")
        val details = start(TaskPlanDetailsActivity::class.java, "surveyId" to "5001")
        waitFor { details.findViewById<TextView>(R.id.tvEnter).text == "进入任务" }
        enter(R.id.tvEnter)
        assertTrue(next() is TaskPlanWebViewActivity)
        assertTrue(!PrefsHelper.getBoolean("isTaskShow", true))
        click(R.id.tvEnter)
        inWindows<View>(XR.id.tv_confirm)                                   // the notice again
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // ---- a community survey ---------------------------------------------------------------------

    @Test
    fun communitySurvey() {
        prepare("13800000001")
        val before = points("13800000001")
        // the community's task tab (CommunityTaskFragment) opens the details with its list item as JSON
        val item = api("business/v2/community/renwu/list-survey", "communityId" to "101", "page" to "1", "size" to "10")
            .getAsJsonArray("content").map { it.asJsonObject }.first { it["surveyId"].asString == "4001" }
        assertEquals("1", Gson().fromJson(item, SearchContent::class.java).communitySurveyType)
        val details = start(CommunityTaskDetailsActivity::class.java, "entity" to item.toString())
        assertTrue(visibleTexts(details).contains("美妆用户体验调查"))
        waitFor { details.findViewById<TextView>(R.id.b).text == "进入任务" }
        enter(R.id.b, tick = true, tickId = R.id.llCheckBox)
        val t = next()
        assertTrue(t is CommunityTaskActivity)
        waitFor { title(t) == "你使用哪类护肤品？" }
        // its submit saves the picked entry of a select question (saveAnSelect)
        tap(t, R.id.section_six); pick(1)                                   // 精华
        submit(t)
        tap(t, R.id.section_six); pick(0)                                   // 补水
        submit(t)
        tap(t, R.id.section_six); pick(2)                                   // 混合
        tap(t, R.id.button)
        waitFor { record("13800000001", "4001") == "success" }

        val result = next()
        assertTrue(result is CommunityTaskResultActivity)
        assertTrue(visibleTexts(result).contains("获得120积分奖励"))
        val a = answers("13800000001", "4001")!!
        assertEquals(listOf("40010102", "40010201", "40010403"), listOf("400101", "400102", "400104").map { a[it].asJsonObject["quItemId"].asString })
        assertEquals(before + 120, points("13800000001"))
    }

    @Test
    fun communitySurveyNothingSelected() {
        prepare("13800000001")
        val t = start(CommunityTaskActivity::class.java, "surveyId" to "4001", "communityId" to "101", "jf" to "120", "shareJf" to "10", "sh" to "1")
        waitFor { title(t) == "你使用哪类护肤品？" }
        tap(t, R.id.button)
        settle(300)
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast())
        assertNull(answers("13800000001", "4001"))
    }

    // ---- a community plan survey ----------------------------------------------------------------

    @Test
    fun communityPlanSurvey() {
        prepare("13800000001")
        val before = points("13800000001")
        // the community's task tab opens the plan's details with its list item as JSON
        val item = api("business/v2/community/renwu/list-survey", "communityId" to "202", "page" to "1", "size" to "10")
            .getAsJsonArray("content").map { it.asJsonObject }.first { it["surveyId"].asString == "6001" }
        val details = start(CommunityRecommendTaskDetailsActivity::class.java, "entity" to item.toString())
        assertTrue(visibleTexts(details).contains("圈子项目计划：种植调研"))
        waitFor { details.findViewById<TextView>(R.id.btnEnterTask).text == "进入任务" }
        enter(R.id.btnEnterTask, tick = true, tickId = R.id.root)
        val page = next()
        finishInWebView(page, "success")
        val result = next()
        assertTrue(result is CommunityRecommendTaskResultActivity)
        assertTrue(visibleTexts(result).contains("获得260积分奖励"))
        assertEquals("success", record("13800000001", "6001"))
        assertEquals(before + 260, points("13800000001"))
    }

    @Test
    fun communityPlanNoticeClosed() {
        prepare("13800000001")
        start(CommunityRecommendTaskDetailsActivity::class.java, "surveyId" to "6001")
        click(R.id.btnEnterTask)
        click(R.id.close)
        settle(300)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(record("13800000001", "6001"))
    }

    // ---- rules and error paths ------------------------------------------------------------------

    @Test
    fun endedSurveyOpensTheEndedResult() {
        prepare("13800000001")
        start(TaskDetailsActivity::class.java, "surveyId" to "3004")
        enter(R.id.btnEnterTask)
        assertTrue(next() is TaskActivity)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val result = next()
        assertTrue(result is TaskResultActivity)
        assertEquals("已结束", result.intent.getStringExtra("type"))
        assertTrue(visibleTexts(result).contains("感谢您的参与，任务已结束"))
        assertNull(record("13800000001", "3004"))
    }

    @Test
    fun realNameRequiredBlocksEntry() {
        prepare("13800000002")
        val details = start(CommunityTaskDetailsActivity::class.java, "surveyId" to "4002")
        waitFor { visibleTexts(details).any { it.contains("实名认证") } }
        click(R.id.b)
        assertEquals("基本要求不符合", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        // once verified (the main screen reloads the user), the same button lets the user in
        serverUser("13800000002").getAsJsonObject("userAuth").addProperty("isShiming", "Y")
        SharedLiveData.updateUserInfo(Gson().fromJson(api("business/account/get-user"), UserInfoEntity::class.java))
        enter(R.id.b)
        assertTrue(next() is CommunityTaskActivity)
    }

    @Test
    fun resumedSurveyRefusesEmptyAnswers() {
        prepare("13800000001")
        // an earlier session answered the first two questions; the feed card's 继续 resumes at the third
        api("business/renwu/save-an-radio", "surveyId" to "3001", "quId" to "300101", "data" to """{"quItemId":"30010101","otherText":""}""")
        api("business/renwu/save-an-checkbox", "surveyId" to "3001", "quId" to "300102", "data" to """[{"quItemId":"30010202","otherText":""}]""")
        val done = api("business/v2/renwu/get-survey-detail", "surveyId" to "3001")["completeNum"].asInt
        assertEquals(2, done)
        val resumed = Robolectric.buildActivity(TaskActivity::class.java, Intent(app, TaskActivity::class.java)
            .putExtra("surveyId", "3001").putExtra("completeNum", done).putExtra("jf", "100").putExtra("shareJf", "10").putExtra("sh", "1")).setup().get()
        waitFor { title(resumed) == "用一句话描述你的周末" }
        tap(resumed, R.id.button)
        assertEquals("请填写答案", ShadowToast.getTextOfLatestToast())
        resumed.findViewById<EditText>(R.id.second_input).setText("爬山")
        submit(resumed)
        row(resumed, 0).findViewById<EditText>(R.id.et_fill).setText("180")  // the second blank left empty
        tap(resumed, R.id.button)
        assertEquals("请填写答案", ShadowToast.getTextOfLatestToast())
        assertEquals("填写你的身高和体重", title(resumed))
        val a = answers("13800000001", "3001")!!
        assertEquals(listOf("300101", "300102", "300103"), a.keySet().toList())
        assertEquals("doing", record("13800000001", "3001"))
    }

    @Test
    fun screenedOutPlanSurveyEarnsNothing() {
        prepare("13800000001")
        val before = points("13800000001")
        val details = start(TaskPlanDetailsActivity::class.java, "surveyId" to "5001")
        waitFor { details.findViewById<TextView>(R.id.tvEnter).text == "进入任务" }
        enter(R.id.tvEnter)
        finishInWebView(next(), "fail")
        val result = next()
        assertTrue(result is TaskPlanResultActivity)
        assertTrue(visibleTexts(result).contains("感谢您的参与，条件不符"))
        assertEquals("fail", record("13800000001", "5001"))
        assertEquals(before, points("13800000001"))
    }
}
