/*
 * Shows one recommended survey passed in as JSON and walks the user through the steps that must be
 * done before it can be started. onSetup parses the extra into surveyEntity, and bindSurvey fills
 * the views according to the survey's type, "1", "2" or "3". Click handlers then open task
 * details, subscription, real-name or authentication screens. The gating state lives as text in
 * the labels r, s and t. bindSurvey, the subscribe requests and the user-info observer write
 * either 已订阅/已认证 or a 前往…>> prompt into them, and updateButtonState and the click handlers compare
 * those exact strings to decide what b does.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcDailyRecProSurBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.DailyRecommendProjectSurveyEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Apart from surveyEntity, all progress is kept only in view text, so a changed label string has
 * to be changed in every comparison in this class.
 */
class DailyRecommendProjectSurveyActivity : BaseVmVbActivity<AcDailyRecProSurBinding>() {

    // Survey entity as JSON, read from the launch extras
    private val m: String? by activityExtra()

    /**
     * Stays null when the extra is absent. In that case onAuthClick returns at once and onGoClick
     * matches no branch.
     */
    private var surveyEntity: DailyRecommendProjectSurveyEntity? = null

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAuthClick(view: View) {
        // Nothing remains to do once t reads 已认证.
        if (binding.t.text == "已认证") {
            return
        }
        val entity = surveyEntity ?: return
        // The r check covers a subscription made on this screen after the entity was parsed,
        // because isSubscribe on the entity is never updated here.
        if (entity.userSubscribeStatus.isSubscribe == "N" && binding.r.text != "已订阅") {
            XPopup.Builder(this)
                .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                    launchSubscribe(entity)
                }
                .show()
            return
        }
        // communityId is passed as a Long and the subscription status is passed as JSON under
        // userPower.
        CommunityAuthenticationActivity::class.java.launch(this,
            extras = arrayOf(
                "communityId" to entity.survey.communityId.toLong(),
                "userPower" to Gson().toJson(entity.userSubscribeStatus)
            )
        )
    }

    /**
     * Subscribes, then on success goes straight to authentication with the same extras onAuthClick
     * passes. It then re-evaluates b from the updated r.
     */
    private fun launchSubscribe(entity: DailyRecommendProjectSurveyEntity) {
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@DailyRecommendProjectSurveyActivity)
            val request = RxHttp.postJson("/business/community/industry/subscribe")
                .add("communityId", entity.survey.communityId.toLong())
            // runCatching swallows network and parse failures. On error no toast shows and the
            // labels keep their text, while the loading dialog is still dismissed afterwards.
            runCatching {
                request.await<CommunityListRecommendEntityContent>()
            }.onSuccess {
                ToastUtils.showToast("已订阅")
                binding.r.applyStatusText("已订阅")
                CommunityAuthenticationActivity::class.java.launch(this@DailyRecommendProjectSurveyActivity,
                    extras = arrayOf(
                        "communityId" to entity.survey.communityId.toLong(),
                        "userPower" to Gson().toJson(entity.userSubscribeStatus)
                    )
                )
                updateButtonState(entity)
            }
            loading.smartDismiss()
        }
    }

    /**
     * A missing or empty GetSubscribeCommunity preference leads to MainActivity and any stored
     * value leads to MainActivity2. Both receive type=backMain.
     */
    private fun onHomeClick(view: View) {
        if (TextUtils.isEmpty(PrefsHelper.getString2("GetSubscribeCommunity", ""))) {
            MainActivity::class.java.launch(this, extras = arrayOf("type" to "backMain"))
        } else {
            MainActivity2::class.java.launch(this, extras = arrayOf("type" to "backMain"))
        }
    }

    private fun onGoClick(view: View) {
        // Type 1 opens task details, and type 3 opens community task details. Type 2 repeats the
        // three-label check from updateButtonState before opening. Each launch finishes this
        // screen, and an unknown type does nothing.
        when (surveyEntity?.type) {
            "1" -> {
                TaskDetailsActivity::class.java.launch(this, extras = arrayOf("entity" to Gson().toJson(surveyEntity?.survey)))
                finish()
            }
            "2" -> {
                if (binding.r.text == "已订阅" && binding.s.text == "已认证" && binding.t.text == "已认证") {
                    CommunityTaskDetailsActivity::class.java.launch(this, extras = arrayOf("entity" to Gson().toJson(surveyEntity?.survey)))
                    finish()
                }
            }
            "3" -> {
                CommunityTaskDetailsActivity::class.java.launch(this, extras = arrayOf("entity" to Gson().toJson(surveyEntity?.survey)))
                finish()
            }
        }
    }

    private fun onCommunityClick(view: View) {
        // Acts only while r shows the 前往订阅>> prompt, so taps after subscribing are ignored.
        if (binding.r.text != "前往订阅>>") {
            return
        }
        // A community of type 1 is not subscribed inline. A user whose real-name flag isn't Y is
        // sent to RealNameActivity first, and anyone else goes to AddCommunityActivity with the
        // community JSON and its id as a string.
        if (surveyEntity?.community?.type == 1) {
            val userInfo = SharedLiveData.instance.getUserInfo().value
            if (userInfo?.userAuth?.isShiming != "Y") {
                RealNameActivity::class.java.launch(this, extras = emptyArray())
                return
            }
            AddCommunityActivity::class.java.launch(this, extras = arrayOf(
                "item" to Gson().toJson(surveyEntity?.community),
                "communityId" to "${surveyEntity?.community?.communityId}"
            ))
            return
        }
        // Sends the same request as launchSubscribe but stays on this screen. On success r flips
        // to 已订阅 and b is re-evaluated.
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@DailyRecommendProjectSurveyActivity)
            val request = RxHttp.postJson("/business/community/industry/subscribe")
                .add("communityId", surveyEntity?.survey?.communityId?.toLong())
            runCatching {
                request.await<CommunityListRecommendEntityContent>()
            }.onSuccess {
                ToastUtils.showToast("已订阅")
                binding.r.applyStatusText("已订阅")
                surveyEntity?.let { updateButtonState(it) }
            }
            loading.smartDismiss()
        }
    }

    private fun onRealNameClick(view: View) {
        // Real-name verification is offered only while s is not 已认证.
        if (binding.s.text == "已认证") {
            return
        }
        RealNameActivity::class.java.launch(this, extras = emptyArray())
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // Lets content draw behind a transparent status bar instead of being padded below it.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        binding.g.setOnClickListener(this::onBackClick)

        // b is made visible only when an entity was parsed.
        val surveyEntity = m?.let { Gson().fromJson(it, DailyRecommendProjectSurveyEntity::class.java) }
        this.surveyEntity = surveyEntity
        if (surveyEntity != null) {
            bindSurvey(surveyEntity)
            binding.b.setVisible()
        }

        // Listeners are attached after bindSurvey, so the label text they compare is already in
        // place.
        binding.u.setOnClickListener(this::onHomeClick)
        binding.b.setOnClickListener(this::onGoClick)
        binding.l.setOnClickListener(this::onCommunityClick)
        binding.k.setOnClickListener(this::onRealNameClick)
        binding.j.setOnClickListener(this::onAuthClick)
    }

    private fun bindSurvey(entity: DailyRecommendProjectSurveyEntity) {
        // Every type shows the name, a deadline formatted from endTimeTimestamp and a reward of
        // "+" plus jf (jf 5 shows "+5"). Type 1 also shows content and never calls
        // updateButtonState, so b keeps its layout state. Type 2 gates on r, s and t, and type 3
        // gates on r and s and hides p.
        when (entity.type) {
            "1" -> {
                binding.z.text = entity.survey.name
                binding.w.text = "截止时间：${AppUtils.formatTime(entity.survey.endTimeTimestamp)}"
                binding.v.setVisible()
                binding.v.text = entity.survey.content
                binding.c.setVisible()
                binding.x.text = "+${entity.survey.jf}"
            }
            "2" -> {
                binding.z.text = entity.survey.name
                binding.w.text = "截止时间：${AppUtils.formatTime(entity.survey.endTimeTimestamp)}"
                binding.m.setVisible()
                binding.c.setVisible()
                binding.x.text = "+${entity.survey.jf}"
                binding.y.text = entity.communityName
                // Type 2 reads subscription from userSubscribeStatus.isSubscribe, while type 3
                // below uses the boolean subscribe field instead.
                if (entity.userSubscribeStatus.isSubscribe == "Y") {
                    binding.r.applyStatusText("已订阅")
                } else {
                    binding.r.applyStatusText("前往订阅>>")
                }

                // Runs on every emission of the shared user info, so real-name verification
                // finished elsewhere updates s and b while this screen is observing.
                SharedLiveData.instance.getUserInfo().observe(this) { user ->
                    if (user.userAuth.isShiming == "Y") {
                        binding.s.applyStatusText("已认证")
                    } else {
                        binding.s.applyStatusText("前往认证>>")
                    }
                    updateButtonState(entity)
                }

                // Professional authentication counts as done when either isExpert or isPersonal
                // equals "2".
                if (entity.userSubscribeStatus.isExpert == "2" || entity.userSubscribeStatus.isPersonal == "2") {
                    binding.t.applyStatusText("已认证")
                } else {
                    binding.t.applyStatusText("前往认证>>")
                }
                // Evaluates b once t has its text, independent of when the observer first
                // delivers.
                updateButtonState(entity)
            }
            "3" -> {
                binding.z.text = entity.survey.name
                binding.w.text = "截止时间：${AppUtils.formatTime(entity.survey.endTimeTimestamp)}"
                binding.c.setVisible()
                binding.x.text = "+${entity.survey.jf}"
                binding.y.text = entity.communityName
                binding.m.setVisible()
                binding.p.setGone()
                if (entity.subscribe) {
                    binding.r.applyStatusText("已订阅")
                } else {
                    binding.r.applyStatusText("前往订阅>>")
                }
                SharedLiveData.instance.getUserInfo().observe(this) { user ->
                    if (user.userAuth.isShiming == "Y") {
                        binding.s.applyStatusText("已认证")
                    } else {
                        binding.s.applyStatusText("前往认证>>")
                    }
                    updateButtonState(entity)
                }
                updateButtonState(entity)
            }
        }
    }

    /**
     * Greys any label containing 已, as in the finished forms 已订阅 and 已认证, and uses dark text for
     * the 前往…>> prompts. Colour therefore always follows text set through this helper.
     */
    private fun TextView.applyStatusText(text: String) {
        this.text = text
        if (text.contains("已")) {
            setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            setTextColor(Color.parseColor("#242424"))
        }
    }

    /**
     * Decides b only from label text. Type 3 needs r 已订阅 and s 已认证, and type 2 also needs t 已认证.
     * For example, type 2 with r 已订阅, s 已认证 and t 前往认证>> gives alpha 0.5 and disabled. Any other
     * type is always disabled here.
     */
    private fun updateButtonState(entity: DailyRecommendProjectSurveyEntity) {
        when (entity.type) {
            "3" -> {
                if (binding.r.text == "已订阅" && binding.s.text == "已认证") {
                    binding.b.alpha = 1.0f
                    binding.b.isEnabled = true
                } else {
                    binding.b.alpha = 0.5f
                    binding.b.isEnabled = false
                }
            }
            "2" -> {
                if (binding.r.text == "已订阅" && binding.s.text == "已认证" && binding.t.text == "已认证") {
                    binding.b.alpha = 1.0f
                    binding.b.isEnabled = true
                } else {
                    binding.b.alpha = 0.5f
                    binding.b.isEnabled = false
                }
            }
            else -> {
                binding.b.alpha = 0.5f
                binding.b.isEnabled = false
            }
        }
    }
}
