/*
 * Lets the user replace the account's phone number with an SMS code. Number input goes through
 * PhoneTextWatcher, and its formatted text is stored in phone. That text enables the send-code
 * view only at exactly 11 characters. The code field enables the confirm view when the code has 6
 * characters and phone still has 11. A successful send starts a 60-second countdown that keeps the
 * send view disabled. A successful change sets result 1001, finishes, and writes the new number
 * and a derived loginName into the shared user info.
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
import com.raltatec.wsq.databinding.AcChangePhoneBinding
import com.raltatec.wsq.utils.toast
import com.raltatec.wsq.utils.toastError
import kotlinx.coroutines.launch
import phoneformat.FormatListener
import phoneformat.PhoneTextWatcher
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ChangePhoneActivity : BaseVmVbActivity<AcChangePhoneBinding>() {
    /**
     * Holds the latest text from the formatter, so both requests send the formatted value rather
     * than reading the edit field.
     */
    private var phone: String = ""
    /**
     * Runs for 60,000 ms with a tick every 1,000 ms; integer division floors the remaining time,
     * so 59,500 ms shows 59. onFinish restores the label and re-enables the view.
     */
    private var countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.secondTextView.text =(millisUntilFinished/1000).toString()+"秒"
        }

        override fun onFinish() {
            binding.secondTextView.text = "获取验证码"
            binding.secondTextView.isEnabled = true
        }
    }
    override fun onDestroy() {
        // Cancelling here stops ticks from writing to the binding after the activity is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
    override fun onSetup(savedInstanceState: Bundle?) {
        bindListeners()
    }
    fun sendCode(){
        // lifecycleScope ties the request to the activity's lifetime. runCatching turns network or
        // parse exceptions into a failed Result instead of throwing out of the coroutine.
        lifecycleScope.launch { RxHttp.postJson("edge/sms/send-update-phonenumber").add("phonenumber",phone)
                                    .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                    await()
            }.onSuccess {
                    toast("发送成功")
                    // The view is disabled right after the timer starts, so further taps cannot
                    // resend until onFinish re-enables it.
                    countDownTimer.start()
                    binding.secondTextView.isEnabled=false
            }.onFailure {
                    toastError(it)
                    this@ChangePhoneActivity.onSendCodeFailed()
                } }
    }


    /**
     * Puts the send view back to its initial label and enabled state. The cancel also stops any
     * countdown left running from an earlier successful send.
     */
    private fun onSendCodeFailed() {
        countDownTimer.cancel()
        binding.secondTextView.text = "获取验证码"
        binding.secondTextView.isEnabled = true
    }

    private fun bindListeners() {
        val changeManager= PhoneTextWatcher()
        binding.firstEditText.addTextChangedListener(changeManager)
        changeManager.setListener(object : FormatListener() {
            // The valid flag is not used; only the length of the text decides. For example, 10
            // characters disable the view and 11 enable it.
            override fun onFormatted(text: String?, valid: Boolean) {
                phone=text.toString()
                if (text.toString().length==11){
                    binding.secondTextView.isEnabled=true
                    binding.secondTextView.setTextColor(Color.parseColor("#000000"))
                }else{
                    binding.secondTextView.isEnabled=false
                    binding.secondTextView.setTextColor(Color.parseColor("#ffaaaaaa"))
                }
            }
        })
        binding.secondEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The phone length is checked here only when the code text changes. A 5-character
                // code keeps confirm disabled even with an 11-character phone.
                if (s.toString().length==6&&phone.length==11){
                    binding.firstTextView.setBackgroundResource(R.mipmap.ic_confirm)
                    binding.firstTextView.isEnabled=true
                }else{
                    binding.firstTextView.setBackgroundResource(R.mipmap.ac_one)
                    binding.firstTextView.isEnabled=false
                }
            }
        })
        binding.secondTextView.setOnClickListener {
            sendCode()
        }
        binding.firstTextView.setOnClickListener {
            login()
        }
        binding.imageView.setOnClickListener { finish() }
    }
    private fun login(){
        // The old number is read with !!, so shared user info must already hold a value when
        // confirm is tapped.
        lifecycleScope.launch { RxHttp.postJson("business/account/update-phonenumber").add("oldPhonenumber",SharedLiveData.instance.userInfo.value!!.phonenumber)
                        .add("phonenumber",phone).add("code",binding.secondEditText.text.toString())
                                    .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
            await()
        }.onSuccess {
            toast("更换成功")
            // Result code 1001 tells the launching screen the number was changed.
            setResult(1001)
            finish()
            // Updates the shared user object in place, rebuilding loginName as "appuser_" plus the
            // new number, then hands the same object to setUserInfo.
            SharedLiveData.instance.userInfo.value!!.phonenumber=phone
            SharedLiveData.instance.userInfo.value!!.loginName="appuser_$phone"
            SharedLiveData.instance.setUserInfo( SharedLiveData.instance.userInfo.value!!)
        }.onFailure {
            toastError(it)
        } }
    }
}
