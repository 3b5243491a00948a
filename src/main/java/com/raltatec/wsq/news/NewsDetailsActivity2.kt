/*
 * Loads one activity's details and gates an "enter activity" button on subscription and
 * verification status. onSetup styles the status bar, calls getViewNet and wires the click
 * handlers. getViewNet posts type and activityId, caches the result in activityDetail and passes
 * it to showEntity. showEntity writes status labels whose exact text updateButtonState later
 * compares to enable the button, so the label strings act as shared state. The subscribe,
 * real-name and professional-auth handlers read and rewrite those labels. Entering opens
 * WebViewActivity and finishes this page, with red-packet activities first needing a WeChat info
 * lookup.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.news

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.databinding.AcNewsDetails1Binding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.getActivityDetailEntity
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 玩数活动详情
 *
 * 接收 type / activityId，调用 /business/other/activity/getActivityDetail 拉取详情，
 * 联动订阅 / 实名认证 / 专业认证 启用条件，满足后“进入活动”按钮可用。
 */
class NewsDetailsActivity2 : BaseVmVbActivity<AcNewsDetails1Binding>() {

    /** 当前活动详情实体，初始为空，点击事件中均先判空 */
    private var activityDetail: getActivityDetailEntity? = null

    /**
     * Both extras are nullable and are sent unchanged in the detail request; a type of 1 also
     * selects the reduced layout in showEntity.
     */
    private val type: Int? by activityExtra()
    private val activityId: Int? by activityExtra()

    /**
     * Before the detail arrives, the enter, subscribe and professional-auth handlers return early
     * because activityDetail is null. The real-name handler works without it.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        // When activityPermission is "1", setButtonStyle later overwrites this button text.
        binding.toolbarText.text = "玩数活动"
        binding.btnGo.text = "进入活动"
        getViewNet()

        binding.backButton.setOnClickListener { onBackClick(binding.backButton) }
        binding.btnGo.setOnClickListener { onEnterActivityClick(binding.btnGo) }
        binding.subscribeLayout.setOnClickListener { onGoClick(binding.subscribeLayout) }
        binding.realNameLayout.setOnClickListener { onRealNameClick(binding.realNameLayout) }
        binding.professionalAuthLayout.setOnClickListener { onAuthClick(binding.professionalAuthLayout) }
    }


    /**
     * tryAwait yields null on any failure, so a request error or missing WeChat info both show the
     * dialog_wx popup and keep the page open. Otherwise it opens the same WebView targets as
     * onEnterActivityClick.
     */
    private suspend fun awaitUserWxInfo(d: getActivityDetailEntity) {
        val userWxInfo: getUserWxInfoEntity? = RxHttp.postJson("/business/account/getUserWxInfo")
            .toAwait(ResponseParser<getUserWxInfoEntity>(typeOf<getUserWxInfoEntity>().javaType))
            .tryAwait()
        if (userWxInfo == null) {
            val s = XPopup.Builder(this).asConfirm(null, null, "", "", null, null, false, R.layout.dialog_wx).show()
            s.popupContentView.findViewById<ImageView>(R.id.close).setOnClickListener { s.dismiss() }
        } else {
            // For activityType "1" the URL gets the cached user's invite code and
            // activityChannel=app. For example, "…?a=1" becomes
            // "…?a=1&code=ABC&activityChannel=app".
            if (d.activity.activityType == "1") {
                launch(
                    WebViewActivity::class.java,
                    this,
                    null,
                    "hd" to d.activity.url + "&code=${SharedLiveData.getUserInfo().value?.inviteCode}" + "&activityChannel=app",
                    "activityId" to d.activity.id.toString(),
                    "referrerId" to "P20001",
                    "activityType" to "1"
                )
            } else {
                // Other activity types append the stored token (empty if none), activityId and
                // communityId to the URL. communityId is also passed as a separate extra.
                launch(
                    WebViewActivity::class.java,
                    this,
                    null,
                    "hd" to d.activity.url + "&token=${PrefsHelper.getString("token", "")}&activityId=${d.activity.id}&communityId=${d.activity.communityId}",
                    "activityId" to d.activity.id.toString(),
                    "communityId" to d.activity.communityId.toString(),
                    "referrerId" to "P20001")
            }
            // finish runs only in this branch, so the page stays when the WeChat check fails.
            finish()
        }
    }

    /**
     * 拉取活动详情。type / activityId 由 intent 参数传入
     */
    private fun getViewNet() {
        // runCatching turns network and parse errors into onFailure, and the loading dialog is
        // dismissed after either outcome.
        lifecycleScope.launch {
            val loading = showLoading(this@NewsDetailsActivity2)
            runCatching {
                RxHttp.postJson("/business/other/activity/getActivityDetail")
                    .add("type", type)
                    .add("activityId", activityId)
                    .toAwait(ResponseParser<getActivityDetailEntity>(typeOf<getActivityDetailEntity>().javaType))
                    .await()
            }.onSuccess {
                // 缓存详情给后续按钮 / 跳转使用
                activityDetail = it
                // 按 type 切换 UI
                showEntity(it)
                // The button becomes visible only after a successful load; showEntity has already
                // set whether it is enabled.
                binding.btnGo.setVisible()
            }.onFailure {
                binding.contentLayout.setGone()
                binding.llNull.setVisible() // 加载失败，报错
                binding.errorText.text = it.message
            }
            loading.dismiss()
        }
    }

    /** 显示整页活动信息（根据 type 和圈子类型切换 UI），并刷新按钮状态 */
    private fun showEntity(d: getActivityDetailEntity) {
        // updateButtonState changes the button only when activityPermission is "0", so this
        // disabled "not started" state persists for the whole page.
        if (d.activityPermission == "1") {
            setButtonStyle("#3AA7FF", "活动未开始")
        }
        // type 1 shows only the title, end time and content, and never calls updateButtonState, so
        // the enter button keeps the enabled state it had after btnGo.setVisible().
        if (type != 1) {
            // Community type 1 needs only subscription and real-name verification, so the
            // professional row is hidden.
            if (d.community.type == 1) {
                binding.tvTitle.text = d.activity.title
                binding.tvEndTime.text = "截止时间：" + AppUtils.formatTime(d.activity.endTimeTimestamp)
                binding.tvCommunityName.text = d.community.name
                binding.llXy.setVisible()
                binding.professionalRow.setGone()
                binding.img6.setVisible()
                // This branch reads the boolean d.subscribe, while the other community branch
                // reads userSubscribeStatus.isSubscribe.
                if (d.subscribe) {
                    setStatusText(binding.tv1, "已订阅")
                } else {
                    setStatusText(binding.tv1, "前往订阅>>")
                }
                // The observer is tied to this activity's lifecycle and runs again whenever user
                // info changes, such as after returning from RealNameActivity. The direct
                // updateButtonState call below covers the case where no value has been posted yet.
                SharedLiveData.getUserInfo().observe(this) { infoNew ->
                    setStatusText(binding.tv2, if (infoNew.userAuth.isShiming == "Y") "已认证" else "前往认证>>")
                    updateButtonState(d) // 同步刷新进入按钮亮灭
                }
                updateButtonState(d)
            } else {
                binding.tvTitle.text = d.activity.title
                binding.tvEndTime.text = "截止时间：" + AppUtils.formatTime(d.activity.endTimeTimestamp)
                binding.llXy.setVisible()
                binding.tvCommunityName.text = d.community.name
                binding.img6.setVisible()
                if (d.userSubscribeStatus.isSubscribe == "Y") {  //  UserSubscribe:是否订阅用户  Y 订阅  N  未订阅
                    setStatusText(binding.tv1, "已订阅")
                } else {
                    setStatusText(binding.tv1, "前往订阅>>")
                }

                SharedLiveData.getUserInfo().observe(this) { infoNew ->
                    setStatusText(binding.tv2, if (infoNew.userAuth.isShiming == "Y") "已认证" else "前往认证>>")
                    updateButtonState(d) // 同步刷新进入按钮亮灭
                }
                // Professional status counts as verified when either isExpert or isPersonal is
                // "2".
                if (d.userSubscribeStatus.isExpert == "2" || d.userSubscribeStatus.isPersonal == "2") {
                    setStatusText(binding.tv3, "已认证")
                } else {
                    setStatusText(binding.tv3, "前往认证>>")
                }
                updateButtonState(d)
            }
        } else {
            // Type 1 shows the content view and leaves the status rows untouched.
            binding.tvTitle.text = d.activity.title
            binding.tvEndTime.text = "截止时间：" + AppUtils.formatTime(d.activity.endTimeTimestamp)
            binding.tvContent.setVisible()
            binding.img6.setVisible()
        }
    }

    /** 设置文本和颜色：含“已”的文案显示为灰色 #AAAAAA */
    private fun setStatusText(view: TextView, text: String) {
        view.text = text
        // Every "done" label used here ("已订阅", "已认证") contains 已, so it turns grey. The "前往…"
        // prompts stay dark.
        if (text.contains("已")) {
            view.setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            view.setTextColor(Color.parseColor("#242424"))
        }
    }

    /** 设置按钮样式和文字并禁用按钮（活动未开始时使用） */
    private fun setButtonStyle(color: String, text: String) {
        // The 4dp corner radius is converted to pixels for the current screen density.
        binding.btnGo.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(color))
            .setCornersRadius(DensityUtils.dp2px(this, 4f))
            .build()
        binding.btnGo.alpha = 0.5f
        binding.btnGo.isEnabled = false
        binding.btnGo.text = text
    }


    /** 根据订阅 / 认证状态更新进入按钮的可用状态 */
    private fun updateButtonState(d: getActivityDetailEntity) {
        // Any value other than "0" leaves the button as it is, which preserves the disabled state
        // set in showEntity.
        if (d.activityPermission == "0") { //是否可以参与活动 0是可以，1是不可用
            if (d.community.type == 1) {  // 类型 1：订阅 + 实名认证
                // The button state is derived from label text, not entity fields. For example, tv1
                // "已订阅" with tv2 "前往认证>>" gives a disabled button at alpha 0.5.
                if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证") {
                    binding.btnGo.alpha = 1f
                    binding.btnGo.isEnabled = true
                } else {
                    binding.btnGo.alpha = 0.5f
                    binding.btnGo.isEnabled = false
                }
            } else { //专业认证，实名，订阅
                if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                    binding.btnGo.alpha = 1f
                    binding.btnGo.isEnabled = true
                } else {
                    binding.btnGo.alpha = 0.5f
                    binding.btnGo.isEnabled = false
                }
            }
        }
    }

    /** 返回按钮 */
    private fun onBackClick(v: View) {
        finish()
    }

    /** 进入活动按钮：红包活动先查询微信信息，其余按活动类型跳转 WebView，然后关闭当前页面 */
    private fun onEnterActivityClick(v: View) {
        // Clicks before the detail has loaded are ignored.
        val d = activityDetail ?: return
        if (d.activity.isRedPacket == "1") {
            // The red-packet check runs in a coroutine, and the page closes only after the
            // WeChat info result opens the activity.
            lifecycleScope.launch {
                awaitUserWxInfo(d)
            }
            // This return skips the finish below; awaitUserWxInfo decides whether to close the
            // page.
            return
        } else if (d.activity.activityType == "1") {
            launch(
                WebViewActivity::class.java,
                this,
                null,
                "hd" to d.activity.url + "&code=${SharedLiveData.getUserInfo().value?.inviteCode}" + "&activityChannel=app",
                "activityId" to d.activity.id.toString(),
                "referrerId" to "P20001",
                "activityType" to "1"
            )
        } else {
            launch(
                WebViewActivity::class.java,
                this,
                null,
                "hd" to d.activity.url + "&token=${PrefsHelper.getString("token", "")}&activityId=${d.activity.id}&communityId=${d.activity.communityId}",
                "activityId" to d.activity.id.toString(),
                "communityId" to d.activity.communityId.toString(),
                "referrerId" to "P20001",
            )
        }
        // 跳转后关闭当前页面
        finish()
    }

    /** 前往订阅按钮：类型 1 的圈子需实名后加入，其余直接调用订阅接口 */
    private fun onGoClick(v: View) {
        // The handler acts only while the label still shows the subscribe prompt, so a second tap
        // after subscribing does nothing.
        if (binding.tv1.text == "前往订阅>>") {
            val d = activityDetail ?: return
            if (d.community.type == 1) {
                // For type 1 communities, a user who is not real-name verified is sent to
                // RealNameActivity first. Otherwise AddCommunityActivity receives the community as
                // JSON plus its id.
                if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming != "Y") {
                    launch(RealNameActivity::class.java, this, null)
                } else {
                    launch(AddCommunityActivity::class.java, this, null, "item" to Gson().toJson(d.community),
                        "communityId" to d.community.communityId.toString())
                }
            } else {
                // Other communities subscribe directly. On failure no toast is shown and only the
                // loading dialog closes.
                lifecycleScope.launch {
                    val loading = showLoading(this@NewsDetailsActivity2)
                    runCatching {
                        RxHttp.postJson("/business/community/industry/subscribe")
                            .add("communityId", d.community.communityId)
                            .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
                            .await()
                    }.onSuccess {
                        ToastUtils.show("已订阅")
                        setStatusText(binding.tv1, "已订阅") // 已订阅：灰色
                        // Re-evaluating after the label change lets the button light up once the
                        // other labels are already in their done state.
                        updateButtonState(d)
                    }
                    loading.smartDismiss()
                }

            }

        }
    }

    /** 实名认证按钮 */
    private fun onRealNameClick(v: View) {
        // Nothing happens once the label shows verified.
        if (binding.tv2.text == "已认证") return
        launch(RealNameActivity::class.java, this, null)
    }

    /** 专业认证按钮：未订阅时弹框提示，订阅后再允许认证 */
    private fun onAuthClick(v: View) {
        // Nothing happens once professional verification shows as done.
        if (binding.tv3.text == "已认证") return
        val d = activityDetail ?: return
        // The subscribe flag from the loaded detail is not updated after subscribing here, so the
        // "已订阅" label also counts as subscribed and no second subscribe is asked for.
        if (d.userSubscribeStatus.isSubscribe == "N" && binding.tv1.text != "已订阅") {
            // Confirming the popup runs subscribeAndRefresh, which then opens the authentication
            // page.
            XPopup.Builder(this)
                .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？", { subscribeAndRefresh(d) })
                .show()
        } else {
            // communityId is passed here as a number, unlike the string used for
            // AddCommunityActivity, and userPower carries the subscribe status as JSON.
            launch(
                CommunityAuthenticationActivity::class.java,
                this@NewsDetailsActivity2,
                null,
                "communityId" to d.community.communityId,
                "userPower" to Gson().toJson(d.userSubscribeStatus))
        }
    }

    /** 订阅并刷新：调用订阅接口后 toast "已订阅"，更新订阅状态并进入专业认证 */
    private fun subscribeAndRefresh(d: getActivityDetailEntity) {
        // This runs the same subscribe request as onGoClick but opens
        // CommunityAuthenticationActivity on success. Nothing happens on failure apart from
        // dismissing the loading dialog.
        lifecycleScope.launch {
            val loading = showLoading(this@NewsDetailsActivity2)
            runCatching {
                RxHttp.postJson("/business/community/industry/subscribe")
                    .add("communityId", d.community.communityId)
                    .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
                    .await()
            }.onSuccess {
                ToastUtils.show("已订阅")
                setStatusText(binding.tv1, "已订阅")
                launch(
                    CommunityAuthenticationActivity::class.java,
                    this@NewsDetailsActivity2,
                    null,
                    "communityId" to d.community.communityId,
                    "userPower" to Gson().toJson(d.userSubscribeStatus))
                // tv3 is unchanged at this point, so for non-type-1 communities the button stays
                // disabled until professional verification is shown as done.
                updateButtonState(d)
            }
            loading.smartDismiss()
        }
    }
}
