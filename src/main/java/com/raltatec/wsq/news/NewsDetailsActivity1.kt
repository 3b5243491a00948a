/*
 * Loads one shared survey or task by the type and surveyId launch extras and shows its details.
 * After the load succeeds, setData turns the entity's permission code into a fixed button state
 * and its type into a layout. The subscription, real-name and expert rows then decide whether the
 * go button is enabled. The status lives only in the text of tv1, tv2 and tv3, so setStatusText,
 * the click handlers and updateGoButton must all use the same exact strings. Tapping btnGo opens a
 * detail screen chosen by type, passes the survey as JSON and finishes this activity.
 */
package com.raltatec.wsq.news

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcNewsDetails1Binding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class NewsDetailsActivity1 : BaseVmVbActivity<AcNewsDetails1Binding>() {
    /**
     * Both extras are sent to the server as they are, and either may be null.
     */
    private val type by activityExtra<Int?>()
    private val surveyId by activityExtra<String?>()
    /**
     * Stays null until the load succeeds, and every click handler reads it through ?. or ?.let, so
     * taps made before then do nothing.
     */
    private var shareEntity: ShareIntoEntity? = null
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
        }.init()
        // These are the defaults; setStatusButton may later replace the btnGo text for final
        // permission codes.
        binding.totalTv.text = "玩数任务"
        binding.btnGo.text = "进入任务"
        lifecycleScope.launch {
            val dialog = AppUtils.showLoading(this@NewsDetailsActivity1)
            val request = RxHttp.postJson("/business/other/renwu/getSurveyById")
                .add("type", type)
                .add("surveyId", surveyId)
                .toAwait<ShareIntoEntity>()
            // Awaiting inside runCatching means a network or parsing failure shows errorTip
            // instead of throwing out of the coroutine.
            runCatching {
                request.await()
            }.onSuccess {
                shareEntity = it
                setData(it)
                // The go button is shown only after a successful load.
                binding.btnGo.setVisible()
            }.onFailure {
                // On failure the empty state is shown with the exception message as its tip.
                binding.netError.setGone()
                binding.llNull.setVisible()
                binding.errorTip.text = it.message
            }
            // Runs after either branch, so the loading dialog is closed whatever the result.
            dialog.dismiss()
        }
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.btnGo.setOnClickListener {
            // The type string chooses the target: "2" and "3" share CommunityTaskDetailsActivity,
            // and "4" and "5" share CommunityRecommendTaskDetailsActivity. Any other value,
            // including null, does nothing and the screen stays open.
            when (shareEntity?.type) {
                "6" -> {
                    launch<TaskPlanDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }

                "1" -> {
                    launch<TaskDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }

                "2" -> {
                    launch<CommunityTaskDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }

                "3" -> {
                    launch<CommunityTaskDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }

                "4" -> {
                    launch<CommunityRecommendTaskDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }

                "5" -> {
                    launch<CommunityRecommendTaskDetailsActivity>("entity" to Gson().toJson(shareEntity?.survey))
                    finish()
                }
            }
        }
        binding.subscribeBut.setOnClickListener {
            // tv1's text is the subscription state, so this only acts while the prompt is shown.
            // For community type 1, a real-name verified user (isShiming "Y") goes to
            // AddCommunityActivity and anyone else goes to RealNameActivity. Every other community
            // type is subscribed directly.
            if (binding.tv1.text == "前往订阅>>") {
                shareEntity?.let { m ->
                    if (m.community.type == 1) {
                        val entity = SharedLiveData.userInfo.value
                        if (entity?.userAuth?.isShiming == "Y") {
                            launch<AddCommunityActivity>(
                                "item" to Gson().toJson(m.community),
                                "communityId" to m.community.communityId.toString()
                            )
                        } else {
                            launch<RealNameActivity>()
                        }
                    } else {
                        lifecycleScope.launch {
                            val dialog = AppUtils.showLoading(this@NewsDetailsActivity1)
                            // The id is taken from the survey, not from the community object, and
                            // converted to Long.
                            val request = RxHttp.postJson("/business/community/industry/subscribe")
                                .add("communityId", m.survey.communityId.toLong())
                                .toAwait<CommunityListRecommendEntityContent>()
                            // There is no failure branch here, so a failed subscribe only closes
                            // the dialog and tv1 keeps its prompt.
                            runCatching {
                                request.await()
                            }.onSuccess {
                                ToastUtils.show("已订阅")
                                setStatusText(binding.tv1, "已订阅")
                                // The go button is re-checked because it depends on tv1 reading
                                // "已订阅".
                                updateGoButton(m)
                            }
                            dialog.smartDismiss()
                        }

                    }
                }
            }
        }
        binding.rzLl.setOnClickListener {
            // Once certified this does nothing. Otherwise the real-name screen opens, and the
            // userInfo observer set up in setData updates tv2 when that value changes.
            if (binding.tv2.text == "已认证") {
                return@setOnClickListener
            } else {
                launch<RealNameActivity>()
            }

        }
        binding.zjLl.setOnClickListener {
            if (binding.tv3.text == "已认证") {
                return@setOnClickListener
            } else {
                shareEntity?.let {
                    // Expert certification needs a subscription first. Checking tv1 as well covers
                    // a subscription made on this screen after the load, because
                    // userSubscribeStatus is not refreshed.
                    if (it.userSubscribeStatus.isSubscribe == "N" && binding.tv1.text != "已订阅") {
                        XPopup.Builder(this)
                            .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                                // Confirming subscribes, and on success subscribeCommunity itself
                                // opens the certification screen.
                                subscribeCommunity(it)
                            }
                            .show()
                        return@setOnClickListener
                    }
                    launch<CommunityAuthenticationActivity>(
                        "communityId" to it.survey.communityId.toLong(),
                        "userPower" to Gson().toJson(it.userSubscribeStatus)
                    )
                }
            }

        }
    }

    //订阅圈子
    private fun subscribeCommunity(m: ShareIntoEntity) {
        // Sends the same request as the subscribe row, and on success also continues to
        // CommunityAuthenticationActivity. A failure is silent apart from closing the dialog.
        lifecycleScope.launch {
            val dialog = AppUtils.showLoading(this@NewsDetailsActivity1)
            val request = RxHttp.postJson("/business/community/industry/subscribe")
                .add("communityId", m.survey.communityId.toLong())
                .toAwait<CommunityListRecommendEntityContent>()
            runCatching {
                request.await()
            }.onSuccess {
                ToastUtils.show("已订阅")
                setStatusText(binding.tv1, "已订阅")
                this@NewsDetailsActivity1.launch<CommunityAuthenticationActivity>(
                    "communityId" to m.survey.communityId.toLong(),
                    "userPower" to Gson().toJson(m.userSubscribeStatus)
                )
                updateGoButton(m)
            }
            dialog.smartDismiss()
        }

    }

    /**
     * This changes btnGo only when permission is "0"; other codes keep the state set by
     * setStatusButton or the default. Types "2" and "4" need tv1 and tv2 to show done, types "3"
     * and "5" need all three rows, and any other type stays disabled. For example, type "5" with
     * tv3 still reading "前往认证>>" gives alpha 0.5 and a disabled button.
     */
    private fun updateGoButton(it: ShareIntoEntity) {
        if (it.permission == "0") {
            when (it.type) {
                "2", "4" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证") {
                        binding.btnGo.alpha = 1f
                        binding.btnGo.isEnabled = true
                    } else {
                        binding.btnGo.alpha = .5f
                        binding.btnGo.isEnabled = false
                    }
                }

                "5" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        binding.btnGo.alpha = 1f
                        binding.btnGo.isEnabled = true
                    } else {
                        binding.btnGo.alpha = .5f
                        binding.btnGo.isEnabled = false
                    }
                }

                "3" -> {
                    if (binding.tv1.text == "已订阅" && binding.tv2.text == "已认证" && binding.tv3.text == "已认证") {
                        binding.btnGo.alpha = 1f
                        binding.btnGo.isEnabled = true
                    } else {
                        binding.btnGo.alpha = .5f
                        binding.btnGo.isEnabled = false
                    }
                }

                else -> {
                    binding.btnGo.alpha = .5f
                    binding.btnGo.isEnabled = false
                }
            }
        }
    }

    private fun setStatusButton(bgColor: String, text: String) {
        // Draws a solid background in bgColor with 4dp corners, then disables the button at half
        // opacity with the given label.
        binding.btnGo.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(bgColor))
            .setCornersRadius(DensityUtils.dpToPx(this@NewsDetailsActivity1, 4f))
            .build()
        binding.btnGo.alpha = .5f
        binding.btnGo.isEnabled = false
        binding.btnGo.text = text
    }

    private fun setData(it: ShareIntoEntity) {
        // Codes with no branch here, such as "0", keep the default "进入任务" label, so updateGoButton
        // decides their state.
        when (it.permission) {
            "2" -> setStatusButton("#F8333C", "被筛选掉")
            "1" -> setStatusButton("#3AA7FF", "待审核")
            "5" -> setStatusButton("#3AA7FF", "已奖励")
            "8" -> setStatusButton(
                "#3AA7FF", if (it.type == "6") {
                    "活动未开始"
                } else {
                    "任务未开始"
                }
            )

            "4" -> setStatusButton("#F8333C", "未审核通过")
            "3" -> setStatusButton("#F8333C", "配额已满")
        }
        // The type picks which rows are filled; types "3" and "5" show all three status rows.
        when (it.type) {
            "3", "5" -> {

                binding.titleTv.text = it.survey.name
                binding.endTimeTv.text = "截止时间：${AppUtils.formatTime(it.survey.endTimeTimestamp)}"
                binding.llXy.setVisible()
                binding.clJl.setVisible()
                binding.jfTv.text = "+${it.survey.jf}"
                binding.typeTv.text = it.community.name
                // Types "3" and "5" read userSubscribeStatus.isSubscribe, while types "2" and "4"
                // read the separate subscribe flag.
                if (it.userSubscribeStatus.isSubscribe == "Y") {
                    setStatusText(binding.tv1, "已订阅")
                } else {
                    setStatusText(binding.tv1, "前往订阅>>")
                }


                // The observer is tied to this activity's lifecycle. It fires with the current
                // userInfo once the activity is active and again on each change, and re-runs the
                // button check each time.
                SharedLiveData.userInfo.observe(this) { userInfo ->
                    if (userInfo.userAuth.isShiming == "Y") {
                        setStatusText(binding.tv2, "已认证")
                    } else {
                        setStatusText(binding.tv2, "前往认证>>")
                    }
                    updateGoButton(it)
                }
                // Either isExpert or isPersonal equal to "2" counts as certified.
                if (it.userSubscribeStatus.isExpert == "2" || it.userSubscribeStatus.isPersonal == "2") {
                    setStatusText(binding.tv3, "已认证")
                } else {

                    setStatusText(binding.tv3, "前往认证>>")
                }

                // The button is also checked straight away, because the observer only runs once
                // userInfo has a value and the lifecycle is active.
                updateGoButton(it)
            }

            "2", "4" -> {
                binding.titleTv.text = it.survey.name
                binding.endTimeTv.text = "截止时间：${AppUtils.formatTime(it.survey.endTimeTimestamp)}"
                binding.clJl.setVisible()
                binding.jfTv.text = "+${it.survey.jf}"

                binding.typeTv.text = it.community.name
                binding.llXy.setVisible()
                // The expert row is hidden because updateGoButton checks only tv1 and tv2 for
                // these types.
                binding.zjGroup.setGone()
                if (it.subscribe) {
                    setStatusText(binding.tv1, "已订阅")
                } else {
                    setStatusText(binding.tv1, "前往订阅>>")
                }
                SharedLiveData.userInfo.observe(this) { userInfo ->
                    if (userInfo.userAuth.isShiming == "Y") {
                        setStatusText(binding.tv2, "已认证")
                    } else {
                        setStatusText(binding.tv2, "前往认证>>")
                    }
                    updateGoButton(it)
                }

                updateGoButton(it)
            }

            "6", "1" -> {
                // Types "6" and "1" have no status rows and never call updateGoButton, so their
                // button state comes only from setStatusButton or the default.
                binding.titleTv.text = it.survey.name
                binding.endTimeTv.text = "截止时间：${AppUtils.formatTime(it.survey.endTimeTimestamp)}"
                binding.tvContent.setVisible()
                binding.tvContent.text = it.survey.content
                binding.clJl.setVisible()
                binding.jfTv.text = "+${it.survey.jf}"
            }
        }
    }

    private fun setStatusText(tv: TextView, text: String) {
        tv.text = text
        // Grey marks a finished state and dark marks a prompt. For example, "已订阅" turns #AAAAAA
        // and "前往订阅>>" turns #242424.
        if (text.contains("已")) {
            tv.setTextColor(Color.parseColor("#AAAAAA"))
        } else {
            tv.setTextColor(Color.parseColor("#242424"))
        }
    }
}
