/*
 * Runs the final account-cancellation step. On setup it shows the user's masked phone number,
 * requests an SMS code right away and wires the listeners. One 60-second CountDownTimer drives two
 * send views: the inline view wired to onSendCodeClick, and the popup's send view once
 * showVerificationPopup has stored it in sendCodeView. While the timer runs, both views show the
 * remaining seconds and are grayed and disabled; both are restored when it finishes. Submitting
 * posts the typed code, and on success the code opens MainActivity with a logout flag and clears
 * stored preference values.
 */
package com.raltatec.wsq.my

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.drake.spannable.span.ColorSpan
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcDeleteAccountBinding
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup1
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.dpToPx

import app.launch.launch

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.launch


import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class DeleteAccountActivity : BaseVmVbActivity<AcDeleteAccountBinding>() {

    /**
     * Stays null until showVerificationPopup runs, so the timer's safe-call blocks skip the popup
     * view until then.
     */
    private var sendCodeView: TextView? = null
    /**
     * Remaining whole seconds of the current countdown, or 0 when idle; it is handed to the popup
     * so a popup opened mid-countdown can start from it.
     */
    private var countdownSeconds: Long = 0
    val grayColor = Color.parseColor("#999999")
    val blueColor = Color.parseColor("#2A74FE")

    /**
     * 60000 ms total with a tick every 1000 ms, one instance shared by both send paths.
     */
    private var countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so a tick at 59998 ms shows 59.
            countdownSeconds = millisUntilFinished / 1000
            val text = "${countdownSeconds}秒后重新发送"

            // Only the text of this view is updated per tick; its gray color and disabled state
            // are set once in sendVerificationCode's success branch.
            binding.e.text = text

            sendCodeView?.apply {
                this.text = text
                setTextColor(grayColor)
                isEnabled = false
            }
        }

        // Resetting countdownSeconds to 0 here means a popup opened afterwards starts with no
        // countdown.
        override fun onFinish() {
            binding.e.text = "获取验证码"
            binding.e.isEnabled = true
            binding.e.setTextColor(blueColor)

            countdownSeconds = 0

            sendCodeView?.apply {
                text = "获取验证码"
                setTextColor(blueColor)
                isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no further tick or finish callback writes to the
        // binding of a destroyed screen.
        countDownTimer.cancel()
        super.onDestroy()
    }

    fun onSendCodeClick(view: View) {
        sendVerificationCode()
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onCancelAccountClick(view: View) {
        cancelAccount()
    }

    fun onShowPopupClick(view: View) {
        showVerificationPopup()
    }

    /**
     * Shares sendVerificationCode, and so the same timer, with the inline send view.
     */
    fun onPopupSendClick(view: View) {
        sendVerificationCode()
    }


    /**
     * Called at the end of onSetup; it also raises the soft keyboard on the code field.
     */
    fun bindListeners() {
        KeyboardUtils.showSoftInput(binding.c)
        binding.e.setOnClickListener(::onSendCodeClick)
        binding.d.setOnClickListener(::onBackClick)
        binding.c.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The cancel action is enabled only at exactly six characters, so 5 or 7
                // characters both leave it disabled.
                binding.b.isEnabled = s.toString().length == 6
                if (s.toString().length == 6) {
                    // Six characters: red gradient fill at angle 0, white text, 24dp corners.
                    binding.b.background = DrawableCreator.Builder()
                        .setGradientAngle(0)//线性渐变，设置角度
                        .setGradientColor(
                            (Color.parseColor("#FD6B57")),
                            (Color.parseColor("#F0483B"))
                        )
                        .setCornersRadius(dpToPx(24).toFloat())
                        .build()
                    binding.b.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.b.isEnabled = true
                } else {
                    // Any other length: white fill, 1dp gray stroke, gray text, same 24dp corners.
                    binding.b.background = DrawableCreator.Builder()
                        .setSolidColor(
                            (Color.parseColor("#ffffff"))
                        )
                        .setStrokeColor((Color.parseColor("#999999")))
                        .setStrokeWidth(dpToPx(1))
                        .setCornersRadius(dpToPx(24).toFloat())
                        .build()
                    binding.b.setTextColor(Color.parseColor("#666666"))
                    binding.b.isEnabled = false
                }
            }
        })
        binding.b.setOnClickListener(::onCancelAccountClick)
        binding.g.setOnClickListener(::onShowPopupClick)
    }

    /**
     * Posts the user's phone number to the SMS endpoint inside lifecycleScope, so the request is
     * cancelled with the activity.
     */
    fun sendVerificationCode() {
        lifecycleScope.launch {
            //发送验证码
            val request = RxHttp.postJson("edge/sms/send-cancellation")
                .add(
                    "phonenumber",
                    SharedLiveData.instance.userInfo.value?.phonenumber
                )
                .toAwait(ResponseParser<String>(javaTypeOf<String>()))

            // A failed request is swallowed by runCatching with no message, and the send view
            // stays enabled; the timer only starts after a successful response.
            runCatching { request.await() }.onSuccess {
                ToastUtils.show("发送成功")

                countDownTimer.start()
                binding.e.setTextColor(grayColor)
                binding.e.isEnabled = false
            }
        }
    }

    /**
     * The order matters: show the masked number, request a code immediately, then attach
     * listeners.
     */
    override fun onSetup(savedInstanceState: Bundle?) {

        SharedLiveData.instance.userInfo.value?.phonenumber?.let {
            // Characters 3 to 6 are replaced, so 13812345678 becomes 138****5678, colored #333333
            // after the prefix.
            binding.f.text = "验证码已发送至".addSpan(StringBuilder(it).replace(3, 7, "****"), ColorSpan("#333333"))

        }

        sendVerificationCode()

        bindListeners()
    }

    fun cancelAccount() {
        lifecycleScope.launch {
            // The loading indicator is closed after the request whether it succeeded or failed,
            // because smartDismiss() sits outside onSuccess.
            val lifecycleOwner = (AppUtils.showLoading(this@DeleteAccountActivity))
            //撤销账号
            val request = RxHttp.postJson("business/account/cancellation")
                .add("code", binding.c.text.toString())
                .toAwait(ResponseParser<String>(javaTypeOf<String>()))

            runCatching { request.await() }.onSuccess {
                ToastUtils.show("账号已注销")
                // MainActivity is started with the extra "type" to "logout" before the stored
                // values are cleared below.
                launch(MainActivity::class.java, this@DeleteAccountActivity, null, "type" to "logout")
                // Token and push values are overwritten with empty strings rather than removed.
                PrefsHelper.putString2("token", "")
                PrefsHelper.putString2("jpush", "")
                // Other activities are finished only when a GetSubscribeCommunity value is stored;
                // that value is then cleared too.
                if (!TextUtils.isEmpty(PrefsHelper.getString2("GetSubscribeCommunity", ""))) {
                    AppHolder.instance.finishOtherActivities()
                    PrefsHelper.putString2("GetSubscribeCommunity", "")
                }
            }
            lifecycleOwner.smartDismiss()
        }
    }

    /**
     * The popup gets the current countdownSeconds at build time, and its send view is then kept in
     * sendCodeView so later ticks update it as well.
     */
    fun showVerificationPopup() {
        val view = com.lxj.xpopup.XPopup.Builder(this)
            .animationDuration(0)
            .asCustom(CustomFullScreenPopup1(this, countdownSeconds))
            .show()

        // Looked up on the view returned by show(), after the popup content exists.
        val tv_send = view.findViewById<TextView>(R.id.tv_send)
        sendCodeView = tv_send
        sendCodeView?.setOnClickListener { onPopupSendClick(it) }

    }


}
