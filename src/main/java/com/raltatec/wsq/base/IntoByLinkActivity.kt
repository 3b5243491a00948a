/*
 * Shows a task or survey that was opened from a shared link and walks the user through the steps
 * needed before entering it. The link's JSON is parsed in onSetup into shareEntity, and bindEntity
 * fills the page from it. The visible texts of tv1 (subscription), tv2 (real-name) and tv3
 * (professional certification) act as the page's state: the click handlers and updateButtonState
 * read those labels back to decide what to do. Subscribing, real-name checks and certification
 * each refresh a label and then the enter button; a tracking event is sent for every step.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.launch.activityExtra
import app.launch.launch
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcIntoLinkBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.showLoading
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class IntoByLinkActivity : BaseVmVbActivity<AcIntoLinkBinding>() {
    // The intent extra key is taken from the property name
    private val m by activityExtra<String>()
    /**
     * Null until onSetup parses the extra; every handler reads it null-safely, so clicks do
     * nothing useful when the extra was missing or unparsable.
     */
    var shareEntity: ShareIntoEntity? = null
    fun onBackClick(v: View) {
        finish()
    }

    /**
     * 认证点击
     */
    fun onCertifyClick(v: View) {
        // Already certified, so the click is ignored; this also skips the tracking event below.
        if (binding.tv3.text == "已认证") return
        // JSONObject.put can throw JSONException; it is caught and printed so a failed tracking
        // call never stops the navigation after it.
        try {
            var data: JSONObject = JSONObject()
            data.put("page_id", "P50003")
            data.put("btn_id", "B60003")
            data.put("category", "C10002")
            data.put("survey_id", shareEntity?.survey?.surveyId)
            AppUtils.trackEvent(data, "click_push_btn")


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Copied into a local val so the compiler can smart-cast the mutable property to non-null
        // inside the block.
        val shareEntity = shareEntity
        if (shareEntity != null) {

            //未订阅 弹窗订阅后跳转认证
            if ((shareEntity.userSubscribeStatus.isSubscribe == "N" && binding.tv1.text != "已订阅")
            ) {
                // Certification requires a subscription: the user confirms, then
                // subscribeAndCertify subscribes and opens certification in one step.
                XPopup.Builder(this)
                    .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                        subscribeAndCertify(shareEntity)
                    }
                    .show()
            } else {
                // Already subscribed (by server status or by the label set after a subscribe on
                // this page), so certification opens directly; communityId is converted to Long
                // and the subscribe status is passed as JSON.
                this.launch(
                    CommunityAuthenticationActivity::class.java,
                    "communityId" to shareEntity.survey.communityId.toLong(),
                    "userPower" to Gson().toJson(shareEntity.userSubscribeStatus)
                )
            }
        }
    }

    /**
     * 订阅并跳转认证
     */
    private fun subscribeAndCertify(shareEntity: ShareIntoEntity) {
        // Runs on the activity's lifecycle scope, so the request is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val loadingPopup = this@IntoByLinkActivity.showLoading()
            val request = RxHttp.postJson("/business/community/industry/subscribe")
                .add("communityId", shareEntity.survey.communityId.toLong())
                .toAwait<CommunityListRecommendEntityContent>()
            // runCatching turns a failed request into a Failure result, so the loading popup below
            // is dismissed whether or not the subscribe succeeded; a failure shows no message.
            val r = runCatching {
                request.await()
            }
            if (r.isSuccess) {
                ToastUtils.show("已订阅")
                setTextWithColor(binding.tv1, "已订阅")
                // Certification opens only after a successful subscribe; updateButtonState then
                // recomputes the enter button from the new tv1 label.
                this@IntoByLinkActivity.launch(
                    CommunityAuthenticationActivity::class.java,
                    "communityId" to shareEntity.survey.communityId.toLong(),
                    "userPower" to Gson().toJson(shareEntity.userSubscribeStatus)
                )
                updateButtonState(shareEntity)

            }

            loadingPopup.smartDismiss()
        }
    }

    fun onHomeClick(v: View) {
        // An empty or missing stored "GetSubscribeCommunity" value selects MainActivity, any other
        // value MainActivity2; both receive type "backMain".
        if (TextUtils.isEmpty(
                PrefsHelper.getString2(
                    "GetSubscribeCommunity",
                    ""
                )
            )
        ) {
            this@IntoByLinkActivity.launch(MainActivity::class.java, "type" to "backMain")
        } else {
            this@IntoByLinkActivity.launch(MainActivity2::class.java, "type" to "backMain")
        }
    }


    fun onEnterClick(v: View) {
        try {
            var data: JSONObject = JSONObject()
            data.put("page_id", "P50003")
            data.put("btn_id", "B60004")
            data.put("category", "C10002")
            data.put("survey_id", shareEntity?.survey?.surveyId)
            AppUtils.trackEvent(data, "click_push_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Each known type opens its details screen with the survey as JSON and closes this page; a
        // null or unlisted type does nothing beyond the tracking event.
        when (shareEntity?.type) {

            "1" -> {
                this.launch(TaskDetailsActivity::class.java, "entity" to Gson().toJson(shareEntity?.survey))
                finish()
            }

            "12" -> {
                this.launch(TaskPlanDetailsActivity::class.java, "entity" to Gson().toJson(shareEntity?.survey))
                finish()
            }

            "2" -> {
                this.launch(
                    CommunityTaskDetailsActivity::class.java,
                    "entity" to Gson().toJson(shareEntity?.survey)
                )
                finish()
            }

            "9" -> {
                this.launch(
                    CommunityRecommendTaskDetailsActivity::class.java,
                    "entity" to Gson().toJson(shareEntity?.survey)
                )
                finish()
            }

            "3" -> {
                // Types "3" and "13" re-check all three labels here, the same rule
                // updateButtonState uses to enable the button.
                if (binding.tv1.text != "已订阅") return
                if (binding.tv2.text != "已认证") return
                if (binding.tv3.text != "已认证") return
                this.launch(
                    CommunityTaskDetailsActivity::class.java,
                    "entity" to Gson().toJson(shareEntity?.survey)
                )
                finish()
            }

            "13" -> {
                if (binding.tv1.text != "已订阅") return
                if (binding.tv2.text != "已认证") return
                if (binding.tv3.text != "已认证") return
                this.launch(
                    CommunityRecommendTaskDetailsActivity::class.java,
                    "entity" to Gson().toJson(shareEntity?.survey)
                )
                finish()
            }
        }
    }

    fun onRecommendClick(v: View) {
        // Acts only while tv1 still shows the subscribe prompt; once it shows the subscribed label
        // the click is ignored, before tracking.
        if (binding.tv1.text != "前往订阅>>") return
        try {
            var data: JSONObject = JSONObject()
            data.put("page_id", "P50003")
            data.put("btn_id", "B60001")
            data.put("category", "C10002")
            data.put("survey_id", shareEntity?.survey?.surveyId)
            AppUtils.trackEvent(data, "click_push_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Community type 1 is not subscribed here: the user must pass real-name checking first,
        // then joins through AddCommunityActivity.
        if (shareEntity?.community?.type == 1) {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") launch(
                RealNameActivity::class.java, this, null
            ) else {
                val communityId = shareEntity?.community?.communityId
                // communityId is nullable, so a missing id is passed as the text "null".
                this@IntoByLinkActivity.launch<AddCommunityActivity>(
                    "item" to Gson().toJson(shareEntity?.community), "communityId" to communityId.toString()
                )
            }
        } else {
            lifecycleScope.launch {
                val popup = showLoading()
                // Same subscribe request as subscribeAndCertify, but here a null communityId is
                // passed through as null.
                val request = RxHttp.postJson("/business/community/industry/subscribe")
                    .add("communityId", shareEntity?.survey?.communityId?.toLong())
                    .toAwait<CommunityListRecommendEntityContent>()
                val r = runCatching {
                    request.await()
                }
                if (r.isSuccess) {
                    ToastUtils.show("已订阅")
                    setTextWithColor(binding.tv1, "已订阅")
                    // Only on success: the label changes first, so updateButtonState sees the
                    // subscribed state.
                    shareEntity?.let { updateButtonState(it) }

                }
                popup.smartDismiss()
            }
        }

    }

    fun onRealNameClick(v: View) {
        // Already verified, so the click is ignored and nothing is tracked.
        if (binding.tv2.text == "已认证") return
        try {
            var data: JSONObject = JSONObject()
            data.put("page_id", "P50003")
            data.put("btn_id", "B60002")
            data.put("category", "C10002")
            data.put("survey_id", shareEntity?.survey?.surveyId)
            AppUtils.trackEvent(data, "click_push_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this@IntoByLinkActivity.launch(RealNameActivity::class.java)
    }

    //按钮状态
    fun updateButtonState(shareEntity: ShareIntoEntity) {


        // Acts only for permission "0"; any other permission keeps the disabled status style set
        // by setButtonStyle in bindEntity.
        if (shareEntity.permission == "0") {
            when (shareEntity.type) {

                "9", "2" -> {
                    // Types "2" and "9" need subscription and real-name; tv3 is not checked.
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证") {

                        binding.btnGo.alpha = 1f

                        // 按钮可点击
                        binding.btnGo.isEnabled = true
                    } else {

                        binding.btnGo.alpha = 0.5f

                        binding.btnGo.isEnabled = false
                    }
                }
                //只有专业满足
                "3", "13" -> {
                    // Types "3" and "13" need all three labels, e.g. subscribed and real-name done
                    // but tv3 showing the prompt leaves the button at alpha 0.5 and disabled.
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        binding.btnGo.alpha = 1f

                        binding.btnGo.isEnabled = true
                    } else {

                        binding.btnGo.alpha = 0.5f

                        binding.btnGo.isEnabled = false
                    }
                }

                else -> {
                    // Any other type with permission "0" keeps the button disabled.
                    binding.btnGo.alpha = 0.5f

                    binding.btnGo.isEnabled = false
                }

            }
        }

    }

    fun setButtonStyle(colorHex: String, text: String) {
        // Draws a solid background in colorHex with 4dp corners converted to pixels for this
        // screen.
        val drawable = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(colorHex))
            .setCornersRadius(DensityUtils.dp2px(this, 4f).toFloat())
            .build()

        binding.btnGo.background = drawable
        // A status style always disables the button, so onEnterClick cannot be reached from it.
        binding.btnGo.alpha = 0.5f
        binding.btnGo.isEnabled = false
        binding.btnGo.text = text
    }

    /**
     * 设置数据
     */
    fun bindEntity(shareEntity: ShareIntoEntity) {
        // A status label replaces the enter action for permissions "1" to "5" and "8"; "0" and
        // unlisted values leave the button as the layout defines it until updateButtonState runs.
        when (shareEntity.permission) {
            "1" -> {
                setButtonStyle("#3AA7FF", "待审核")

            }

            "2" -> {
                setButtonStyle("#F8333C", "被筛选掉")
            }

            "3" -> {
                setButtonStyle("#F8333C", "配额已满")
            }

            "4" -> {
                setButtonStyle("#F8333C", "未审核通过")
            }

            "5" -> {
                setButtonStyle("#3AA7FF", "已奖励")

            }

            "8" -> {
                setButtonStyle("#3AA7FF", "任务未开始")
            }
        }

        // Types "1" and "12" show only details and reward; the other two groups also fill the
        // requirement rows and compute the button state.
        when (shareEntity.type) {
            "1", "12" -> {
                binding.tvName.text = shareEntity.survey.name
                binding.tvEndTime.text =
                    "截止时间：${AppUtils.formatTime(shareEntity.survey.endTimeTimestamp)}"
                binding.tvContent.setVisible()
                binding.tvContent.text = shareEntity.survey.content
                binding.clJl.setVisible()
                binding.tvJf.text = "+" + shareEntity.survey.jf

            }

            "3", "13" -> {
                binding.tvName.text = shareEntity.survey.name
                binding.tvEndTime.text =
                    "截止时间：${AppUtils.formatTime(shareEntity.survey.endTimeTimestamp)}"
                binding.llXy.setVisible()

                binding.clJl.setVisible()
                binding.tvJf.text = "+" + shareEntity.survey.jf
                binding.tvCommunityName.text = shareEntity.communityName

                // The subscribe label comes from userSubscribeStatus here, while types "2" and "9"
                // use the boolean subscribe field.
                if (shareEntity.userSubscribeStatus.isSubscribe == "Y") {
                    setTextWithColor(binding.tv1, "已订阅")
                } else {
                    setTextWithColor(binding.tv1, "前往订阅>>")
                }
                // Registered with this activity as owner, so tv2 and the button are refreshed each
                // time user info changes while the activity is active, e.g. after real-name
                // verification completes elsewhere.
                SharedLiveData.userInfo.observe(this) { it ->
                    if (it.userAuth.isShiming == "Y") {
                        setTextWithColor(binding.tv2, "已认证")
                    } else {
                        setTextWithColor(binding.tv2, "前往认证>>")
                    }

                    updateButtonState(shareEntity)
                }


                // Either status equal to "2" counts as certified.
                if (shareEntity.userSubscribeStatus.isExpert == "2"
                    || shareEntity.userSubscribeStatus.isPersonal == "2"
                ) {
                    setTextWithColor(binding.tv3, "已认证")

                } else setTextWithColor(binding.tv3, "前往认证>>")

                // Sets the button from the labels known now, since the observer above runs only
                // once user info is delivered.
                updateButtonState(shareEntity)
            }

            "2", "9" -> {
                binding.tvName.text = shareEntity.survey.name
                binding.tvEndTime.text =
                    "截止时间：${AppUtils.formatTime(shareEntity.survey.endTimeTimestamp)}"
                binding.clJl.setVisible()
                binding.tvJf.text = "+" + shareEntity.survey.jf
                binding.tvCommunityName.text = shareEntity.communityName
                binding.llXy.setVisible()
                // These types have no certification requirement, so that row is hidden and tv3 is
                // never set.
                binding.certifyContainer.setGone()
                if (shareEntity.subscribe) {
                    setTextWithColor(binding.tv1, "已订阅")

                } else setTextWithColor(binding.tv1, "前往订阅>>")
                SharedLiveData.userInfo.observe(this) { it ->
                    if (it.userAuth.isShiming == "Y") {
                        setTextWithColor(binding.tv2, "已认证")
                    } else {
                        setTextWithColor(binding.tv2, "前往认证>>")
                    }

                    updateButtonState(shareEntity)

                }
                // Same immediate refresh as for types "3" and "13", before the observer first
                // delivers.
                updateButtonState(shareEntity)
            }
        }


    }

    // 辅助方法：设置文本和颜色
    fun setTextWithColor(textView: TextView, text: String) {
        textView.text = text
        // Any text containing "已" is drawn grey and everything else dark, e.g. "已订阅" gets #AAAAAA
        // and "前往订阅>>" gets #242424.
        if (text.contains("已")) {
            textView.setTextColor(Color.parseColor("#AAAAAA"))
        } else
            textView.setTextColor(Color.parseColor("#242424"))
    }

    override fun onSetup(bundle: Bundle?) {
        // Makes the status bar transparent and lets the content draw beneath it.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        binding.back.setOnClickListener {
            onBackClick(it)
        }
        // A missing extra leaves shareEntity null; invalid JSON makes Gson throw here.
        m?.let { shareEntity = Gson().fromJson(it, ShareIntoEntity::class.java) }
        // The page content is bound and the enter button shown only when an entity was parsed.
        shareEntity?.let {
            bindEntity(it)
            binding.btnGo.setVisible()
        }
        binding.home.setOnClickListener {
            onHomeClick(it)
        }
        binding.btnGo.setOnClickListener {
            onEnterClick(it)
        }
        binding.subscribeLayout.setOnClickListener {
            onRecommendClick(it)
        }
        binding.realNameLayout.setOnClickListener {
            onRealNameClick(it)
        }
        binding.certifyLayout.setOnClickListener {
            onCertifyClick(it)
        }

    }

    /**
     * An enter-page event is tracked on every resume, including returns from the screens this page
     * opens.
     */
    override fun onResume() {
        super.onResume()
        try {
            var data: JSONObject = JSONObject()
            data.put("page_id", "P50003")
            AppUtils.trackEvent(data, "enter_page")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
