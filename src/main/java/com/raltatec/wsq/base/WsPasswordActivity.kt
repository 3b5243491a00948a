/*
 * Shows a task or activity that another user shared, lets the user meet its entry conditions, and
 * then opens the matching detail screen. onSetup parses the JSON extra into model. It fills the
 * card by model.type, locks the enter button for fixed permission states, and wires every click.
 * Each click first logs an analytics event tagged with the current category. The tv1, tv2 and tv3
 * label texts double as state: updateEnterButton, the enter gate and the row guards all compare
 * them with fixed status strings, so setStatus must write exactly those literals.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcWsPasswordBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import com.raltatec.wsq.utils.ResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in covers the typeOf<...>().javaType calls that build the response parsers below.
 */
@OptIn(ExperimentalStdlibApi::class)
class WsPasswordActivity : BaseVmVbActivity<AcWsPasswordBinding>() {

    /**
     * Raw JSON from the launching screen; it is read only through model.
     */
    private val entity: String by activityExtra()
    /**
     * Share text sent unchanged in the report request of linearFirst.
     */
    private val txt: String by activityExtra()
    /**
     * Analytics category attached to every button event. onSetup switches it to C10002 only for
     * types 4, 5 and 6, so every other type, including 9 and 13, keeps this default and logs
     * survey_id.
     */
    var category: String = "C10001"


    /**
     * Parsed on first access in onSetup and never written afterwards; status changes made later
     * live only in the label texts.
     */
    private val model by lazy {
        Gson().fromJson<ShareIntoEntity>(
            entity,
            ShareIntoEntity::class.java
        )
    }

    override fun onSetup(saveInstanceState: Bundle?) {
        // Draws under a transparent status bar instead of fitting system windows.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        binding.imageFourth.setOnClickListener {
            finish()
        }
        // Only the header texts and the category depend on this pass; unlisted types keep the
        // layout defaults.
        when (model.type) {
            "1", "12" -> {
                binding.textEleventh.text = "给你分享了任务"
                binding.titleText.text = "进入任务"
                category = "C10001"

            }

            "2", "3" -> {
                binding.textEleventh.text = "给你分享了任务"
                binding.titleText.text = "进入任务"
                category = "C10001"

            }

            "4", "5", "6" -> {
                binding.textEleventh.text = " 给你分享了活动"
                binding.titleText.text = "进入活动"
                category = "C10002"
            }

            else -> {


            }
        }
        // A listed permission disables the enter button under a fixed label and color. "0" and
        // unlisted values skip this; for "0", updateEnterButton decides instead.
        when (model.permission) {
            "1" -> {
                setEnterButton("#3AA7FF", "待审核")
            }

            "2" -> {
                setEnterButton("#F8333C", "被筛选掉")
            }

            "3" -> {
                setEnterButton("#F8333C", "配额已满")
            }

            "4" -> {
                setEnterButton("#F8333C", "未审核通过")
            }

            "5" -> {
                setEnterButton("#3AA7FF", "已奖励")
            }

            "8" -> {
                setEnterButton("#3AA7FF", "任务未开始")
            }
        }

        binding.textEighth.text = model.shareUserName
        // Fills the body by type. Types 1/12 and 2/9 show survey content and the reward. Types
        // 3/13 and 6 instead show the subscription and certification rows whose labels gate entry.
        when (model.type) {
            "1", "12" -> {
                binding.textNinth.text = model.survey.name
                binding.textFifth.text =
                    "截止时间：" + AppUtils.formatDate(model.survey.endTimeTimestamp)
                binding.tvContent.setVisible()
                binding.tvContent.text = model.survey.content
                binding.clJl.setVisible()
                // The reward is prefixed with "+", e.g. a jf of 20 shows "+20".
                binding.textSixth.text = "+" + model.survey.jf
            }

            "2", "9" -> {
                binding.textNinth.text = model.survey.name
                binding.textFifth.text =
                    "截止时间：" + AppUtils.formatDate(model.survey.endTimeTimestamp)
                binding.tvContent.setVisible()
                binding.tvContent.text = model.survey.content
                binding.clJl.setVisible()
                binding.textSixth.text = "+" + model.survey.jf
            }

            "3", "13" -> {
                binding.textNinth.text = model.survey.name
                binding.textFifth.text =
                    "截止时间：" + AppUtils.formatDate(model.survey.endTimeTimestamp)
                binding.llXy.setVisible()
                binding.clJl.setVisible()
                binding.textSixth.text = "+" + model.survey.jf
                binding.textSeventh.text = model.communityName
                // Only the exact "Y" counts as subscribed; any other value shows the subscribe
                // prompt.
                when (model.userSubscribeStatus.isSubscribe) {
                    "Y" -> {
                        binding.tv1.setStatus("已订阅")
                    }

                    else -> {
                        binding.tv1.setStatus("点击订阅>>")
                    }
                }
                // With this activity as owner, the block re-runs whenever the shared user info
                // changes while the screen is alive, so the real-name label and the button follow
                // it.
                SharedLiveData.getUserInfo().observe(this) {
                    when (it.userAuth.isShiming) {
                        "Y" -> {
                            binding.tv2.setStatus("已认证")
                        }

                        else -> {
                            binding.tv2.setStatus("前往认证>>")
                        }
                    }
                    updateEnterButton()
                }


                //专业认证
                if (model.userSubscribeStatus.isExpert == "2" || model.userSubscribeStatus.isPersonal == "2") {
                    // Either isExpert or isPersonal equal to "2" counts as certified.
                    binding.tv3.setStatus("已认证")
                } else {
                    binding.tv3.setStatus("前往认证>>")
                }
                // Runs once with whatever tv2 holds at this moment; the observer above runs it
                // again when user info is delivered.
                updateEnterButton()

            }

            "6" -> {
                // The activity branch reads model.activity and formats the end time with date and
                // time, unlike the survey branches.
                binding.textNinth.text = model.activity.title
                binding.textFifth.text =
                    "截止时间：" + AppUtils.formatDateTime(model.activity.endTimeTimestamp)
                binding.textSeventh.text = model.communityName
                binding.llXy.setVisible()

                binding.img6.setVisible()
                when (model.userSubscribeStatus.isSubscribe) {
                    "Y" -> {
                        binding.tv1.setStatus("已订阅")
                    }

                    else -> {
                        binding.tv1.setStatus("点击订阅>>")
                    }
                }
                SharedLiveData.getUserInfo().observe(this) {
                    when (it.userAuth.isShiming) {
                        "Y" -> {
                            binding.tv2.setStatus("已认证")
                        }

                        else -> {
                            binding.tv2.setStatus("前往认证>>")
                        }
                    }
                    updateEnterButton()
                }

                //专业认证
                if (model.userSubscribeStatus.isExpert == "2" || model.userSubscribeStatus.isPersonal == "2") {
                    binding.tv3.setStatus("已认证")
                } else {
                    binding.tv3.setStatus("前往认证>>")
                }
                updateEnterButton()
            }

            else -> {

            }
        }
        // Enter button: logs the click, then routes by type. Types 1, 2, 9 and 12 open at once.
        // Types 3, 6 and 13 recheck all three labels, so a tap while any label still shows a
        // prompt does nothing. The screen finishes only after a launch.
        binding.titleText.setOnClickListener {
            try {
                val jsonObject2 = JSONObject()
                jsonObject2.put("page_id", "P50002")
                jsonObject2.put("btn_id", "B60004")
                jsonObject2.put("category", category)
                if (category == "C10001") {
                    jsonObject2.put("survey_id", model.survey.surveyId)
                } else {
                    jsonObject2.put("activity_id", model.activity.id)
                }
                AppUtils.reportEvent(jsonObject2, "click_push_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            when (model.type) {

                "1" -> {
                    launch(
                        TaskDetailsActivity::class.java,
                        this,
                        null,
                        "entity" to Gson().toJson(
                            model.survey
                        )
                    )
                    finish()
                }

                "2" -> {
                    launch(
                        CommunityTaskDetailsActivity::class.java,
                        this,
                        null,
                        "entity" to Gson().toJson(
                            model.survey
                        )
                    )
                    finish()
                }

                "3" -> {
                    // Example: if tv1 is "已订阅", tv2 is "已认证" and tv3 is "前往认证>>", nothing is
                    // launched and the screen stays open.
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        launch(
                            CommunityTaskDetailsActivity::class.java,
                            this,
                            null,
                            "entity" to Gson().toJson(
                                model.survey
                            )
                        )
                        finish()
                    }
                }

                "6" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        // The page address is built by appending "&token=" plus the saved token
                        // and "&communityId=" plus the activity's community id to the activity
                        // url.
                        launch(
                            WebViewActivity::class.java,
                            this,
                            null,
                            "hd" to (model.activity.url + "&token=" + PrefsHelper.getString(
                                "token",
                                ""
                            ) + "&communityId=" + model.activity.communityId)
                        )
                        finish()
                    }
                }

                "9" -> {
                    launch(
                        CommunityRecommendTaskDetailsActivity::class.java,
                        this,
                        null,
                        "entity" to Gson().toJson(
                            model.survey
                        )
                    )
                    finish()
                }

                "12" -> {
                    launch(
                        TaskPlanDetailsActivity::class.java,
                        this,
                        null,
                        "entity" to Gson().toJson(
                            model.survey
                        )
                    )
                    finish()
                }

                "13" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        launch(
                            CommunityRecommendTaskDetailsActivity::class.java,
                            this,
                            null,
                            "entity" to Gson().toJson(
                                model.survey
                            )
                        )
                        finish()
                    }
                }

                else -> {

                }
            }
        }
        // Subscribe row: ignored once tv1 reads subscribed, so a repeated tap sends no second
        // request.
        binding.linearFourth.setOnClickListener {
            if (binding.tv1.text == "已订阅") {
                return@setOnClickListener
            }
            try {
                val jsonObject2 = JSONObject()
                jsonObject2.put("page_id", "P50002")
                jsonObject2.put("btn_id", "B60001")
                jsonObject2.put("category", category)
                if (category == "C10001") {
                    jsonObject2.put("survey_id", model.survey.surveyId)
                } else {
                    jsonObject2.put("activity_id", model.activity.id)
                }
                AppUtils.reportEvent(jsonObject2, "click_push_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Any exception from the request or the parser becomes null, which leaves the label
            // unchanged. The loading popup is dismissed in both cases.
            lifecycleScope.launch {
                val lp = AppUtils.showLoading(this@WsPasswordActivity)
                // communityId comes from the survey for types 3 and 13, otherwise from the
                // activity.
                val request = RxHttp.postJson("/business/community/industry/subscribe")
                    .add(
                        "communityId",
                        if (model.type == "3" || model.type == "13") model.survey.communityId.toLong() else model.activity.communityId.toLong()
                    ).toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
                val getCommunityListRecommend = runCatching {
                    request.await()
                }.getOrElse {
                    null
                }
                if (getCommunityListRecommend != null) {
                    ToastUtils.show("已订阅")
                    binding.tv1.setStatus("已订阅")
                    updateEnterButton()
                }

                lp.smartDismiss()
            }
        }

        // Real-name row: logs the click and opens RealNameActivity. tv2 is not changed here; only
        // the user-info observer updates it.
        binding.linearThird.setOnClickListener {
            if (binding.tv2.text == "已认证") {
                return@setOnClickListener
            }

            try {
                val jsonObject2 = JSONObject()
                jsonObject2.put("page_id", "P50002")
                jsonObject2.put("btn_id", "B60002")
                jsonObject2.put("category", category)
                if (category == "C10001") {
                    jsonObject2.put("survey_id", model.survey.surveyId)
                } else {
                    jsonObject2.put("activity_id", model.activity.id)
                }
                AppUtils.reportEvent(jsonObject2, "click_push_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            launch(RealNameActivity::class.java, this, null)
        }
        // Professional-certification row; it requires a subscription first.
        binding.linearSecond.setOnClickListener {
            if (binding.tv3.text == "已认证") {
                return@setOnClickListener
            }
            try {
                val jsonObject2 = JSONObject()
                jsonObject2.put("page_id", "P50002")
                jsonObject2.put("btn_id", "B60003")
                jsonObject2.put("category", category)
                if (category == "C10001") {
                    jsonObject2.put("survey_id", model.survey.surveyId)
                } else {
                    jsonObject2.put("activity_id", model.activity.id)
                }
                AppUtils.reportEvent(jsonObject2, "click_push_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Prompts to subscribe only when the parsed status is "N" and tv1 has not been set to
            // subscribed since. Confirming runs subscribeCommunity, which opens certification once
            // the subscription succeeds.
            if (model.userSubscribeStatus.isSubscribe == "N" && binding.tv1.text != "已订阅") {
                XPopup.Builder(this).asConfirm(
                    "",
                    "订阅圈子后方可进行专业认证，立即订阅？"
                ) {
                    subscribeCommunity()

                }
                    .show()

            } else {
                // Here communityId comes from the activity for type 6, otherwise from the survey.
                // The subscribe paths instead test for types 3 and 13.
                launch(
                    CommunityAuthenticationActivity::class.java,
                    this,
                    null,
                    "communityId" to (if (model.type == "6") model.activity.communityId.toLong() else model.survey.communityId.toLong()),
                    "userPower" to Gson().toJson(
                        model.userSubscribeStatus
                    )
                )

            }
        }

        // Report row: posts the share text with no analytics event and no guard, so every tap
        // sends a new request.
        binding.linearFirst.setOnClickListener {
            lifecycleScope.launch {
                val lp = AppUtils.showLoading(this@WsPasswordActivity)
                val request = RxHttp.postJson("/business/v2/other/share/passwordReport")
                    .add("txt", txt)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                val getCommunityListRecommend = runCatching {
                    request.await()
                }.getOrElse {
                    null
                }
                // Only a non-null result shows the success toast; a failure shows nothing.
                if (getCommunityListRecommend != null) {
                    ToastUtils.show("举报成功")
                }
                lp.dismiss()
            }

        }

    }


    /**
     * Logs a page-enter event on every resume, including each return from a screen this activity
     * opened.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject2 = JSONObject()
            jsonObject2.put("page_id", "P50002")
            AppUtils.reportEvent(jsonObject2, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    // 仅在权限为 "0" 时，按订阅与认证状态切换进入按钮是否可用
    private fun updateEnterButton() {
        // Other permission values leave the button as setEnterButton or the layout left it.
        // Example: tv1 shows the subscribe prompt and the other two show done, so the button sits
        // at alpha 0.5 and is disabled. Once subscribing succeeds, all three match and it returns
        // to alpha 1 and is enabled.
        if (model.permission == "0") {
            if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                binding.titleText.apply {
                    alpha = 1f
                    isEnabled = true
                }
            } else {
                binding.titleText.apply {
                    alpha = 0.5f
                    isEnabled =
                        false
                }
            }
        }
    }

    /**
     * Gives the enter button a solid fill with 4dp rounded corners in the given color, then fades
     * and disables it. Nothing re-enables it, because updateEnterButton acts only for permission
     * "0".
     */
    fun setEnterButton(color: String, text: String) {
        binding.titleText.background = DrawableCreator.Builder().setSolidColor(Color.parseColor(color))
            .setCornersRadius(DensityUtils.dp2px(this, 4f)).build()
        binding.titleText.alpha = 0.5f
        binding.titleText.isEnabled = false
        binding.titleText.text = text
    }

    // 含“已”的状态显示为灰色
    private fun TextView.setStatus(status: String) {
        // The written text is exactly what the gates compare. Example: "前往认证>>" lacks the
        // character and is drawn in #242424, while "已认证" is drawn in #AAAAAA.
        text = status
        if (status.contains("已")) {
            setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            setTextColor(Color.parseColor("#242424"))
        }
    }

    /**
     * Subscribes from the certification prompt. On success it marks tv1 as subscribed, opens
     * certification and re-evaluates the enter button. Unlike the subscribe row, it logs no
     * analytics event.
     */
    private fun subscribeCommunity() {
        lifecycleScope.launch {
            val lp = AppUtils.showLoading(this@WsPasswordActivity)
            val request = RxHttp.postJson("/business/community/industry/subscribe")
                .add(
                    "communityId", (if (model.type == "3" || model.type == "13"){
                        model.survey.communityId.toLong()
                    }else{
                        model.activity.communityId.toLong()
                    })
                )
                .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
            val getCommunityListRecommend = runCatching {
                request.await()
            }.getOrElse {
                null
            }
            if (getCommunityListRecommend != null) {
                ToastUtils.show("已订阅")
                binding.tv1.setStatus("已订阅")
                // The certification screen opens before updateEnterButton runs. The button state
                // therefore applies when the user comes back to this screen.
                launch(
                    CommunityAuthenticationActivity::class.java,
                    this@WsPasswordActivity,
                    null,
                    "communityId" to (if (model.type == "6") model.activity.communityId.toLong() else model.survey.communityId.toLong()),
                    "userPower" to Gson().toJson(
                        model.userSubscribeStatus
                    )
                )
                updateEnterButton()
            }

            // Runs whether or not the request succeeded, so the loading popup never stays open.
            lp.smartDismiss()
        }
    }
}
