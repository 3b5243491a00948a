/*
 * Shows one help question and its answer, chosen by the string "id" extra that HelpCenterActivity
 * sets. onSetup reads the id once and writes the matching fixed title and body into the binding.
 * It then wires the back icon to finish and the content area to open the web help screen.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import android.view.View
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcHelpCenterDetailsBinding
import app.launch.launch

// 帮助中心详情页
class HelpCenterDetailsActivity : BaseVmVbActivity<AcHelpCenterDetailsBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // getStringExtra returns null when the extra is absent. Null, or any id without a branch,
        // matches nothing, so the title and body keep whatever text the layout gives them and the
        // screen still opens. For example, "10" shows the duplicate-account answer, while "11"
        // sets no text.
        when (intent.getStringExtra("id")) {
            "1" -> {
                binding.titleText.text = "注册时无法收到短信验证码怎么办？"
                binding.bodyText.text = "首先请检测手机号码是否能收到短信，其次请过一段时间重新发送，如仍不能收到验证短信，在有条件的情况下更换手机号注册或者联系客服。"
            }
            "2" -> {
                binding.titleText.text = "忘记登录账户怎么办？"
                binding.bodyText.text = "请使用手机号验证码登录的方式；如账号绑定微信，也可使用微信扫码登录。如仍无法登录，请及时联系我们处理。"
            }
            "3" -> {
                binding.titleText.text = "忘记登录密码怎么办？"
                binding.bodyText.text = "可使用找回密码功能，通过手机号找回密码。"
            }
            "4" -> {
                binding.titleText.text = "刚刚注册，多久能审核？"
                binding.bodyText.text = "注册完成后会在3个工作日内进行电话审核，请留意您的电话接听。"
            }
            "5" -> {
                binding.titleText.text = "做的问卷项目，礼金什么时候发？"
                binding.bodyText.text = "项目礼金会在项目结束后统一发放的，请您耐心等待哦。"
            }
            "6" -> {
                binding.titleText.text = "兑换后没有收到奖励怎么办？"
                binding.bodyText.text = "兑换后有两个工作日的审核时间，如两个工作日后仍未收到，请及时联系我们处理。"
            }
            "7" -> {
                binding.titleText.text = "兑换的商品多久发货？"
                binding.bodyText.text = "积分商城兑换的商品会在1个工作日后统一审核，实物商品审核完成后会在3个工作日发货，请您耐心等待。"
            }
            "8" -> {
                binding.titleText.text = "账户上的积分是否会过期？"
                binding.bodyText.text = "您好，账户上的积分是永久有效的，您不用担心过期。"
            }
            "9" -> {
                binding.titleText.text = "兑换的礼品卡怎么绑定？"
                binding.bodyText.text = "进入积分商城，找到您兑换的礼品卡，在“立即兑换”下面有对应商品的绑定和使用说明，按照提示操作即可。"
            }
            "10" -> {
                binding.titleText.text = "同一个人可以注册多个玩数会员账号吗？"
                binding.bodyText.text = "不可以，同一人只可注册一个账号，如发现重复注册，我们有权对账户进行删除清理等操作。"
            }
        }
        binding.backIcon.setOnClickListener(this::closeScreen)
        // Tapping anywhere in the content area opens the same web help screen that helpItem10
        // opens in HelpCenterActivity.
        binding.contentLayout.setOnClickListener(this::openWebHelp)
    }

    // region 页面动作

    private fun closeScreen(view: View) { finish() }

    private fun openWebHelp(view: View) { launch(WebViewActivity::class.java, this, null) }

    // endregion
}
