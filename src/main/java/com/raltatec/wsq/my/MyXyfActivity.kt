/*
 * Shows the user's credit score screen. During setup it makes the status bar transparent. It then
 * posts to the score endpoint in a lifecycle-scoped coroutine and, only on success, fills in the
 * score, its level label, the profile fill rate, the activity counts and the update date. Three
 * entry buttons each send a click_btn tracking event with this page's id and their own button id
 * before opening another screen. Each resume sends an enter_page event for the same page.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import com.drake.spannable.addSpan
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drake.spannable.span.ColorSpan
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.databinding.AcMyXyfBinding
import com.raltatec.wsq.entity.UserScoreEntity
import com.raltatec.wsq.find.TaskTypeActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.utils.AppUtils
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.RxHttp

class MyXyfActivity : BaseVmVbActivity<AcMyXyfBinding>() {

    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        binding.back.setOnClickListener { onBackClick(it) }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the request
        // does not outlive the screen.
        lifecycleScope.launch {
            val await = RxHttp.postJson("/business/score/getUserScore")
                .toAwaitResponse<UserScoreEntity>()
            // runCatching turns a network or parsing error from await into a failed Result; with
            // no onFailure branch, the views simply keep their layout defaults.
            val result = runCatching { await.await() }

            result.onSuccess {
                // The score string is shown as-is, and for the label it is parsed to Int: 520
                // falls in 500..599, while anything below 400 or above 950 takes the else label.
                binding.tvScore.text = it.score
                // Map the credit score to its level label
                binding.tvScoreLevel.text = when (it.score.toInt()) {
                    in 400..499 -> "信用良好"
                    in 500..599 -> "信用优秀"
                    in 600..950 -> "信用极好"
                    else -> "信用一般"
                }

                // The rate arrives as a fraction, so 0.756 becomes 75.6 and toInt truncates it to
                // 75. That percentage is the only piece styled with the colour and 13dp size
                // spans, between two plain text runs.
                binding.tvFillRate.text = "您的个人资料填写率为".addSpan(
                    "${(it.infoFilloutRate.toFloat() * 100).toInt()}%",
                    arrayOf(ColorSpan("#333333"), AbsoluteSizeSpan(13, true))
                ).addSpan("，完善您的个人信息并进行专业认证，有助于提高信用分。")

                binding.tvAppInteractionNum.text = "${it.appInteractionNum}次"
                binding.tvSurveyViewNum.text = "${it.surveyViewNum}次"
                binding.tvCommunityVisitNum.text = "${it.communityVisitNum}次"
                binding.tvSurveyAnswerNum.text = "${it.surveyAnswerNum}次"
                binding.tvSurveyAnswerCompleteNum.text = "${it.surveyAnswerCompleteNum}次"

                // Same truncation as the fill rate: 0.999 shows as 99%, not 100%.
                binding.tvSurveyAnswerCompleteRate.text = "${(it.surveyAnswerCompleteRate.toFloat() * 100).toInt()}%"
                binding.tvUpdateTime.text = "更新于${AppUtils.formatDate(it.updateTimestamp, "yyyy年MM月dd日")}"
            }

        }

        // These listeners are set right after the request is started, so the buttons work while
        // the score is still loading.
        binding.goBasicInfo.setOnClickListener { openBasicInfo(it) }
        binding.goCommunity.setOnClickListener { openCommunity(it) }
        binding.goSurvey.setOnClickListener { openSurvey(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun openBasicInfo(view: View) {
        // A JSONException while building the event is caught and printed, so the navigation below
        // still runs.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P30003")
            jsonObject.put("btn_id", "B40028")
            AppUtils.track(jsonObject, "click_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        launch(BasicActivity::class.java, this, null)
    }

    private fun openCommunity(view: View) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P30003")
            jsonObject.put("btn_id", "B40029")
            AppUtils.track(jsonObject, "click_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        launch(MoreCommunityActivity::class.java, this, null)
    }

    private fun openSurvey(view: View) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P30003")
            jsonObject.put("btn_id", "B40030")
            AppUtils.track(jsonObject, "click_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The pairs after the null argument go to launch with the target class, fixing the survey
        // type at id "1" with its name, description text and two background image addresses.
        launch(
            TaskTypeActivity::class.java, this, null,
            "id" to "1",
            "name" to "网络问卷",
            "content" to "欢迎来到丰富多彩的问卷世界，在这里您可以通过回答不同行业和主题的问卷，充分表达自己的观点。您可以告诉我们购买手机时考虑的因素，也可以谈谈您对不同时尚品牌的偏好，有时还可以评价下厂家计划推出的新产品。亮出你的态度！影响消费产品生产厂家的决策！每个问卷大约5-20分钟，完成后还会有积分奖励哟！",
            "background1" to "https://oss.test.example/surveyType/fa1d195c-1182-4adf-8c6d-2797919c3293.png",
            "background2" to "https://oss.test.example/surveyType/47894d39-74f2-449a-91e8-99c69695da4f.png"
        )
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when returning from the screens opened above, so each return sends
        // another enter_page event.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P30003")
            AppUtils.track(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
