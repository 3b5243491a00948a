/*
 * Shows the details of a push notification and lets the user finish the steps it needs before
 * opening the matching task screen. onSetup parses the jg extra into a JgEntity and posts its
 * fields to the push-detail endpoint. On success it stores the result in pushDetail and fills the
 * views through bindDetail; on failure it shows the empty view. The subscribe, real-name and
 * community-certification rows write status labels into tv1, tv2 and tv3, and updateButtonState
 * reads those same label texts to decide whether btnGo is enabled. Every click handler first sends
 * an analytics event, then navigates or calls the subscribe endpoint.
 */
package com.raltatec.wsq.jg

import com.raltatec.wsq.utils.ResponseParser
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcWsJgBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetPushDetailEntity
import com.raltatec.wsq.entity.JgEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

/**
 * The label texts on tv1, tv2 and tv3 double as the record of which steps are done, so changing
 * any of those strings also changes the checks in updateButtonState and the click handlers.
 */
class WsJgActivity : BaseVmVbActivity<AcWsJgBinding>() {
    /**
     * JSON text of a JgEntity, read from the launching intent; onSetup parses it with Gson and
     * sends its type and id fields to the detail endpoint.
     */
    private val jg: String by activityExtra()

    companion object {
        // Grey for labels that contain 已, dark for the rest; see setTextWithTint.
        private const val COLOR_DISABLED = "#AAAAAA"
        private const val COLOR_ACTIVE = "#242424"
    }
    /**
     * Null until the detail request succeeds. Handlers read it with ?., so a click before then
     * sends a null survey_id, and onPushButtonClicked matches no type and opens nothing.
     */
    private var pushDetail: GetPushDetailEntity? = null
    /**
     * Sets a status label and picks its color from the text: any text containing 已, such as 已订阅 or
     * 已认证, gets COLOR_DISABLED, while prompts like 前往订阅>> get COLOR_ACTIVE. Callers must pass
     * exactly these strings, because other methods later compare the label text.
     */
    private fun setTextWithTint(tv: TextView, text: String) {
        tv.text = text
        if (text.contains("已")) tv.setTextColor(Color.parseColor(COLOR_DISABLED))
        else tv.setTextColor(Color.parseColor(COLOR_ACTIVE))
    }
    /**
     * Turns btnGo into a status badge that can't be tapped: a solid background in the given color
     * with 4dp corners, half alpha and the status label. bindDetail uses it for permissions other
     * than 0, where updateButtonState changes nothing, so the button stays disabled.
     */
    private fun setStatusBadge(color: String, labelText: String) {
        binding.btnGo.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(color))
            .setCornersRadius(DensityUtils.dp2px(this, 4f).toFloat())
            .build()
        binding.btnGo.alpha = 0.5f
        binding.btnGo.isEnabled = false
        binding.btnGo.text = labelText
    }
    private fun onBackClicked(v: View) { finish() }
    /**
     * Picks the home screen from the stored GetSubscribeCommunity value: an empty or missing value
     * goes to MainActivity, anything else to MainActivity2. Both get type=backMain.
     */
    private fun onHomeClicked(v: View) {
        if (TextUtils.isEmpty(PrefsHelper.getString2("GetSubscribeCommunity", ""))) {
            launch(
                MainActivity::class.java,
                this,
                null,
                "type" to "backMain"
            )
        } else {
            launch(
                MainActivity2::class.java,
                this,
                null,
                "type" to "backMain"
            )
        }
    }
    /**
     * Sends the go-button event, then opens the detail screen for the push type, with the survey
     * serialized as JSON under entity, and closes this screen. Types 1, 2, 4, 5 and 6 navigate at
     * once. Type 3 navigates only when all three labels show done, repeating the check from
     * updateButtonState. A null or unknown type opens nothing.
     */
    private fun onPushButtonClicked(v: View) {
        try {
            val obj = JSONObject()
            obj.put("page_id", "P50001")
            obj.put("btn_id", "B60004")
            obj.put("category", "C10002")
            obj.put("survey_id", pushDetail?.survey?.surveyId)
            AppUtils.trackEvent(obj, "click_push_btn")
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        when (pushDetail?.type) {
            "3" -> {
                if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                    launch(
                        CommunityTaskDetailsActivity::class.java,
                        this,
                        null,
                        "entity" to Gson().toJson(pushDetail?.survey)
                    )
                    finish()
                }
            }
            "5" -> {
                launch(
                    CommunityRecommendTaskDetailsActivity::class.java,
                    this,
                    null,
                    "entity" to Gson().toJson(pushDetail?.survey)
                )
                finish()
            }
            "2" -> {
                launch(
                    CommunityTaskDetailsActivity::class.java,
                    this,
                    null,
                    "entity" to Gson().toJson(pushDetail?.survey)
                )
                finish()
            }
            "6" -> {
                launch(
                    TaskPlanDetailsActivity::class.java,
                    this,
                    null,
                    "entity" to Gson().toJson(pushDetail?.survey)
                )
                finish()
            }
            "1" -> {
                launch(
                    TaskDetailsActivity::class.java,
                    this,
                    null,
                    "entity" to Gson().toJson(pushDetail?.survey)
                )
                finish()
            }
            "4" -> {
                launch(
                    CommunityRecommendTaskDetailsActivity::class.java,
                    this,
                    null,
                    "entity" to Gson().toJson(pushDetail?.survey)
                )
                finish()
            }
        }
    }

    /**
     * Acts only while tv1 shows the 前往订阅>> prompt, so taps after subscribing are ignored.
     * Community type 1 is not subscribed here. A user whose isShiming is not Y goes to
     * RealNameActivity; otherwise AddCommunityActivity opens with the community JSON and id, and
     * the method returns. Other community types call the subscribe endpoint directly.
     */
    private fun onSubscribeClicked(v: View) {
        if (binding.tv1.text == "前往订阅>>") {
            try {
                val obj = JSONObject()
                obj.put("page_id", "P50001")
                obj.put("btn_id", "B60001")
                obj.put("category", "C10002")
                obj.put("survey_id", pushDetail?.survey?.surveyId)
                AppUtils.trackEvent(obj, "click_push_btn")
            } catch (e2: JSONException) {
                e2.printStackTrace()
            }
            if (pushDetail?.community?.type == 1) {
                if (SharedLiveData.instance.userInfo.value?.userAuth?.isShiming != "Y") {
                    launch(RealNameActivity::class.java, this, null)
                } else {
                    launch(
                        AddCommunityActivity::class.java,
                        this,
                        null,
                        "item" to Gson().toJson(pushDetail?.community),
                        "communityId" to pushDetail?.community?.communityId.toString()
                    )
                }
                return
            }
            // On success tv1 turns to 已订阅 and updateButtonState reruns. For example, with type 2,
            // permission 0 and tv2 already 已认证, the button goes from 0.5 alpha and disabled to
            // enabled. runCatching swallows a failure, which only closes the loading dialog and
            // leaves the label unchanged.
            lifecycleScope.launch {
                val showLoading = AppUtils.showLoading(this@WsJgActivity)
                runCatching {
                    RxHttp.postJson("/business/community/industry/subscribe")
                        .add("communityId", pushDetail?.survey?.communityId?.toLong())
                        .toAwait(ResponseParser<CommunityListRecommendEntityContent>(javaTypeOf<CommunityListRecommendEntityContent>())).await()
                }.onSuccess {
                    ToastUtils.show("已订阅")
                    setTextWithTint(binding.tv1, "已订阅")
                    pushDetail?.let { detail -> updateButtonState(detail) }
                }
                showLoading.smartDismiss()
            }
        }
    }
    /**
     * Returns at once when tv3 already shows 已认证. Certification needs a subscription. If so,
     * CommunityAuthenticationActivity opens with the community id as a Long and the subscription
     * status as JSON; otherwise a confirm popup offers subscribeCommunity.
     */
    private fun onCommunityAuthClicked(v: View) {
        if (binding.tv3.text == "已认证") return
        try {
            val obj = JSONObject()
            obj.put("page_id", "P50001")
            obj.put("btn_id", "B60003")
            obj.put("category", "C10002")
            obj.put("survey_id", pushDetail?.survey?.surveyId)
            AppUtils.trackEvent(obj, "click_push_btn")
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        pushDetail?.let {
            // The tv1 check catches a subscription made on this screen, because
            // userSubscribeStatus is never refreshed after the fetch.
            if (it.userSubscribeStatus.isSubscribe == "N" && binding.tv1.text != "已订阅") {
                XPopup.Builder(this)
                    .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                        subscribeCommunity(it)
                    }.show()
            } else {
                launch(
                    CommunityAuthenticationActivity::class.java,
                    this,
                    null,
                    "communityId" to it.survey.communityId.toLong(),
                    "userPower" to Gson().toJson(it.userSubscribeStatus)
                )
            }
        }
    }
    /**
     * Subscribes to the survey's community. On success it updates tv1, opens the certification
     * screen with the same extras as onCommunityAuthClicked, and refreshes the button. On failure
     * only the loading dialog closes.
     */
    private fun subscribeCommunity(entity: GetPushDetailEntity) {
        lifecycleScope.launch {
            val showLoading = AppUtils.showLoading(this@WsJgActivity)
            runCatching {
                RxHttp.postJson("/business/community/industry/subscribe")
                    .add("communityId", entity.survey.communityId.toLong())
                    .toAwait(ResponseParser<CommunityListRecommendEntityContent>(javaTypeOf<CommunityListRecommendEntityContent>())).await()
            }.onSuccess {
                ToastUtils.show("已订阅")
                setTextWithTint(binding.tv1, "已订阅")
                launch(
                    CommunityAuthenticationActivity::class.java,
                    this@WsJgActivity,
                    null,
                    "communityId" to entity.survey.communityId.toLong(),
                    "userPower" to Gson().toJson(entity.userSubscribeStatus)
                )
                updateButtonState(entity)
            }
            showLoading.smartDismiss()
        }
    }
    // Enables the go button only when the steps required for this push type are done
    private fun updateButtonState(entity: GetPushDetailEntity) {
        // With any permission other than 0, the button keeps the state setStatusBadge gave it.
        // Example: type 3 with labels 已订阅, 已认证 and 前往认证>> fails the three-label check, so the
        // button stays at 0.5 alpha and disabled until tv3 reads 已认证.
        if (entity.permission == "0") {
            when (entity.type) {
                "3", "5" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        binding.btnGo.alpha = 1f
                        binding.btnGo.isEnabled = true
                    } else {
                        binding.btnGo.alpha = 0.5f
                        binding.btnGo.isEnabled = false
                    }
                }
                "2", "4" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证") {
                        binding.btnGo.alpha = 1f
                        binding.btnGo.isEnabled = true
                    } else {
                        binding.btnGo.alpha = 0.5f
                        binding.btnGo.isEnabled = false
                    }
                }
                else -> {
                    binding.btnGo.alpha = 0.5f
                    binding.btnGo.isEnabled = false
                }
            }
        }
    }
    /**
     * Fills the views in two passes: permission picks a status badge, then type picks which
     * sections show. Permission 0, or any value not listed, sets no badge. Types 1 and 6 show the
     * survey text and reward. Types 2 and 4 add the community name and the subscribe and real-name
     * rows and hide shadowThird. Types 3 and 5 also set the certification row.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetail(entity: GetPushDetailEntity) {
        when (entity.permission) {
            "1" -> setStatusBadge("#3AA7FF", "待审核")
            "2" -> setStatusBadge("#F8333C", "被筛选掉")
            "3" -> setStatusBadge("#F8333C", "配额已满")
            "4" -> setStatusBadge("#F8333C", "未审核通过")
            "5" -> setStatusBadge("#3AA7FF", "已奖励")
            "8" -> setStatusBadge("#3AA7FF", "任务未开始")
        }
        when (entity.type) {
            "1", "6" -> {
                binding.textNinth.text = entity.survey.name
                // The deadline line is built from the survey's end timestamp through
                // AppUtils.formatDate.
                binding.textSixth.text = "截止时间：${AppUtils.formatDate(entity.survey.endTimeTimestamp)}"
                binding.tvContent.setVisible()
                binding.tvContent.text = entity.survey.content
                binding.clJl.setVisible()
                binding.textSeventh.text = "+${entity.survey.jf}"
            }
            "2", "4" -> {
                binding.textNinth.text = entity.survey.name
                binding.textSixth.text = "截止时间：${AppUtils.formatDate(entity.survey.endTimeTimestamp)}"
                binding.clJl.setVisible()
                binding.textSeventh.text = "+${entity.survey.jf}"
                binding.textEighth.text = entity.community.name
                binding.llXy.setVisible()
                binding.shadowThird.setGone()
                // For types 2 and 4 the subscription comes from entity.subscribe; types 3 and 5
                // read userSubscribeStatus.isSubscribe instead.
                if (entity.subscribe) setTextWithTint(binding.tv1, "已订阅")
                else setTextWithTint(binding.tv1, "前往订阅>>")
                // The observer is tied to this screen's lifecycle and reruns on every userInfo
                // change, updating tv2 and the button each time. LiveData delivers only once the
                // owner is started and a value exists, so the direct updateButtonState call after
                // it sets the state right away.
                SharedLiveData.instance.userInfo.observe(this) {
                    if (it.userAuth.isShiming == "Y") setTextWithTint(binding.tv2, "已认证")
                    else setTextWithTint(binding.tv2, "前往认证>>")
                    updateButtonState(entity)
                }
                updateButtonState(entity)
            }
            "3", "5" -> {
                binding.textNinth.text = entity.survey.name
                binding.textSixth.text = "截止时间：${AppUtils.formatDate(entity.survey.endTimeTimestamp)}"
                binding.clJl.setVisible()
                binding.textSeventh.text = "+${entity.survey.jf}"
                binding.textEighth.text = entity.community.name
                binding.llXy.setVisible()
                if (entity.userSubscribeStatus.isSubscribe == "Y") setTextWithTint(binding.tv1, "已订阅")
                else setTextWithTint(binding.tv1, "前往订阅>>")
                SharedLiveData.instance.userInfo.observe(this) {
                    if (it.userAuth.isShiming == "Y") setTextWithTint(binding.tv2, "已认证")
                    else setTextWithTint(binding.tv2, "前往认证>>")
                    updateButtonState(entity)
                }
                // Either an expert or a personal status of 2 counts as certified.
                if (entity.userSubscribeStatus.isExpert == "2" || entity.userSubscribeStatus.isPersonal == "2") setTextWithTint(binding.tv3, "已认证")
                else setTextWithTint(binding.tv3, "前往认证>>")
                updateButtonState(entity)
            }
        }
    }
    /**
     * Makes the status bar transparent with content drawn beneath it, clears the user code, parses
     * jg and fetches the push detail in a coroutine bound to the lifecycle. btnGo becomes visible
     * only after a successful fetch; a failure hides imageFourth and shows llNull. The click
     * listeners are attached while the request is still running, which is why the handlers read
     * pushDetail as nullable.
     */
    override fun onSetup(state: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        AppHolder.setUserCode("")
        binding.imageThird.setOnClickListener(::onBackClicked)
        val jgEntity = Gson().fromJson(jg, JgEntity::class.java)
        lifecycleScope.launch {
            val showLoading = AppUtils.showLoading(this@WsJgActivity)
            runCatching {
                RxHttp.postJson("/business/v2/push/getPushDetail").add("type", jgEntity.type)
                    .add("surveyId", jgEntity.surveyId)
                    .add("communityId", jgEntity.communityId)
                    .add("projectId", jgEntity.projectId)
                    .add("planId", jgEntity.planId)
                    .toAwait(ResponseParser<GetPushDetailEntity>(javaTypeOf<GetPushDetailEntity>())).await()
            }.onSuccess {
                pushDetail = it
                bindDetail(it)
                binding.btnGo.setVisible()
            }.onFailure {
                binding.imageFourth.setGone()
                binding.llNull.setVisible()
            }
            showLoading.dismiss()
        }
        binding.textFourth.setOnClickListener(::onHomeClicked)
        binding.btnGo.setOnClickListener(::onPushButtonClicked)
        binding.linearFourth.setOnClickListener(::onSubscribeClicked)
        binding.linearThird.setOnClickListener(::onRealNameClicked)
        binding.linearSecond.setOnClickListener(::onCommunityAuthClicked)
    }
    /**
     * Skips when tv2 already shows 已认证; otherwise it logs the event and opens RealNameActivity.
     * tv2 itself is updated only by the userInfo observer set in bindDetail.
     */
    private fun onRealNameClicked(v: View) {
        if (binding.tv2.text == "已认证") return
        try {
            val obj = JSONObject()
            obj.put("page_id", "P50001")
            obj.put("btn_id", "B60002")
            obj.put("category", "C10002")
            obj.put("survey_id", pushDetail?.survey?.surveyId)
            AppUtils.trackEvent(obj, "click_push_btn")
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        launch(RealNameActivity::class.java, this, null)
    }
    /**
     * Sends enter_page on every resume, including each return from a screen opened here, not only
     * on first entry.
     */
    override fun onResume() {
        super.onResume()
        try {
            val obj = JSONObject()
            obj.put("page_id", "P50001")
            AppUtils.trackEvent(obj, "enter_page")
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
    }
}
