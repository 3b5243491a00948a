/*
 * Shows the result screen after a task, driven by extras on the launching intent. The "type" extra
 * picks either the success panel or the ended, screened-out or quota-full panel, and "shareJf"
 * sets both share labels. At the same time a coroutine asks the server whether to show a rating
 * popup, whose buttons lead to the market listing or to FeedbackActivity. Both share views call
 * getPassWord, which fetches a share string and shows it in TaskSharePop. Close, back and done all
 * just finish the activity.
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
import app.launch.launch
import com.drake.spannable.span.ColorSpan
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskResultBinding
import com.raltatec.wsq.entity.CheckPopupEntity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskSharePop
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

class TaskPlanResultActivity: BaseVmVbActivity<AcTaskResultBinding>() {


    fun onCloseClick(view: View) {
      finish()
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onDoneClick(view: View) {
       finish()
    }

    /**
     * Both share handlers ignore the view and pass the surveyId extra, which may be null, to
     * getPassWord.
     */
    fun onSurveyShareClick(surveyId: String?, view: View) {
        getPassWord(surveyId)
    }

    fun onSurveyShareTextClick(surveyId: String?, view: View) {
        getPassWord(surveyId)
    }

    override fun onSetup(ablock: Bundle?) {
        lifecycleScope.launch {
            // only the network call itself is guarded; building the request is not
            val result = RxHttp.postForm("/edge/app/check-popup")
                    .add("platform",  "Android")
                    .add("version", AppHolder.instance.packageManager.getPackageInfo(AppHolder.instance.packageName, 0).versionName).toResponse<CheckPopupEntity>()
                    .let { runCatching { it.await() } }
                    .getOrNull()
            // A null result covers both a failed request and an empty response, so the popup
            // appears only when the server answers with isPopup set.
            if(result!=null&&result.isPopup){
               var basePopupView = XPopup.Builder(this@TaskPlanResultActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("给示例应用五星好评吧",null,"","",
                        {
                            // The catch stops the app from crashing when no installed app can
                            // handle a market: URI.
                            try {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raltatec.wsq"))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, {
                        }, false, 2131427514)
                    .show();
                // replaceSpan colors only the "五星" substring of the prompt text.
                basePopupView.findViewById<TextView>(R.id.btnContent).text = "给示例应用五星好评吧".replaceSpan("五星") { ColorSpan(Color.parseColor("#FF2D50"))}
                // This listener replaces the left button's behavior: it opens FeedbackActivity,
                // then dismisses the popup.
                basePopupView.findViewById<TextView>(R.id.btnLeft).setOnClickListener {
                    launch(
                        FeedbackActivity::class.java,this@TaskPlanResultActivity, null)
                    basePopupView.dismiss();
                }
                basePopupView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                    basePopupView.dismiss();
                }
            }
        }
        val surveyId = intent.getStringExtra("surveyId")
        val sh = intent.getStringExtra("sh")
        var shareJf = intent.getStringExtra("shareJf");
        var tvShare=binding.d;
        // A value of exactly "0" shows the plain share label. Any other value, including a missing
        // one, is put into the reward text.
        tvShare.setText(if(shareJf.equals("0")){"分享任务"}else{"点击分享任务拿奖励 +${shareJf} 积分"})
        var tvShareText=binding.e
        tvShareText.setText(if(shareJf.equals("0")){"分享任务"}else{"点击分享任务拿奖励 +${shareJf} 积分"})
        // If the type matches none of these branches, neither panel is made visible and the result
        // text is left unset.
        when (intent.getStringExtra("type")) {
            "success" -> {
                binding.i.visibility=View.VISIBLE
                var jf=intent.getStringExtra("jf");
                // A sh value of "0" picks the wording in which points are granted after review.
                // Any other value describes the points as already granted.
                if(sh.equals("0")){
                   val string = SpannableString("审核通过后，发放${jf}积分奖励" )
                    val colorSpan1 = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    // The span starts where jf begins and ends before the last two characters, so
                    // it covers jf plus "积分". For example, "获得10积分奖励" has length 8, so start =
                    // 8-4-2 = 2 and end = 6, which colors "10积分".
                    string.setSpan(colorSpan1, string.length - 4 - jf!!.length, string.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.j.setText(string)
                }else{
                    val string = SpannableString("获得${jf}积分奖励" )
                    val colorSpan1 = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    string.setSpan(colorSpan1, string.length - 4 - jf!!.length, string.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.j.setText(string)
                }

            }
            "已结束" -> {
                binding.h.visibility=View.VISIBLE
                binding.k.setText("感谢您的参与，任务已结束")
            }
            "被筛选" -> {
                binding.h.visibility=View.VISIBLE
                binding.k.setText("感谢您的参与，条件不符")
            }
            "配额已满" -> {
                binding.h.visibility=View.VISIBLE
                binding.k.setText("感谢您的参与，名额已满")
            }
        }
        binding.g.setOnClickListener {
            onCloseClick(it)
        }
        binding.b.setOnClickListener {
            onBackClick(it)
        }
        binding.c.setOnClickListener {
            onDoneClick(it)
        }
        binding.d.setOnClickListener {
            onSurveyShareClick(surveyId,it)
        }
        binding.e.setOnClickListener {
            onSurveyShareTextClick(surveyId,it)
        }

    }

    fun getPassWord(surveyId:String?) {
        lifecycleScope.launch {
            val loadingPopupView = AppUtils.showLoading(this@TaskPlanResultActivity)
            // runCatching turns any request failure into null, and in that case no share popup is
            // shown.
            val data = runCatching {
                RxHttp.postForm("/business/v2/other/share/getPassword")
                    .add("type", "8")
                    .add("surveyId", surveyId)
                    .toResponse<String>()
                    .await()
            }.getOrNull()
            if (data != null) {
                XPopup.Builder(this@TaskPlanResultActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(this@TaskPlanResultActivity,data))
                    .show()
            }
            //关闭popup
            loadingPopupView.dismiss();
        }

    }

}
