/*
 * Shows the cancellation terms that come before DeleteAccountActivity. The screen has an agree
 * toggle kept in agreed, a link that opens the agreement in WebViewActivity, and a next action.
 * Pressing next without agreement shows a full-screen popup. Confirming in the popup sets agreed,
 * swaps the check image, dismisses the popup and proceeds. If the user has already agreed, next
 * goes straight on.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import com.drake.spannable.replaceSpan
import com.drake.spannable.movement.ClickableMovementMethod
import android.view.View
import android.widget.TextView

import com.drake.spannable.span.HighlightSpan
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcDeleteAccountTipBinding
import com.raltatec.wsq.utils.CustomFullScreenPopup

import app.launch.launch

import com.drake.spannable.replaceSpan

class DeleteAccountTipActivity : BaseVmVbActivity<AcDeleteAccountTipBinding>() {

    /**
     * Starts false and is not restored from savedInstanceState.
     */
    private var agreed: Boolean = false

    override fun onSetup(savedInstanceState: Bundle?) {
        initListeners()
    }

    fun onAgreeConfirmClick(pop: BasePopupView, view: View) {
        agreed = true
        // Uses a different check image from the toggle's ic_agree_checked.
        binding.d.setImageResource(R.mipmap.ic_delete_account_check)
        pop.dismiss()
        launch(DeleteAccountActivity::class.java, this, null)
    }

    /**
     * Flips agreed and swaps between the checked and unchecked images.
     */
    fun onAgreeCheckClick(view: View) {
        if (!agreed) {
            binding.d.setImageResource(R.mipmap.ic_agree_checked)
            agreed = true
        } else {
            binding.d.setImageResource(R.mipmap.ic_agree_unchecked)
            agreed = false
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onNextClick(view: View) {
        if (!agreed) {
            showCancelPopup()
            return
        }
        launch(DeleteAccountActivity::class.java, this, null)
    }

    fun showCancelPopup() {
        val popup = com.lxj.xpopup.XPopup.Builder(this)
            .animationDuration(0)
            .isDestroyOnDismiss(true)
            .asCustom(CustomFullScreenPopup(this, "cancel"))

        popup.show()

        // The lookup happens after show() has shown the popup, so the view id can be found.
        val tvAgree = popup.findViewById<TextView>(R.id.layout_quit_more_tv_disagree)
        tvAgree.setOnClickListener {
            onAgreeConfirmClick(popup, it)
        }
    }

    fun initListeners() {
        binding.d.setOnClickListener { view ->
            onAgreeCheckClick(view)
        }
        binding.c.setOnClickListener { view ->
            onBackClick(view)
        }
        binding.b.setOnClickListener { view ->
            onNextClick(view)
        }
        // Without this movement method, taps on the highlighted span would not trigger its click.
        binding.e.movementMethod = ClickableMovementMethod.getInstance()
        // Only the bracketed agreement title gets the highlight; tapping it opens WebViewActivity
        // with the extra "hd" set to the agreement name.
        binding.e.text = "我已阅读并同意《样例社区注册协议》".replaceSpan(
            "《样例社区注册协议》"
        ) {
            HighlightSpan("#2A74FE", null) {
                launch(WebViewActivity::class.java, this@DeleteAccountTipActivity, null, "hd" to "注销协议")
            }
        }
    }
}
