/*
 * Shows a seven-day sign-in calendar and lets the user sign in for today. On setup it styles the
 * status bar, wires the back and sign buttons and fetches the sign-in detail. getSignData stores
 * that detail in signinEntity, fills the seven day cells through bindDayView and picks the sign
 * button background. onSignClicked posts a sign-in only when data is loaded and today is not yet
 * signed, and a successful post fetches the detail again so the screen redraws.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcSigninBinding
import com.raltatec.wsq.entity.SignIn
import com.raltatec.wsq.entity.SigninEntity
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.launch

import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class SignInActivity : BaseVmVbActivity<AcSigninBinding>() {
    /**
     * Null until a fetch succeeds; onSignClicked checks it, and bindDayView reads it with !!.
     */
    var signinEntity: SigninEntity? = null

    override fun onSetup(savedInstanceState: Bundle?) {
        val bar = ImmersionBar.with(this, false)
        bar.fitsSystemWindows(false)
        bar.transparentStatusBar()
        bar.init()

        binding.btnBack.setOnClickListener { onBackClicked(it) }

        getSignData()

        binding.btnSign.setOnClickListener { onSignClicked(it) }
    }

    fun onBackClicked(it: View) {
        finish()
    }


    @OptIn(ExperimentalStdlibApi::class)
    suspend fun requestSignData(): SigninEntity? {
        val request = RxHttp
            .postJson("business/account/list/sign/in/detail")
            .toAwait(ResponseParser<SigninEntity>(typeOf<SigninEntity>().javaType))
        // tryAwait returns null on any request or parse failure, and getSignData treats null as
        // nothing to show.
        return request.tryAwait()
    }

    fun getSignData() {
        lifecycleScope.launch {
            val dialog = this@SignInActivity.showLoading()

            signinEntity = requestSignData()
            // On failure only the dialog closes, and the views keep their previous content.
            if (signinEntity == null) {
                dialog.smartDismiss()
                return@launch
            }

            // Each call maps one cell pair to list index 0 to 6, so signInList needs at least
            // seven entries or indexing throws.
            bindDayView(binding.tv1, binding.tvDay1, 0)
            bindDayView(binding.tv2, binding.tvDay2, 1)
            bindDayView(binding.tv3, binding.tvDay3, 2)
            bindDayView(binding.tv4, binding.tvDay4, 3)
            bindDayView(binding.tv5, binding.tvDay5, 4)
            bindDayView(binding.tv6, binding.tvDay6, 5)
            bindDayView(binding.tv7, binding.tvDay7, 6)

            binding.tvTotalDays.text = "你已连续签到${signinEntity?.totalDays}天"

            // A todaySignIn of 1 means already signed, and the same value blocks signing in
            // onSignClicked.
            if (signinEntity?.todaySignIn == 1) {
                binding.btnSign.setBackgroundResource(R.drawable.shape_circle_js66)
            } else {
                binding.btnSign.setBackgroundResource(R.drawable.shape_circle_js65)
            }

            dialog.smartDismiss()
        }
    }

    fun bindDayView(tvDay: TextView, tvDayText: TextView, position: Int) {
        val signinList: List<SignIn> = signinEntity!!.signInList
        tvDayText.setText("${signinList[position].day}天")
        tvDay.setText("+${signinList[position].rewardMoney}")
        // A flag of 1 draws the reward in white; any other value draws it in orange.
        val color =
            if (signinList[position].flag == 1) Color.parseColor("#FFFFFFFF") else Color.parseColor(
                "#FFFF7D00"
            )
        tvDay.setTextColor(color)
    }


    /**
     * 签到
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun setSignIn() {
        val request = RxHttp
            .postJson("business/account/sign/in")
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        // Failures are dropped silently; only success shows a toast and reloads, and that reload
        // opens its own loading dialog.
        runCatching { request.await() }.onSuccess {
            showToast("签到成功")
            getSignData()
        }
    }


    fun onSignClicked(it: View) {
        if (signinEntity == null) return
        if (signinEntity!!.todaySignIn == 1) return
        lifecycleScope.launch {
            val dialog = this@SignInActivity.showLoading();
            setSignIn()
            // Runs once setSignIn returns, while the refresh launched by getSignData goes on
            // separately.
            dialog.smartDismiss()
        }
    }
}
