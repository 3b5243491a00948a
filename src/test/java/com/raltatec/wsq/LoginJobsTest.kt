package com.raltatec.wsq

import android.content.Intent
import com.dx.mobile.captcha.DXCaptchaView
import com.raltatec.wsq.login.CodeActivity
import com.raltatec.wsq.login.FirstLoginActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginJobsTest : AppTest() {

    /** Passes the captcha in the newest popup that holds one, as its page would on a tap. */
    private fun passCaptcha(id: Int) {
        val view = inWindows<DXCaptchaView>(id)
        waitFor { view.mToken != null }
        view.webChromeClient!!.onJsPrompt(view, null,
            """{"bridge":"bridge","method":"handleEvent","params":{"event":"success","args":{"token":"${view.mToken}"}}}""", "", null)
    }

    @Test
    fun phoneLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etPhone.setText("13912345678")
        println("enabled ${login.binding.tvPhoneLogin.isEnabled}")
        login.binding.imgAgree.performClick()
        login.binding.tvPhoneLogin.performClick()
        waitFor { true }
        passCaptcha(R.id.dx_captcha_view)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        println("next $next ${next.extras?.keySet()?.map { it to next.extras?.get(it) }}")
        val code = Robolectric.buildActivity(CodeActivity::class.java, next).setup().get()
        println("code texts ${visibleTexts(code)}")
        code.binding.codeEditText.setText(server.Main.sentCode("login", "13912345678"))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        val main = shadowOf(code).nextStartedActivity
        println("main $main ${main.extras?.keySet()?.map { it to main.extras?.get(it) }} token=${PrefsHelper.getString2("token","")} toast=${ShadowToast.getTextOfLatestToast()}")
    }

    @Test
    fun wechatLogin() {
        val resp = SendAuth.Resp().apply { code = "wxcode123"; state = "wechat_sdk_demo_test"; errCode = 0 }
        val bundle = android.os.Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; this.bundle = bundle; content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID" })
        val cb = shadowOf(app).nextStartedActivity
        println("cb $cb ${cb.extras?.keySet()}")
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java, cb).setup().get()
        waitFor { shadowOf(wx).peekNextStartedActivity() != null }
        val first = shadowOf(wx).nextStartedActivity
        println("first $first ${first.extras?.keySet()?.map { it to first.extras?.get(it) }}")
        val fl = Robolectric.buildActivity(FirstLoginActivity::class.java, first).setup().get()
        fl.binding.etPhone.setText("13800000002")
        fl.binding.tvGetCode.performClick()
        waitFor { true }
        passCaptcha(R.id.captchaView)
        waitFor { shadowOf(fl).peekNextStartedActivity() != null }
        val next = shadowOf(fl).nextStartedActivity
        val code = Robolectric.buildActivity(CodeActivity::class.java, next).setup().get()
        code.binding.codeEditText.setText(server.Main.sentCode("login", "13800000002"))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        val main = shadowOf(code).nextStartedActivity
        println("main $main token=${PrefsHelper.getString2("token","")} toast=${ShadowToast.getTextOfLatestToast()}")
    }
}
