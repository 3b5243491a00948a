/*
 * A full-screen agreement popup whose text shows blue, tappable agreement titles chosen by type.
 * The "login" type shows two titles; any other type shows the single cancellation agreement.
 * Tapping a title opens WebViewActivity with an "hd" extra that names the agreement. Two other
 * views only close the popup.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.drake.spannable.span.HighlightSpan
import com.drake.spannable.replaceSpan
import com.drake.spannable.movement.ClickableMovementMethod
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.DialogLoginYsBinding
import app.launch.launch
import com.drake.spannable.replaceSpan

//登录
class CustomFullScreenPopup(context: Context, private val type: String = "login") : FullScreenPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val binding=DialogLoginYsBinding.bind(popupImplView)
        // Without this movement method the highlight spans would be drawn but would not respond to
        // taps.
        binding.textView3.movementMethod = ClickableMovementMethod.getInstance()
        // Plain string comparison; any value other than "login", including an empty one, takes the
        // else branch.
        if(type=="login"){
            binding.textView3.text =
                "《用户协议》《隐私政策》"
                    .replaceSpan("《用户协议》") {
                        HighlightSpan("#2A74FE") {
                            launch<WebViewActivity>(context,"hd" to "用户协议")
                        }
                    }
                    .replaceSpan("《隐私政策》") {
                        HighlightSpan("#2A74FE") {
                            launch<WebViewActivity>(context,"hd" to "隐私协议")
                        }
                    }
        }else{
            binding.textView3.text =
                "《玩数圈注销协议》"
                    .replaceSpan("《玩数圈注销协议》") {
                        HighlightSpan("#2A74FE") {
                            launch<WebViewActivity>(context,"hd" to "注销协议")
                        }
                    }
        }

        // Both views only dismiss, so the caller cannot tell from here which one was tapped.
        binding.textView2.setOnClickListener {
            dismiss()
        }
        binding.textView4.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
       return R.layout.dialog_login_ys
    }
}
