/*
 * Runs the login screen, where a phone number or WeChat can start sign-in, and both routes are
 * blocked until the user has agreed to the terms. The phone field's watcher writes the formatted
 * number into `phoneNumber` and enables the phone button only at 11 characters. Tapping a login
 * button logs a tracking event and then checks `agreed`. If it is false, a full-screen popup sets
 * it and resumes the chosen route. The phone route shows a captcha dialog, then sends an SMS
 * request with the captcha token, and on success opens `CodeActivity` with the number.
 */
package com.raltatec.wsq.login

import android.os.Bundle
import com.drake.spannable.replaceSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.spannable.span.HighlightSpan
import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcLoginBinding
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import com.drake.spannable.movement.ClickableMovementMethod
import org.json.JSONException
import org.json.JSONObject
import phoneformat.FormatListener
import phoneformat.PhoneTextWatcher
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import com.raltatec.wsq.utils.ResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class LoginActivity : BaseVmVbActivity<AcLoginBinding>() {
    /**
     * Starts false for each new activity instance; flipped by the checkbox icon and forced to true
     * by the agreement popup; both login handlers read it before going further.
     */
    private var agreed = false
    /**
     * Last text reported by the formatter, empty until the first callback; it is sent in the SMS
     * request and passed on to `CodeActivity`.
     */
    private var phoneNumber: String = ""

    override fun onSetup(savedInstanceState: Bundle?) {
        // With `fitsSystemWindows(false)` and a transparent status bar, the layout draws beneath
        // the status bar; `init()` applies the settings.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        initListener()
    }

    private fun initListener() {
        binding.imgAgree.setOnClickListener { toggleAgreement(it) }
        val watcher = PhoneTextWatcher()
        binding.etPhone.addTextChangedListener(watcher)
        watcher.setListener(object : FormatListener() {
            override fun onFormatted(formattedNumber: String?, show: Boolean) {
                phoneNumber = formattedNumber.toString()
                // Enabling depends only on the character count, so 10 characters leaves the button
                // disabled and dimmed to 0.3 alpha, while 11 enables it at full opacity.
                val isFilled = formattedNumber.toString().length == 11
                binding.tvPhoneLogin.run {
                    isEnabled = isFilled
                    alpha = if (isFilled) 1f else .3f
                }
                val hasText = formattedNumber.toString().isNotEmpty()
                // Clearing the field through the close icon fires the watcher again, which hides
                // this icon and disables the phone button.
                binding.imgClose.visibility = if (hasText) View.VISIBLE else View.GONE
            }
        })
        binding.imgClose.setOnClickListener { clearPhoneInput(it) }
        binding.imgBack.setOnClickListener { onCloseClick(it) }
        binding.btnWechatLogin.setOnClickListener{ onWechatLoginClick(it) }
        // The movement method lets taps reach the highlight spans; each span opens
        // `WebViewActivity` with an `hd` extra naming the document to show.
        binding.tvAgreement.movementMethod = ClickableMovementMethod.getInstance()
        binding.tvAgreement.text = "我已阅读并同意《用户协议》《隐私政策》".replaceSpan("《用户协议》") {
            HighlightSpan("#2A74FE") {
                app.launch.launch(WebViewActivity::class.java, this@LoginActivity, null,
                    "hd" to "用户协议")
            }
        }.replaceSpan("《隐私政策》") {
            HighlightSpan("#2A74FE") {
                app.launch.launch(WebViewActivity::class.java, this@LoginActivity, null,
                    "hd" to "隐私协议")
            }
        }
        binding.tvPhoneLogin.setOnClickListener { onPhoneLoginClick(it) }
    }

    private fun toggleAgreement(view: View) {
        agreed = !agreed
        binding.imgAgree.setImageResource(
            if (agreed) R.mipmap.icon_app_selected
            else R.mipmap.icon_app_unselected
        )
    }

    private fun clearPhoneInput(view: View) {
        binding.etPhone.setText("")
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onWechatLoginClick(view: View) {
        // Tracking runs before the agreement check, so a tap is logged even when it ends in the
        // popup; a JSON error is only printed and does not stop login.
        try {
            val obj = JSONObject().apply {
                put("device_id", DensityUtils.getDeviceId(this@LoginActivity))
                put("mode", "微信")
                put("page_id", "P10006")
            }
            AppUtils.trackEvent(obj,"click_login_register_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The `wx` type tells the popup to continue with WeChat auth once the user accepts.
        if (!agreed) { showLoginTypeDialog("wx"); return }
        sendWechatAuth()
    }

    private fun onPhoneLoginClick(view: View) {
        try {
            val obj = JSONObject().apply {
                put("device_id", DensityUtils.getDeviceId(this@LoginActivity))
                put("mode", "手机号")
                put("page_id", "P10006")
            }
            AppUtils.trackEvent(obj,"click_login_register_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (!agreed) {
            showLoginTypeDialog("phone")
            return
        }
        showCaptchaDialog()
    }

    private fun sendWechatAuth() {
        // Without an installed client the request is not sent, and the user sees a toast instead.
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端！")
            return
        }
        val req = SendAuth.Req().apply {
            // The auth request asks for user-info scope; its response is not handled in this
            // class.
            scope = "snsapi_userinfo"
            state = "wechat_sdk_demo_test"
        }
        AppHolder.api.sendReq(req)
    }

    private fun showLoginTypeDialog(type: String) {
        // A zero animation duration shows the popup at once; the accept button's listener is
        // attached after `show()`.
        XPopup.Builder(this@LoginActivity).animationDuration(0)
            .asCustom(CustomFullScreenPopup(this))
            .apply {
                show()
                findViewById<TextView>(R.id.tv_login).setOnClickListener {
                    agreed = true
                    binding.imgAgree.setImageResource(R.mipmap.icon_app_selected)
                    dismiss()
                    // Any type other than `phone` falls through to WeChat auth.
                    if (type == "phone") showCaptchaDialog()
                    else sendWechatAuth()
                }
            }
    }

    private fun showCaptchaDialog() {
        // Builds a confirm popup with no title or text, empty button labels and no-op callbacks,
        // using a layout that holds the captcha view.
        val popup = XPopup.Builder(this)
            .asConfirm(null, null, "", "", ::ignoreCancel, ::ignoreDismiss, false, R.layout.captcha_dialog_layout)
            .show()
        popup.popupContentView.findViewById<DXCaptchaView>(R.id.dx_captcha_view).apply {
            init("YOUR_DX_CAPTCHA_APP_ID")
            // Every captcha event reaches `onCaptchaEvent` together with this popup, so the
            // handler can close it.
            startToLoad { webView, event, args -> onCaptchaEvent(popup, webView, event, args) }
        }
    }

    private fun ignoreCancel() {}
    private fun ignoreDismiss(){}

    @OptIn(ExperimentalStdlibApi::class)
    private fun onCaptchaEvent(
        popup: BasePopupView,
        webView: WebView,
        event: DXCaptchaEvent?,
        args: Map<String, String>
    ) {
        // Events other than success are ignored and the captcha popup stays open.
        if (event == DXCaptchaEvent.DXCAPTCHA_SUCCESS) {
            // Request the SMS code; open the code page only when the request succeeds
            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@LoginActivity)
                val request = RxHttp.postJson("edge/sms/send-reg-login")
                    .add("phonenumber", phoneNumber)
                    .add("token", args["token"])
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                // A failed request stays on this page without navigation; a failure without a
                // server answer, which the parser toasts, gets a toast here. The call after this
                // block runs either way.
                runCatching { request.await() }.onFailure {
                    if (ToastUtils.errorCode(it) == -1) ToastUtils.showToast("验证码发送失败，请重试")
                }.onSuccess {
                    app.launch.launch(
                        CodeActivity::class.java,
                        this@LoginActivity,
                        null,
                        "phone" to phoneNumber
                    )
                }
                // Runs after success or failure, so the loading dialog never outlives the request.
                loading.smartDismiss()
            }
            // Runs as soon as the coroutine is launched, so the captcha popup closes before the
            // SMS request finishes.
            popup.dismiss()
        }
    }
}
