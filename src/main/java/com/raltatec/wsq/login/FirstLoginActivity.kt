/*
 * Collects a phone number, puts a captcha check in front of the send-code request, and then opens
 * CodeActivity with the phone and the five profile extras this screen was launched with. The
 * formatter callback keeps the phone field in sync and toggles the get-code button and the clear
 * icon. The button opens a bottom popup that hosts the captcha view. On captcha success, a form
 * request runs in lifecycleScope.
 */
package com.raltatec.wsq.login

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcFirstLoginBinding
import kotlinx.coroutines.launch
import app.launch.activityExtra
import app.launch.launch
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import phoneformat.PhoneTextWatcher
import phoneformat.FormatListener

class FirstLoginActivity : BaseVmVbActivity<AcFirstLoginBinding>() {
    /**
     * Updated on every formatted edit; the send request reads it when the captcha succeeds.
     */
    private var phone = ""

    /**
     * These five extras are passed unchanged to CodeActivity once the code request succeeds.
     */
    private val headImgUrl by activityExtra<String>()
    private val language by activityExtra<String>()
    private val nickname by activityExtra<String>()
    private val openid by activityExtra<String>()
    private val unionId by activityExtra<String>()

    override fun onSetup(savedInstanceState: Bundle?) {
        val phoneWatcher = PhoneTextWatcher()
        binding.etPhone.addTextChangedListener(phoneWatcher)
        phoneWatcher.setListener(object : FormatListener() {
            override fun onFormatted(text: String?, fromUser: Boolean) {
                phone = text.toString()
                // only an 11-digit phone number enables the button
                binding.tvGetCode.isEnabled=text.toString().length == 11
                // For example, a 10-character value disables the button and dims it to 0.3, while
                // 11 characters make it clickable at full opacity.
                binding.tvGetCode.alpha =  if(text.toString().length == 11) 1.0f else 0.3f
                // The clear icon shows for any non-empty text.
                binding.imgClose.visibility = if (text.toString().isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.imgClose.setOnClickListener {
            binding.etPhone.setText("")
        }
        binding.tvGetCode.setOnClickListener {
            showCaptchaDialog()
        }
        binding.imgBack.setOnClickListener { finish() }


    }

    private fun showCaptchaDialog() {
        // The popup's body comes from R.layout.b_bottom_dx and its button listeners are no-ops, so
        // the captcha view drives the flow.
        val view =
            XPopup.Builder(this).asConfirm(
                null,
                null,
                "",
                "",
                {},
                {},
                false,
                R.layout.b_bottom_dx
            ).show()

        val captchaView = view.popupContentView.findViewById<DXCaptchaView>(R.id.captchaView)
        captchaView.init("YOUR_DX_CAPTCHA_APP_ID")
        // The callback receives every captcha event; only success sends the code, and other events
        // leave the popup open.
        captchaView.startToLoad { webView, event, args ->
            if (event == DXCaptchaEvent.DXCAPTCHA_SUCCESS) {
                lifecycleScope.launch {
                    runCatching {
                        // The phone is read from the field at this moment, and the token comes
                        // from the success event's args.
                        RxHttp.postForm("edge/sms/send-reg-login")
                            .add("phonenumber", phone)
                            .add("token", args["token"])
                            .toAwait<String>()
                            .await()
                    }.onSuccess {
                        // CodeActivity opens only if the request did not throw; a failure is
                        // shown to the user as a toast.
                        launch(
                            CodeActivity::class.java, this@FirstLoginActivity,
                            null,
                            "phone" to phone,
                            "headImgUrl" to headImgUrl,
                            "language" to language,
                            "nickname" to nickname,
                            "openid" to openid,
                            "unionId" to unionId,
                        )
                    }.onFailure {
                        // Falls back to toString() when the exception has no message.
                        Toast.makeText(
                            this@FirstLoginActivity,
                            it.message ?: it.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // This runs as soon as the coroutine is launched, so the popup closes before the
                // request finishes.
                view.dismiss()

            }
        }


    }
}
