package com.raltatec.wsq

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raltatec.wsq.base.ApiConfig
import com.raltatec.wsq.utils.PrefsHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Interceptor
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rxhttp.RxHttpPlugins

/**
 * Base of the job tests: the app runs in Robolectric against the backend stand-in
 * (stubs/server), which each test starts from its seed data.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /** The stand-in server, started once per JVM on a free loopback port. */
        val baseUrl: String by lazy { server.Main.start(0) }

        /** Points the app at the stand-in: its base URL, and every absolute URL's host. */
        fun pointAppAtServer() {
            ApiConfig.baseUrl = baseUrl
            val local = baseUrl.toHttpUrl()
            val client = RxHttpPlugins.getOkHttpClient()
            if (client.interceptors.none { it is LocalHosts }) {
                RxHttpPlugins.init(client.newBuilder().addInterceptor(LocalHosts(local)).build())
            }
        }
    }

    /** The setting that sends the absolute URLs the app fetches to this machine. */
    class LocalHosts(private val local: okhttp3.HttpUrl) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val url = chain.request().url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
            return chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }

    @Before
    fun startServer() {
        resetServer()
        pointAppAtServer()
        // Process-wide state that the screens of earlier tests keep: the picker's last tap time, and
        // MainActivity2's tab fragments (still added to the earlier tests' activities).
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        for (c in listOf(com.raltatec.wsq.main2.CommunityBrandFragment::class.java, com.raltatec.wsq.main2.ShopFragment::class.java, com.raltatec.wsq.main2.MyFragment2::class.java))
            c.declaredFields.first { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == c }
                .apply { isAccessible = true }.set(null, c.getDeclaredConstructor().newInstance())
    }

    /** Resets the stand-in server once the app's calls have ended: one that a screen still runs would reach the reset server with a stale token, and its answer logs the app out. */
    fun resetServer() {
        val calls = RxHttpPlugins.getOkHttpClient().dispatcher
        val until = System.currentTimeMillis() + 3000
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < until) Thread.sleep(10)
        server.Main.reset()
    }

    /** Logs in as a seeded user through the server's SMS login and stores the token as the app does. */
    fun loginAs(phone: String): String {
        val http = okhttp3.OkHttpClient()
        fun post(path: String, body: String): String = http.newCall(
            okhttp3.Request.Builder().url(baseUrl + path)
                .post(body.toRequestBody("application/json".toMediaTypeOrNull())).build()
        ).execute().use { it.body!!.string() }
        post("edge/sms/send-reg-login", """{"phonenumber":"$phone"}""")
        val code = server.Main.sentCode("login", phone)
        val answer = com.google.gson.JsonParser.parseString(
            post("auth/reg-login", """{"phonenumber":"$phone","code":"$code","laiyuan":"Android"}""")
        ).asJsonObject
        val token = answer.getAsJsonObject("data").get("token").asString
        PrefsHelper.putString2("token", token)
        PrefsHelper.putInt2("isFirst", 1)
        PrefsHelper.putString2("isOne", "1")
        return token
    }

    /**
     * Launches SplashActivity as the launcher does on a device on which the app ran before
     * (agreement accepted, guide seen), lets its timer run, and returns the intent it starts.
     */
    fun launchFromTheStart(): android.content.Intent {
        PrefsHelper.putInt2("isFirst", 1)
        PrefsHelper.putString2("isOne", "1")
        val splash = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { true }
        advance(2100)
        return shadowOf(splash).nextStartedActivity
    }

    /** Runs the main looper (and lets the network threads answer) until [done] holds. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Lets the app run for [ms] of wall time: the network threads answer, the main looper runs. */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Advances the clock so timers and delayed posts run. */
    fun advance(ms: Long) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** The texts of every visible TextView under [view]. */
    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The first visible TextView under [root] that shows [text]. */
    fun byText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { byText(root.getChildAt(it), text) }
        else -> null
    }

    /** The root views of every window that shows (activities, dialogs, popups), newest last. */
    fun windows(): List<View> = android.view.WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    /** The newest window that holds a view with [id] (a dialog or popup over the activity). */
    fun <T : View> inWindows(id: Int): T = windows().reversed().firstNotNullOf { it.findViewById<T>(id) }

    /** Scrolls [v] into view as a user would; true when all of it is then drawn inside its window. */
    fun scrolledTo(v: View): Boolean {
        val seen = android.graphics.Rect()
        fun shown() = v.isShown && v.getGlobalVisibleRect(seen) && seen.width() == v.width && seen.height() == v.height
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
        waitFor { true }
        // a header that scrolls away (AppBarLayout): the finger drags it up until the view shows
        val bar = generateSequence(v.parent) { it.parent }.filterIsInstance<com.google.android.material.appbar.AppBarLayout>().firstOrNull()
        var was = Int.MIN_VALUE
        while (bar != null && !shown() && bar.getGlobalVisibleRect(seen) && bar.top != was) {
            was = bar.top
            val x = seen.exactCenterX()
            val from = seen.bottom - 5f
            val t = android.os.SystemClock.uptimeMillis()
            fun send(action: Int, y: Float, at: Long) = bar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + at, action, x, y, 0))
            send(android.view.MotionEvent.ACTION_DOWN, from, 0)
            for (i in 1..15) send(android.view.MotionEvent.ACTION_MOVE, maxOf(seen.top + 5f, from - 10f * i), 100L * i)
            send(android.view.MotionEvent.ACTION_UP, maxOf(seen.top + 5f, from - 150f), 1600)
            waitFor { true }
        }
        return shown()
    }

    /** Taps [v] as a finger does: scrolls it into view, then touches its window at the view's centre. */
    fun tapOnScreen(v: View) {
        if (!scrolledTo(v)) throw AssertionError("$v is not on the screen")
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            v.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0))
        waitFor { true }
    }

    /** Clicks the newest shown view with [id] in any window. */
    fun click(id: Int) { inWindows<View>(id).performClick(); waitFor { true } }

    /** Calls the stand-in as the app does (JSON body, the user's `token`) and returns its whole answer. */
    fun api(path: String, token: String, vararg params: Pair<String, Any>): com.google.gson.JsonObject {
        val body = com.google.gson.Gson().toJson(mapOf("token" to token, *params))
        return okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(baseUrl + path)
            .post(body.toRequestBody("application/json".toMediaTypeOrNull())).build()).execute()
            .use { com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The stand-in's live record of the user with this phone (server.Store's data: _answers, _records, jf...). */
    fun serverUser(phone: String): com.google.gson.JsonObject = Class.forName("server.Store")
        .getDeclaredMethod("userByPhone", String::class.java).apply { isAccessible = true }.invoke(null, phone) as com.google.gson.JsonObject
}

/** Calls the stand-in as [token]'s user; the envelope's data (or msg when data is null). */
internal fun apiData(path: String, token: String?, vararg params: Pair<String, Any?>): com.google.gson.JsonElement {
    val body = com.google.gson.JsonObject().apply { params.forEach { (k, v) -> addProperty(k, v?.toString()) }; token?.let { addProperty("token", it) } }
    val text = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(AppTest.baseUrl + path)
        .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()).execute().use { it.body!!.string() }
    val env = com.google.gson.JsonParser.parseString(text).asJsonObject
    return env.get("data")?.takeUnless { it.isJsonNull } ?: env.get("msg")
}
