package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import com.dx.mobile.captcha.DXCaptchaView
import com.raltatec.wsq.login.CodeActivity
import com.raltatec.wsq.login.FirstLoginActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.NewBasicActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Passes the captcha in the newest popup that holds one, as its page reports a solved check. */
internal fun AppTest.passCaptcha(id: Int) {
    val view = inWindows<DXCaptchaView>(id)
    waitFor { view.mToken != null }
    view.webChromeClient!!.onJsPrompt(view, null,
        """{"bridge":"bridge","method":"handleEvent","params":{"event":"success","args":{"token":"${view.mToken}"}}}""", "", null)
}

/** Login or registration by phone and SMS code; WeChat login, binding a phone. */
class LoginJobsTest : AppTest() {

    private fun started(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Types the code the server sent to [phone] on the code screen [intent] opens; returns the screen it goes on to. */
    private fun enterCode(intent: Intent, phone: String): Intent {
        val code = Robolectric.buildActivity(CodeActivity::class.java, intent).setup().get()
        assertTrue("验证码已发送至${phone.take(3)}****${phone.takeLast(4)}" in visibleTexts(code))
        code.binding.codeEditText.setText(server.Main.sentCode("login", phone))
        return started(code)
    }

    /** The intent the WeChat app sends back to WXEntryActivity with the sign-in result [resp]. */
    private fun weChatCallback(resp: SendAuth.Resp): Intent {
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = android.os.Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun newPhoneNumberRegistersBySmsCodeAndLandsOnMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etPhone.setText("1391234567")
        assertFalse(login.binding.tvPhoneLogin.isEnabled)
        login.binding.etPhone.setText("13912345678")
        assertTrue(login.binding.tvPhoneLogin.isEnabled)
        login.binding.tvPhoneLogin.performClick()
        click(R.id.tv_login)                       // the agreement prompt: "agree and log in"
        assertNull(server.Main.sentCode("login", "13912345678"))
        passCaptcha(R.id.dx_captcha_view)
        val main = enterCode(started(login), "13912345678")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("login", main.getStringExtra("type"))
        val user = api("business/account/get-user", PrefsHelper.getString2("token", ""))["data"].asJsonObject
        assertEquals("13912345678", user["phonenumber"].asString)
        assertEquals(200, user["jf"].asInt)
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        waitFor { "玩数号：13912345678" in visibleTexts(home) }
    }

    @Test
    fun wrongSmsCodeKeepsTheUserOnTheCodeScreen() {
        api("edge/sms/send-reg-login", "", "phonenumber" to "13800000001")
        val code = Robolectric.buildActivity(CodeActivity::class.java,
            Intent().putExtra("phone", "13800000001")).setup().get()
        val right = server.Main.sentCode("login", "13800000001")
        code.binding.codeEditText.setText(if (right == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        settle(300)
        assertEquals("", PrefsHelper.getString2("token", ""))
        assertNull(shadowOf(code).nextStartedActivity)
        assertFalse(code.isFinishing)
    }

    @Test
    fun weChatSignInAsksForAPhoneAndBindsIt() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.imgAgree.performClick()
        login.binding.btnWechatLogin.performClick()
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())  // no WeChat app here: its answer is sent below
        val resp = SendAuth.Resp().apply { code = "wx-auth-1"; state = "wechat_sdk_demo_test"; errCode = BaseResp.ErrCode.ERR_OK }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, weChatCallback(resp)).setup().get()
        val ask = started(entry)
        assertEquals(FirstLoginActivity::class.java.name, ask.component!!.className)
        val nickname = ask.getStringExtra("nickname")!!
        assertTrue(nickname.startsWith("微信用户") && ask.getStringExtra("unionId")!!.isNotEmpty())
        val first = Robolectric.buildActivity(FirstLoginActivity::class.java, ask).setup().get()
        first.binding.etPhone.setText("13800000002")
        first.binding.tvGetCode.performClick()
        passCaptcha(R.id.captchaView)
        val main = enterCode(started(first), "13800000002")
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val token = PrefsHelper.getString2("token", "")
        assertEquals("13800000002", api("business/account/get-user", token)["data"].asJsonObject["phonenumber"].asString)
        val wx = api("business/account/getUserWxInfo", token)["data"].asJsonObject
        assertEquals(nickname, wx["nickname"].asString)
        assertEquals(ask.getStringExtra("openid"), wx["openid"].asString)
    }

    @Test
    fun singleCommunityLoginAsksForTagsFirstThenForUnfilledBasicInformation() {
        // a member of the exclusive community: the subscribe-community lookup answers hide = yes
        serverUser("13800000002").add("_subs", com.google.gson.JsonObject().apply { addProperty("102", "0") })
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etPhone.setText("13800000002")
        login.binding.tvPhoneLogin.performClick()
        click(R.id.tv_login)
        passCaptcha(R.id.dx_captcha_view)
        fun home(intent: Intent): ActivityController<MainActivity2> {
            assertEquals(MainActivity2::class.java.name, intent.component!!.className)
            return Robolectric.buildActivity(MainActivity2::class.java, intent).setup()
        }
        val first = home(enterCode(started(login), "13800000002"))
        val labels = started(first.get())
        assertEquals(LabelActivity::class.java.name, labels.component!!.className)
        assertEquals("one", labels.getStringExtra("name"))
        // a later login, which closes the screens before it: the basic information (isUserinfoStatus N) is asked for
        api("edge/sms/send-reg-login", "", "phonenumber" to "13800000002")
        val next = enterCode(Intent().putExtra("phone", "13800000002"), "13800000002")
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()
        assertEquals(NewBasicActivity::class.java.name, started(home(next).get()).component!!.className)
    }

    @Test
    fun cancelledWeChatSignInJustCloses() {
        val resp = SendAuth.Resp().apply { state = "wechat_sdk_demo_test"; errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, weChatCallback(resp)).setup().get()
        settle(300)
        assertTrue(entry.isFinishing)
        assertNull(shadowOf(entry).nextStartedActivity)
    }
}
