/*
 * Binds an email address to the account with an emailed code. Any non-empty address enables the
 * send-code view. A successful send starts a 60-second countdown that keeps that view disabled
 * until it ends. A code of exactly 6 characters enables the bind button. Binding posts the code
 * and address behind a loading indicator; on success it stores the email in the shared user info
 * and closes.
 */
package com.raltatec.wsq.my.userdata

import com.raltatec.wsq.utils.ResponseParser
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcMailboxBinding
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.toast
import com.raltatec.wsq.utils.toastError
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class MailboxActivity : BaseVmVbActivity<AcMailboxBinding>() {
    /**
     * Same 60-second countdown with 1-second ticks; floored seconds are shown on the send view,
     * and onFinish restores the label and re-enables it.
     */
    private var countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.sendCodeTextView.text = (millisUntilFinished/1000).toString()+"秒"
        }

        override fun onFinish() {
            binding.sendCodeTextView.text = "获取验证码"
            binding.sendCodeTextView.isEnabled = true
        }
    }
    override fun onDestroy() {
        // Stops pending ticks so they do not touch the binding after destruction.
        countDownTimer.cancel()
        super.onDestroy()
    }
    override fun onSetup(savedInstanceState: Bundle?) {
        binding.backImageView.setOnClickListener { finish() }
        binding.edMailbox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables sending; there is no format check.
                if (s.toString().isNotEmpty()){
                    binding.sendCodeTextView.isEnabled=true
                    binding.sendCodeTextView.setTextColor(Color.parseColor("#000000"))
                }else{
                    binding.sendCodeTextView.isEnabled=false
                    binding.sendCodeTextView.setTextColor(Color.parseColor("#ffaaaaaa"))
                }
            }
        })
        binding.edYzm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only an exact length of six enables binding; 5 or 7 characters disable it again.
                if (s.toString().length==6){
                    binding.bindButton.isEnabled=true
                    binding.bindButton.setBackgroundResource(R.mipmap.ic_confirm)
                }else{
                    binding.bindButton.isEnabled=false
                    binding.bindButton.setBackgroundResource(R.mipmap.ac_one)
                }
            }
        })
        binding.sendCodeTextView.setOnClickListener {
            sendCode()
        }
        binding.bindButton.setOnClickListener {
            onBinding()
        }
    }
    private fun onBinding(){
        lifecycleScope.launch {
            // The loading indicator is closed after both success and failure, because fold returns
            // in either case before loading.smartDismiss() runs.
            val loading = showLoading(this@MailboxActivity)
            // Both fields are read at tap time, so the submitted address is whatever the field
            // holds now, even if it was edited after the code was sent.
            RxHttp.postJson("business/account/bind-email")
                .add("code",binding.edYzm.text.toString()).add("email",binding.edMailbox.text.toString())
                .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }.fold({
                toast("绑定成功")
                // Needs a non-null user info value; the email is written into that object, which
                // is then passed to setUserInfo.
                SharedLiveData.instance.userInfo.value!!.email=binding.edMailbox.text.toString()
                SharedLiveData.instance.setUserInfo( SharedLiveData.instance.userInfo.value!!)
                // The shared user info is updated before finish, so it already holds the new email
                // when this screen closes.
                finish()
            },{
                toastError(it)
            })
            loading.smartDismiss()
        }
    }
    private fun sendCode(){
        lifecycleScope.launch {
            // fold takes the success branch only when await returns without throwing; any
            // exception goes to the failure branch.
            RxHttp.postJson("edge/email/send-bind").add("email",binding.edMailbox.text.toString())
                .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }.fold({
                toast("发送成功")
                countDownTimer.start()
                // Disabling after starting the timer blocks repeat sends until onFinish re-enables
                // the view.
                binding.sendCodeTextView.isEnabled=false
            },{
                toastError(it)
                onSendCodeFailed()
            })
        }
    }
    /**
     * Cancels the countdown and restores the label after a failed send. It leaves isEnabled as it
     * was, so the send view keeps its current enabled state.
     */
    private fun onSendCodeFailed() {
        countDownTimer.cancel()
        binding.sendCodeTextView.text = "获取验证码"
    }
}
