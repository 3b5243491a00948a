/*
 * A full-screen verification-code popup whose send button reflects a countdown given at
 * construction. The value is read once in onCreate, so the popup does not count down by itself.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.DialogLoginCodeBinding
import app.launch.launch

//验证码页面
class CustomFullScreenPopup1(context: Context, private val countdownSeconds: Long) : FullScreenPopupView(context) {
    /**
     * Both colours are parsed once for each popup instance.
     */
    private val grayColor: Int = Color.parseColor("#999999")
    private val blueColor: Int = Color.parseColor("#2A74FE")
    override fun onCreate() {
        super.onCreate()
        val binding=DialogLoginCodeBinding.bind(popupImplView)
        binding.textView4.setOnClickListener {
            // Opens WebViewActivity with no extras and leaves the popup open.
            launch<WebViewActivity>(context)
        }
        binding.textView1.setOnClickListener {
            dismiss()
        }
        binding.textView2.setOnClickListener {
            dismiss()
        }
        binding.textView3.apply {
            // Only exactly 0 enables the button; −1, for example, shows "-1秒后重新发送" with the button
            // disabled.
            if (countdownSeconds == 0L){
                text = "获取验证码"
                setTextColor(blueColor)
                isEnabled = true
            }
            else {
                text = "${countdownSeconds}秒后重新发送"
                setTextColor(grayColor)
                isEnabled = false
            }
        }
    }

    override fun getImplLayoutId(): Int {
    return R.layout.dialog_login_code
    }
}
