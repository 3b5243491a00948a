/*
 * Runs the SMS verification-code step of sign-in: it shows the masked phone number, submits the
 * code once six characters are typed, and gates resending behind a 60-second countdown and a
 * slider captcha. A successful captcha calls sendCode, which restarts the countdown. Entering the
 * code calls login, which either posts a plain phone login or, when a unionId extra is present,
 * fetches a public key, encrypts the unionId and posts a bind request. The stored token is then
 * checked through isLoggedIn, and a subscription lookup chooses MainActivity2 or MainActivity. The
 * countdown starts in onSetup, so the page opens with resending disabled, and it updates both the
 * page label and the popup's button through the shared codeButton field.
 */
package com.raltatec.wsq.login

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.spannable.addSpan
import com.drake.spannable.span.ColorSpan
import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcCodeBinding
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.LoginEntity
import com.raltatec.wsq.entity.TokenEntity
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.CustomFullScreenPopup1
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.ifNotNullElse
import com.raltatec.wsq.utils.showLoading
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class CodeActivity : BaseVmVbActivity<AcCodeBinding>() {

    /**
     * Launch extras read through property delegation. An empty or null unionId selects the plain
     * phone login; otherwise the bind request sends all of these values.
     */
    private val phone: String? by activityExtra()
    private val headImgUrl: String? by activityExtra()
    private val language: String? by activityExtra()
    private val nickname: String? by activityExtra()
    private val openid: String? by activityExtra()
    private val unionId: String? by activityExtra()

    /**
     * grayColor marks a disabled resend control and blueColor an enabled one; the timer and
     * sendCode switch between them.
     */
    val grayColor = Color.parseColor("#999999")
    val blueColor = Color.parseColor("#2A74FE")

    /**
     * The codeBtn view inside the popup. It stays null until showCodePopup runs and is kept so the
     * timer can update it too.
     */
    private var codeButton: TextView? = null

    /**
     * Whole seconds remaining, written on each tick and reset to 0 on finish. It is handed to the
     * popup so the popup starts from the same remaining time.
     */
    private var secondsLeft: Long = 0L

    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).fitsSystemWindows(false).transparentStatusBar().init() // 用沉浸式状态栏
        // The countdown starts right away, so the resend label stays disabled until onFinish
        // re-enables it.
        countdownTimer.start()

        binding.thirdTextView.isEnabled = false
        binding.thirdTextView.setTextColor(grayColor)
        setupViews()
    }

    /**
     * Ticks once per second for 60 seconds. onTick disables both resend controls and shows the
     * remaining seconds; onFinish restores the label text and blue colour and enables both
     * controls.
     */
    private inner class CodeCountdown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            binding.thirdTextView.text = "获取验证码"
            binding.thirdTextView.isEnabled = true
            binding.thirdTextView.setTextColor(blueColor)
            secondsLeft = 0
            codeButton?.text = "获取验证码"
            codeButton?.setTextColor(blueColor)
            codeButton?.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 59400 ms left gives 59 seconds.
            secondsLeft = millisUntilFinished / 1000
            val text = "${secondsLeft}秒后重新发送"
            binding.thirdTextView.text = text
            codeButton?.text = text
            codeButton?.setTextColor(grayColor)
            codeButton?.isEnabled = false
        }
    }

    /**
     * The same timer instance is started again by sendCode after each successful send.
     */
    private var countdownTimer = CodeCountdown(60000L, 1000L)

    override fun onDestroy() {
        // Cancelled so no tick or finish callback touches views after the activity is destroyed.
        countdownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Both resend entry points, in the popup and on the page, go through the captcha before any
     * SMS request.
     */
    private fun onCaptchaClick(it: View) {
        showCaptcha()
    }

    private fun onLoginClick(it: View) {
        login()
    }

    private fun onResendClick(it: View) {
        showCaptcha()
    }

    private fun onShowPopupClick(it: View) {
        showCodePopup()
    }

    private fun onBackClick(it : View) {
        finish()
    }

    /**
     * tryAwait yields null on failure instead of throwing, so a failed key fetch skips the bind
     * request entirely.
     */
    private suspend fun requestPublicKey(): TokenEntity? {
        return RxHttp.postJson("auth/getpublickey").toAwait<TokenEntity>().tryAwait()
    }

    /**
     * Null on failure; login then falls to the branch that opens MainActivity without touching the
     * stored community.
     */
    private suspend fun requestSubscribeCommunity(): GetSubscribeCommunityEntity? {
        return RxHttp.postJson("/business/other/special/getSubscribeCommunity")
            .toAwait<GetSubscribeCommunityEntity>().tryAwait()
    }

    /**
     * The button is looked up after show() so that its taps open the captcha and the timer can
     * drive its text.
     */
    private fun showCodePopup() {
        val builder = XPopup.Builder(this).animationDuration(0)
        builder.asCustom(CustomFullScreenPopup1(this, secondsLeft)).show().apply {
            codeButton = findViewById<TextView>(R.id.codeBtn)
            codeButton?.setOnClickListener(this@CodeActivity::onCaptchaClick)
        }
    }

    private fun setupViews() {
        // Masks indices 3 to 6 of the number, so "12345678901" shows as "123****8901", coloured
        // #333333 after the prefix.
        phone?.let {
            binding.fourthTextView.text = "验证码已发送至".addSpan(
                StringBuilder(it).replace(3, 7, "****"),
                ColorSpan("#333333")
            )
        }
        KeyboardUtils.showKeyboard(binding.codeEditText)
        binding.codeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Exactly six characters enable the login button; any other length dims and
                // disables it.
                if (editable.toString().length == 6) {
                    binding.firstTextView.alpha = 1.0f
                    binding.firstTextView.isEnabled = true
                    // canLogin is cleared the first time so that later edits back to six digits do
                    // not auto-submit; a manual tap still calls login.
                    if (canLogin) {
                        canLogin = false
                        login()
                    }
                } else {
                    binding.firstTextView.alpha = 0.3f
                    binding.firstTextView.isEnabled = false
                }
            }
        })
        binding.firstTextView.setOnClickListener(this::onLoginClick)
        binding.thirdTextView.setOnClickListener(this::onResendClick)
        binding.fifthTextView.setOnClickListener(this::onShowPopupClick)
        binding.secondImageView.setOnClickListener(this::onBackClick)
    }

    private var canLogin = true // 输入满6位时只自动登录一次

    private fun login() {
        lifecycleScope.launch {
            val loadingPopup = this@CodeActivity.showLoading()
            // The unionId extra picks the request: without it a phone-and-code login, with it the
            // bind endpoint.
            if (TextUtils.isEmpty(unionId)) {
                val call = RxHttp.postJson("auth/reg-login")
                    .add("phonenumber", phone)
                    .add("code", binding.codeEditText.text.toString())
                    .add("laiyuan", "Android")
                    .toAwait<LoginEntity>()
                // runCatching swallows failures, and the token is stored only on success, so a
                // failed call is caught by the isLoggedIn check below.
                runCatching { call.await() }.onSuccess { entity ->
                    ToastUtils.show(resources.getString(com.raltatec.wsq.R.string.login_success))
                    PrefsHelper.put("token", entity.token)
                }
            } else {
                requestPublicKey()?.let {
                    // unionId is non-null here because isEmpty returned false. It is encrypted
                    // with the fetched key, and that same key is also sent as rsaKey.
                    val result = AnswerChecker.encrypt(it.publicKey, unionId!!)
                    val postJson = RxHttp.postJson("auth/wx-reg-bind")
                        .add("code", binding.codeEditText.text.toString())
                        .add("headimgurl", headImgUrl)
                        .apply { if (language != "") add("language", language) }
                        .add("nickname", nickname).add("openid", openid)
                        .add("phonenumber", phone).add("rsaKey", it.publicKey)
                        .add("laiyuan", "Android")
                        .add("unionid", result)
                    val call = postJson.toAwait<LoginEntity>()
                    runCatching { call.await() }.onSuccess { entity ->
                        ToastUtils.show(resources.getString(com.raltatec.wsq.R.string.login_success))
                        PrefsHelper.put("token", entity.token)
                    }
                }
            }

            // Success is judged from the stored token, not the response. Without one, the loading
            // popup closes and the user stays on this page.
            if (!isLoggedIn()) {
                loadingPopup.smartDismiss()
                return@launch
            }

            // hide equal to "yes" stores communityId, finishes every activity and opens
            // MainActivity2. Any other value clears the preference and opens MainActivity. A
            // failed lookup opens MainActivity without changing the preference.
            requestSubscribeCommunity().ifNotNullElse(
                {
                    if (it.hide == "yes") {
                        PrefsHelper.put("GetSubscribeCommunity", it.communityId)
                        AppHolder.instance.finishAllActivities()
                        MainActivity2::class.java.launch(this@CodeActivity, "type" to "login")
                    } else {
                        PrefsHelper.put("GetSubscribeCommunity", "")
                        MainActivity::class.java.launch(this@CodeActivity, "type" to "login")
                    }
                },
                {
                    MainActivity::class.java.launch(this@CodeActivity, "type" to "login")
                }
            )

            // Dismissed only after the next screen has been launched.
            loadingPopup.smartDismiss()
        }
    }

    private fun showCaptcha() {
        // The confirm dialog uses the custom captcha layout, and its confirm and cancel handlers
        // do nothing.
        val popup =
            XPopup.Builder(this).asConfirm(null, null, "", "",
                this::onConfirmPopup,
                this::onCancelPopup,
                false,
                com.raltatec.wsq.R.layout.popup_captcha
            ).show()
        val captchaTitle = popup.popupContentView.findViewById<DXCaptchaView>(R.id.vCaptcha)
        captchaTitle.init("YOUR_DX_CAPTCHA_APP_ID")
        // Only the success event is handled: the token from the callback map is sent with the SMS
        // request and the popup closes. Every other event leaves the captcha open.
        captchaTitle.startToLoad { webView, event, map ->
            if (event == DXCaptchaEvent.DXCAPTCHA_SUCCESS) {
                sendCode(map["token"].toString())
                popup.dismiss()
            }
        }
    }

    private fun onConfirmPopup() {
    }

    private fun onCancelPopup() {
    }


    private fun sendCode(token : String) {
        lifecycleScope.launch {
            val call = RxHttp.postJson("edge/sms/send-reg-login")
                .add("phonenumber", phone)
                .add("token", token)
                .toAwait<String>()
            // A toast appears on failure only when errorCode maps the error to -1. The countdown
            // restarts and the resend label is disabled only after a successful send.
            runCatching { call.await() }.onFailure {
                if (ToastUtils.errorCode(it) == -1) ToastUtils.showToast("验证码发送失败，请重试")
            }.onSuccess {
                ToastUtils.show("发送成功")
                countdownTimer.start()
                binding.thirdTextView.isEnabled = false
                binding.thirdTextView.setTextColor(grayColor)
            }
        }
    }
}
