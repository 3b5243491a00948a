/*
 * Verifies the user's current phone number with an SMS code before opening the phone-change
 * screen. The phone number comes in as an intent extra and is shown masked. Tapping get-code asks
 * the server to send a code, and on success starts a 60-second countdown that keeps the button
 * disabled. Typing exactly six characters enables confirm, which checks the number and code with
 * the server and then opens ChangePhoneActivity for a result. This screen also closes when that
 * one returns result code 1001.
 */
package com.raltatec.wsq.my.userdata

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcPhoneBindingBinding
import com.raltatec.wsq.utils.ToastUtils

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.launch

import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import com.raltatec.wsq.utils.ResponseParser

class PhoneBindingActivity : BaseVmVbActivity<AcPhoneBindingBinding>() {
    private lateinit var  mAc : PhoneBindingActivity
    private var phone : String = ""

    override fun onSetup(savedInstanceState: Bundle?) {
        mAc = this
        phone = intent.getStringExtra("phone").toString()
        if(phone.length > 0){
            // Characters at indices 3 to 6 are masked, so 13812345678 is shown as 138****5678.
            binding.tvPhone.text = StringBuilder(phone).replace(3, 7, "****")
        }
        setupListeners()
    }

    fun setupListeners() {
        binding.tvGetCode.setOnClickListener {
            onSendCodeClicked(it)
        }
        binding.ivBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.edYzm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val len = s.toString().length
                // Only a length of exactly six enables confirm, so five or seven characters leave
                // it disabled and greyed.
                if (len == 6) {
                    binding.tvConfirm.setBackgroundResource(R.drawable.vc_red_ir_bg)
                    binding.tvConfirm.setTextColor(Color.parseColor("#FFFFFFFF"))
                    binding.tvConfirm.isEnabled = true
                } else {
                    binding.tvConfirm.setBackgroundResource(R.drawable.vc_red_weak_ir_bg)
                    binding.tvConfirm.setTextColor(Color.parseColor("#ff242424"))
                    binding.tvConfirm.isEnabled = false
                }
            }
        })
        binding.tvConfirm.setOnClickListener {
            onNextClicked(it)
        }
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The label shows the whole seconds left,
     * truncated, so 59,400 ms shows 59秒. onFinish restores the label and lets the user request a
     * new code.
     */
    private val codeTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = "${millisUntilFinished / 1000}秒"
        }
        override fun onFinish() {
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.isEnabled = true
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no pending tick or finish callback writes to the binding after
        // the activity is torn down.
        codeTimer.cancel()
        super.onDestroy()
    }

    /**
     * Stops any running countdown and puts the button back in its idle, clickable state.
     */
    private fun resetCodeButton() {
        codeTimer.cancel()
        binding.tvGetCode.text = "获取验证码"
        binding.tvGetCode.isEnabled = true
    }

    fun onSendCodeClicked(view: View) {
        sendSmsCode()
    }
    fun onBackClicked(view: View) {
        finish()
    }

    fun onNextClicked(view: View) {
        checkOldPhone()
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onChangePhoneResult(result)
    }

    private fun onChangePhoneResult(result: ActivityResult) {
        // Any other result code leaves this screen open, so the user can verify again.
        if (result.resultCode == 1001) {
            finish()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun checkOldPhone() {
        // The coroutine runs in lifecycleScope, so it is cancelled with the activity. runCatching
        // turns network or parsing errors into an error toast instead of an exception.
        lifecycleScope.launch {
            RxHttp.postJson("business/account/check-old-phonenumber")
                .add("phonenumber", phone)
                .add("code", binding.edYzm.text.toString())
                .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                .runCatching { await() }
                .onSuccess {
                    ToastUtils.show("验证成功")
                    resultLauncher.launch(
                        Intent(mAc, ChangePhoneActivity::class.java)
                    )
                }
                .onFailure { ToastUtils.showError(it) }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun sendSmsCode() {
        lifecycleScope.launch {
            RxHttp.postJson("edge/sms/send-check-phonenumber")
                .add("phonenumber", phone)
                .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                .runCatching { await() }
                .onSuccess {
                    ToastUtils.show("发送成功")
                    // After the timer starts, the button stays disabled until onFinish or
                    // resetCodeButton re-enables it.
                    codeTimer.start()
                    binding.tvGetCode.isEnabled = false
                }
                .onFailure { ToastUtils.showError(it)
                // Restores the button after a failed send so the user can retry right away.
                resetCodeButton()}
        }
    }

}
