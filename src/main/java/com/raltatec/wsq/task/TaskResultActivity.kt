/*
 * Shows the outcome screen for a task: it reads the result type, reward points and share points
 * from the launching Intent, fills either the fail or the success layout, and wires up the back,
 * close, dismiss and two share buttons. A coroutine also asks the server whether to show a rating
 * popup. If the server says yes, it builds that popup with a highlighted title, a feedback action
 * and a close action. Both share buttons end in getPassWord, which fetches a share password for
 * the survey and opens TaskSharePop with it.
 */
package com.raltatec.wsq.task

import android.content.Intent
import com.drake.spannable.replaceSpan
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskSharePop
import app.launch.launch
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class TaskResultActivity : BaseVmVbActivity<AcTaskResultBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // The launched block runs until its network await suspends, then the rest of onSetup
        // continues, so the popup is built only after the response arrives.
        lifecycleScope.launch {
            val url = "/edge/app/check-popup"
            val request = RxHttp
                .get(url)
                .add("platform","Android")
                .add("version",AppHolder.instance.packageManager.getPackageInfo(AppHolder.instance.packageName, 0).versionName)
            val await = request.toAwaitResponse<CheckPopupEntity>()
            // runCatching turns any request or parse failure into null, so an error just means no
            // popup is shown.
            val data: CheckPopupEntity? = runCatching { await.await() }.getOrNull()
            if (data!=null&& data.isPopup){
                val popupView = XPopup.Builder(this@TaskResultActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("给玩数圈五星好评吧", null, "", "", {
                        // Opening the market URI can fail when no app handles it, so startActivity
                        // is wrapped and any exception is only printed.
                        val uri = Uri.parse("market://details?id=com.raltatec.wsq")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, {}, false, R.layout.nimic_pmpc_layout_update_app)
                    .show()

                // 设置标题中的高亮部分颜色
                val title = popupView.findViewById<TextView>(R.id.tv_head)
                // replaceSpan colors only the "五星" substring of the title text.
                val spannedText = "给玩数圈五星好评吧".replaceSpan("五星") { ColorSpan(Color.parseColor("#FF2D50")) }
                title.text = spannedText

                // This view inside the popup layout gets its own listener, which opens
                // FeedbackActivity and then dismisses the popup.
                val ok = popupView.findViewById<TextView>(R.id.dialog_pf_text_view)
                ok.setOnClickListener {
                    launch(FeedbackActivity::class.java,this@TaskResultActivity, null)
                    popupView.dismiss()
                }
                val cancel = popupView.findViewById<ImageView>(R.id.iv_dismiss)
                cancel.setOnClickListener {
                    popupView.dismiss()
                }
            }
        }
        val surveyId = intent.getStringExtra("surveyId")
        var sh = intent.getStringExtra("sh")
        var shareJf = intent.getStringExtra("shareJf")
        // The two share labels apply opposite tests to the same value, so they always show the
        // same text, and only the exact string "0" selects the plain label.
        binding.tvShare.text = if (shareJf=="0") "分享任务" else "点击分享任务拿奖励 +${shareJf} 积分"
        binding.tvShareReward.text = if (shareJf!="0") "点击分享任务拿奖励 +${shareJf} 积分" else "分享任务"
        val type = intent.getStringExtra("type")
        // A null type skips this block, and any value other than the four cases below leaves both
        // result layouts as they were.
        type?.let {
            when(it){
                "已结束"->{
                    binding.layoutFail.visibility = View.VISIBLE
                    binding.tvFailReason.text = "感谢您的参与，任务已结束"
                }
                "配额已满"->{
                    binding.layoutFail.visibility = View.VISIBLE
                    binding.tvFailReason.text = "感谢您的参与，名额已满"
                }
                "被筛选"->{
                    binding.layoutFail.visibility = View.VISIBLE
                    binding.tvFailReason.text = "感谢您的参与，条件不符"
                }
                "success"->{
                    binding.layoutSuccess.visibility = View.VISIBLE
                    val jf = intent.getStringExtra("jf")
                    // An sh value of "0" selects the pending-review wording, and any other value,
                    // including null, selects the already-granted wording.
                    if (sh=="0"){
                        // The template ends with four fixed characters. So start = length - 4 -
                        // jf.length lands on the first character of jf, and end = length - 2 stops
                        // after the next two characters. For example, jf "50" gives length 14 and
                        // span 8 to 12, coloring "50积分". jf!! throws if the extra is missing.
                        val text = SpannableString("审核通过后，发放${jf}积分奖励")
                        // 创建前景色 Span，设置颜色为红色
                        val redSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                        // 核心逻辑：设置 Span 的范围
                        // setSpan(要设置的 Span, 开始位置, 结束位置, 标志位)

                        // 应用颜色 Span 到 SpannableString
                        text.setSpan(
                            redSpan,
                            text.length-4-jf!!.length,
                            text.length - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE // 标志位：在范围两端插入的文本不应用该 Span
                        )
                        binding.tvReward.text=text
                    }else{
                        // This uses the same span rule with a two-character prefix: jf "50" gives
                        // length 8 and span 2 to 6.
                        val text = SpannableString("获得${jf}积分奖励")
                        val redSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                        text.setSpan(
                            redSpan,
                            text.length-4-jf!!.length,
                            text.length - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.tvReward.text=text
                    }
                }
            }
        }

        // Back, close and dismiss all simply finish the activity.
        binding.btnBack.setOnClickListener {
            onBackClick(it)
        }
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
        binding.btnDismiss.setOnClickListener {
            onDismissClick(it)
        }
        binding.tvShare.setOnClickListener {
            onSharePasswordClick(surveyId,it)
        }
        binding.tvShareReward.setOnClickListener {
            onShareRewardClick(surveyId,it)

        }
    }
    fun onBackClick(view: View) {
        finish()
    }


    fun onCloseClick(view: View) {
        finish()
    }


    fun onDismissClick(view: View) {
        finish()
    }


    /**
     * Both share handlers ignore the clicked view and forward the survey id to getPassWord.
     */
    fun onSharePasswordClick(surveyId:String?,view: View) {
        getPassWord(surveyId)
    }


    fun onShareRewardClick(surveyId:String?,view: View) {
        getPassWord(surveyId)
    }
     /**
      * Shows a loading dialog and requests the share password for surveyId with type 1. It opens
      * TaskSharePop only when a non-null body comes back. runCatching swallows a failed call, so
      * the loading dialog is dismissed on every path.
      */
     fun getPassWord(surveyId: String?){
        lifecycleScope.launch {
            val loadingDialog = AppUtils.showLoading(this@TaskResultActivity)
            val url = "/business/v2/other/share/getPassword"
            val request = RxHttp
                .get(url)
                .add("type","1")
                .add("surveyId",surveyId)
            val await = request.toAwaitResponse<String>()
            val data: String? = runCatching { await.await() }.getOrNull()
            if (data!=null){
                XPopup.Builder(this@TaskResultActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(this@TaskResultActivity, data))
                    .show()
            }

            loadingDialog.dismiss()
        }
    }
}
