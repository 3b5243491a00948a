/*
 * Checks how ResponseParser turns the server's JSON envelope of code, msg, success and data into a
 * value or a failure. It also checks which toast each error code shows and which codes end the
 * login. parse wraps a body in a synthetic HTTP 200 response, so the parser runs without a
 * network. fail builds a failing envelope for one code and first clears the toast record, so the
 * latest toast belongs to that code. The last test drives the whole app: a token revoked on the
 * server makes the next request log the user out.
 */
package com.raltatec.wsq

import android.content.Intent
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ResponseParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.exception.ParseException
import java.lang.reflect.Type

/** The answer envelope every job reads (utils/ResponseParser) and the loss of the login token. */
class EnvelopeRulesTest : AppTest() {

    /**
     * The type decides how data is read: with String, a null data yields msg instead, while
     * Integer yields null. The default is String.
     */
    private fun parse(body: String, type: Type = String::class.java): Result<Any?> {
        val response = okhttp3.Response.Builder().request(Request.Builder().url(baseUrl).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
        // runCatching turns a parser throw into a failed Result, so tests read the error from
        // exceptionOrNull instead of catching it.
        return runCatching { ResponseParser<Any>(type).onParse(response) }
    }

    private fun fail(code: Int, msg: String = "出错$code"): Result<Any?> {
        // Reset before each code so getTextOfLatestToast returns null when this code shows no
        // toast, rather than the previous code's text.
        ShadowToast.reset()
        return parse("""{"code":$code,"msg":"$msg","success":false,"data":null}""").also { waitFor { true } }
    }

    @Test
    fun successGivesDataAndAStringWithoutDataGivesTheMessage() {
        assertEquals("发送成功", parse("""{"code":200,"msg":"发送成功","success":true,"data":null}""").getOrThrow())
        assertEquals("T1", parse("""{"code":200,"msg":"ok","success":true,"data":"T1"}""").getOrThrow())
        assertNull(parse("""{"code":200,"msg":"ok","success":true,"data":null}""", Integer::class.java).getOrThrow())
        assertEquals(3, parse("""{"code":200,"msg":"ok","success":true,"data":3}""", Int::class.java).getOrThrow())
    }

    @Test
    fun errorCodesToastByTheirRuleAndFail() {
        val toasts = listOf(500, 20014, 20091, 10023, 20062, 40001, 50003, 70001, 3001, 60001, 300001).associateWith {
            val result = fail(it)
            // Every failure is a ParseException whose errorCode is the code as text: 20014 gives
            // "20014".
            assertEquals(it.toString(), (result.exceptionOrNull() as ParseException).errorCode)
            ShadowToast.getTextOfLatestToast()
        }
        // Three outcomes: 500 shows a fixed text whatever the msg, some codes fail silently, and
        // the rest show the server's msg.
        assertEquals(mapOf(500 to "系统错误", 20014 to null, 20091 to null, 10023 to "出错10023", 20062 to "出错20062",
            40001 to "出错40001", 50003 to "出错50003", 70001 to "出错70001", 3001 to null, 60001 to null, 300001 to null), toasts)
        // None of these codes opens a screen; only the login codes below start the logout.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun loginCodesClearTheTokenAndTheStoredCommunityAndLogOut() {
        for (code in listOf(40002, 40003, 40004)) {
            // Both prefs are filled each round, so an earlier round's clearing cannot make the
            // checks pass.
            PrefsHelper.putString2("token", "t")
            PrefsHelper.putString2("GetSubscribeCommunity", "102")
            assertTrue(fail(code, "请重新登录").isFailure)
            assertEquals("请重新登录", ShadowToast.getTextOfLatestToast())
            // The default "?" would come back if the key were gone; "" shows the value was
            // overwritten with an empty string.
            assertEquals("", PrefsHelper.getString2("token", "?"))
            assertEquals("", PrefsHelper.getString2("GetSubscribeCommunity", "?"))
            val logout = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(MainActivity::class.java.name, logout.component!!.className)
            assertEquals("logout", logout.getStringExtra("type"))
            // The logout intent must carry FLAG_ACTIVITY_NEW_TASK; the and-mask tests that one bit
            // whatever other flags are set.
            assertTrue(logout.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }

    @Test
    fun aTokenTheServerNoLongerKnowsLogsTheSingleCommunityUserOut() {
        // loginAs returns the token, which the test later ends on the server directly.
        val token = loginAs("13800000003")
        PrefsHelper.putString2("GetSubscribeCommunity", "102")
        val home = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        waitFor { "橙子咖啡" in visibleTexts(home) }
        api("auth/logout", token)                          // the session ends on the server
        // Switching to the my tab makes the screen send a request with the revoked token, which
        // the parser answers with the logout.
        home.binding.bottomNavigation.selectedItemId = R.id.nav_my
        waitFor { PrefsHelper.getString2("token", "") == "" }
        waitFor { home.isFinishing }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        // the parser clears it on its network thread, after the token and after posting the close
        waitFor { PrefsHelper.getString2("GetSubscribeCommunity", "?") == "" }
        // The logout start is taken only now, after the parser's network-thread work has finished.
        val logout = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("logout", logout.getStringExtra("type"))
        // Feeding the logout intent to a new MainActivity shows the logged-out state with its
        // login button.
        val main = Robolectric.buildActivity(MainActivity::class.java, logout).setup().get()
        waitFor { "登录/注册" in visibleTexts(main) }
    }
}
