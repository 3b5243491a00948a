/*
 * Shows the help center menu: most rows start HelpCenterDetailsActivity with a string "id" extra
 * that picks the question shown there, one row opens the web help screen through launch, and the
 * back icon finishes the screen. onSetup only wires click listeners through method references.
 * onResume reports a page-entry event each time the screen returns to the foreground.
 */
package com.raltatec.wsq.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcHelpCenterBinding
import com.raltatec.wsq.utils.AppUtils
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject

// 帮助中心页
class HelpCenterActivity : BaseVmVbActivity<AcHelpCenterBinding>() {
    /**
     * Row number and id do not line up: helpItem2 sends "10", helpItem3 through helpItem6 send "2"
     * through "5", and helpItem7 through helpItem9 send "7" through "9". To change which question
     * a row opens, change the id in its handler, not the row's position.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        binding.backIcon.setOnClickListener(this::closeScreen)
        binding.helpItem1.setOnClickListener(this::openSmsCodeHelp)
        binding.helpItem3.setOnClickListener(this::openLoginAccountHelp)
        binding.helpItem4.setOnClickListener(this::openPasswordHelp)
        binding.helpItem5.setOnClickListener(this::openAuditHelp)
        binding.helpItem6.setOnClickListener(this::openRewardHelp)
        binding.helpItem7.setOnClickListener(this::openDeliveryHelp)
        binding.helpItem8.setOnClickListener(this::openPointsExpiryHelp)
        binding.helpItem9.setOnClickListener(this::openGiftCardHelp)
        binding.helpItem2.setOnClickListener(this::openDuplicateAccountHelp)
        binding.helpItem10.setOnClickListener(this::openWebHelp)
    }

    /**
     * This runs on every resume, including the return from a details screen, so one visit can log
     * several enter_page events with the same page_id.
     */
    override fun onResume() {
        super.onResume()
        try {
            val param = JSONObject()
            param.put("page_id", "P20011")
            AppUtils.trackEvent(param, "enter_page")
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    // region 页面动作

    private fun closeScreen(view: View) { finish() }

    /**
     * The id must match a branch in HelpCenterDetailsActivity.onSetup. An id with no branch still
     * opens the details page, but code sets no text on it.
     */
    private fun openSmsCodeHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "1")) }

    private fun openLoginAccountHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "2")) }

    private fun openPasswordHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "3")) }

    private fun openAuditHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "4")) }

    private fun openRewardHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "5")) }

    private fun openDeliveryHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "7")) }

    private fun openPointsExpiryHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "8")) }

    private fun openGiftCardHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "9")) }

    private fun openDuplicateAccountHelp(view: View) { startActivity(Intent(this, HelpCenterDetailsActivity::class.java).putExtra("id", "10")) }

    /**
     * Unlike the other rows, this one goes through the launch helper rather than an explicit
     * Intent, and passes null as its third argument.
     */
    private fun openWebHelp(view: View) { launch(WebViewActivity::class.java, this, null) }

    // endregion
}
