/*
 * Shows the result of a recommended survey task and offers to share it. On setup it starts a
 * server check that may show a rating prompt. It then reads the intent extras to label the share
 * buttons and to choose a result panel, which is either a thank-you message or a highlighted
 * points reward. Both share buttons call requestSharePassword, which fetches a string behind a
 * loading popup and passes it to TaskSharePop; the other three buttons only finish the activity.
 */
package com.raltatec.wsq.community.task

import android.content.Intent
import com.drake.spannable.replaceSpan
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.spannable.span.ColorSpan
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskResultBinding
import com.raltatec.wsq.entity.CheckPopupEntity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.showLoading
import app.launch.launch
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.RxHttp

class CommunityRecommendTaskResultActivity : BaseVmVbActivity<AcTaskResultBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // Runs on lifecycleScope, so it is cancelled when the activity is destroyed. runCatching
        // with no onFailure means any error just leaves the prompt unshown.
        lifecycleScope.launch {
            // Sends the platform and the installed versionName, and the response's isPopup alone
            // decides whether the rating prompt appears.
            RxHttp.get("/edge/app/check-popup")
                .add("platform", "Android")
                .add(
                    "version",
                    AppHolder.getInstance().packageManager.getPackageInfo(
                        AppHolder.getInstance().packageName,
                        0
                    ).versionName
                )
                .toAwaitResponse<CheckPopupEntity>()
                .runCatching { await() }
                .onSuccess {
                    // The confirm callback opens the store page. The mContent, mLeft and mClose
                    // views of the custom pop_service layout are changed after show() returns.
                    if (it.isPopup) {
                        val deal =
                            XPopup.Builder(this@CommunityRecommendTaskResultActivity)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asConfirm(
                                    "给示例应用五星好评吧",
                                    null,
                                    "",
                                    "",
                                    {
                                        // startActivity throws if no app handles the market: URI.
                                        // The exception is caught and printed, so the tap then
                                        // does nothing.
                                        try {
                                            val uri = Uri.parse("market://details?id=com.raltatec.wsq") // 替换包名
                                            val intent = Intent(Intent.ACTION_VIEW, uri)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(intent)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    },
                                    {},
                                    false,
                                    R.layout.pop_service
                                ).show()

                        // Replaces the body text so that the substring "五星" is drawn in #FF2D50.
                        deal.findViewById<TextView>(R.id.mContent).text = "给示例应用五星好评吧".replaceSpan("五星") {
                            ColorSpan(Color.parseColor("#FF2D50"))
                        }
                        // The left button leads to FeedbackActivity instead of the store, and it
                        // closes the prompt itself.
                        deal.findViewById<TextView>(R.id.mLeft).setOnClickListener{

                            launch(FeedbackActivity::class.java,this@CommunityRecommendTaskResultActivity,null);
                            deal.dismiss();

                        }

                        deal.findViewById<ImageView>(R.id.mClose).setOnClickListener{
                            deal.dismiss();
                        }
                    }
                }
        }

        // surveyId and communityId feed the share request, sh selects the reward wording, and
        // shareJf is the share bonus.
        val surveyId = intent.getStringExtra("surveyId")
        val communityId = intent.getStringExtra("communityId")
        var sh = intent.getStringExtra("sh")
        var shareJf = intent.getStringExtra("shareJf")
        // d and e get the same label: "0" gives the plain share text, and any other value shows
        // the bonus points.
        binding.d.text =
            if (shareJf == "0") "分享任务" else "点击分享任务拿奖励 +${shareJf} 积分"
        binding.e.text =
            if (shareJf != "0") "点击分享任务拿奖励 +${shareJf} 积分" else "分享任务"
        // The "success" branch reveals panel i with the reward text in j. The other listed types
        // reveal panel h with a message in k. Any other or missing type leaves both panels as the
        // layout set them.
        when (intent.getStringExtra("type")) {
            "配额已满" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，名额已满"
            }

            "已结束" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，任务已结束"
            }

            "success" -> {
                binding.i.visibility = View.VISIBLE
                var jf = intent.getStringExtra("jf")
                // When sh is "0", the text says the points are granted after review; otherwise it
                // says they were granted.
                if (sh == "0") {
                    val spannable =
                        SpannableString("审核通过后，发放${jf}积分奖励")
                    val unreadMessageSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    // The span covers jf plus the two characters before the final two. For jf "10"
                    // the length is 14, so the span runs from 8 to 12 and covers "10积分". jf must
                    // be present.
                    spannable.setSpan(
                        unreadMessageSpan,
                        spannable.length - 4 - jf!!.length,
                        spannable.length - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.j.text = spannable
                } else {
                    val spannable = SpannableString("获得${jf}积分奖励")
                    val unreadMessageSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    // The same offsets work because both strings end with the same four
                    // characters. For jf "10" the length is 8, giving the range 2 to 6.
                    spannable.setSpan(
                        unreadMessageSpan,
                        spannable.length - 4 - jf!!.length,
                        spannable.length - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.j.text = spannable
                }
            }

            "被筛选" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，条件不符"
            }
        }

        // g, b and c all only close the screen.
        binding.g.setOnClickListener {
            finish()
        }


        binding.b.setOnClickListener {
            finish()
        }
        binding.c.setOnClickListener {
            finish()
        }
        // Both share buttons, d and e, run the same request with the ids taken from the extras.
        binding.d.setOnClickListener {

            requestSharePassword(surveyId, communityId)

        }
        binding.e.setOnClickListener {
            requestSharePassword(surveyId, communityId)
        }

    }

    /**
     * Requests type "5" with possibly null ids. On success the returned string is shown in
     * TaskSharePop with no animation, and on failure nothing is shown.
     */
    fun requestSharePassword(surveyId: String?, communityId: String?) {
        lifecycleScope.launch {
            val loadingPopup = this@CommunityRecommendTaskResultActivity.showLoading()
            RxHttp.get("/business/v2/other/share/getPassword")
                .add("type", "5")
                .add("surveyId", surveyId)
                .add("communityId", communityId)
                .toAwaitResponse<String>()
                .runCatching { await() }
                .onSuccess {

                    XPopup.Builder(this@CommunityRecommendTaskResultActivity)
                        .animationDuration(0)
                        .asCustom(
                            TaskSharePop(
                                this@CommunityRecommendTaskResultActivity,
                                it
                            )
                        ).show()

                }

            // This runs after the awaited request whether it succeeded or failed, because
            // runCatching keeps exceptions from skipping this line.
            loadingPopup.dismiss()
        }
    }
}
