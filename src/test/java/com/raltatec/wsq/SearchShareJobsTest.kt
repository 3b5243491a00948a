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
import com.raltatec.wsq.search.CommunitySearchActivity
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
    val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
    return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
}

/** The backend stand-in's state (server.Store.d), as the server holds it. */
internal fun serverData(): JsonObject =
    Class.forName("server.Store").getDeclaredField("d").let { it.isAccessible = true; it.get(null) as JsonObject }

internal fun serverUser(phone: String): JsonObject =
    serverData().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("phonenumber").asString == phone }

/** The texts of the rows a RecyclerView shows. */
internal fun rowTexts(rv: RecyclerView, id: Int): List<String> =
    (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

/** Jobs 31 (search), 32 (invite friends) and 33 (share codes sent and received). */
class SearchShareJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openSearch(): SearchActivity =
        Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("referrerId", "P10003")).setup().get()

    @Test
    fun searchByTypedWordAndHotWord() {
        loginAs("13800000001")
        val search = openSearch()
        val hot = search.findViewById<RecyclerView>(R.id.rvHot)
        waitFor { rowTexts(hot, R.id.textView).size == 4 }
        assertEquals(listOf("问卷", "咖啡", "健康", "美妆"), rowTexts(hot, R.id.textView))

        search.findViewById<EditText>(R.id.searchInput).setText("美妆")
        search.findViewById<View>(R.id.btnSearch).performClick()
        val result = startedBy(search) as CommunitySearchActivity
        val tabs = result.findViewById<SlidingTabLayout2>(R.id.tabLayout)
        waitFor { tabs.tabCount > 0 }
        assertEquals(listOf("任务", "圈子", "活动", "报告"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        waitFor { "美妆用户体验调查" in visibleTexts(result) }
        tabs.getTitleView(1).performClick()
        waitFor { "星河美妆" in visibleTexts(result) }
        result.finish()

        // a hot word searches too, and goes first in the local history
        val coffee = (0 until hot.childCount).map { hot.getChildAt(it).findViewById<TextView>(R.id.textView) }.first { it.text == "咖啡" }
        coffee.performClick()
        val second = startedBy(search)
        assertEquals("咖啡", second.intent.getStringExtra("search"))
        waitFor { "咖啡消费小调查" in visibleTexts(second) }
        val history = search.findViewById<RecyclerView>(R.id.rvHistory)
        waitFor { rowTexts(history, R.id.textView) == listOf("咖啡", "美妆") }
        assertEquals("[\"咖啡\",\"美妆\"]", PrefsHelper.getString2("historyList", ""))
        val counts = serverData().getAsJsonObject("_searches")
        assertEquals(1, counts.get("美妆").asInt)
        assertEquals(1, counts.get("咖啡").asInt)

        // the history comes back on the next visit
        val again = openSearch()
        waitFor { rowTexts(again.findViewById(R.id.rvHistory), R.id.textView) == listOf("咖啡", "美妆") }
    }

    @Test
    fun emptySearchBoxSearchesNothing() {
        loginAs("13800000001")
        val search = openSearch()
        search.findViewById<View>(R.id.btnSearch).performClick()
        waitFor { true }
        assertNull(shadowOf(search).nextStartedActivity)
        assertEquals("", PrefsHelper.getString2("historyList", ""))
        assertTrue(serverData().getAsJsonObject("_searches")?.size() ?: 0 == 0)
    }
}
