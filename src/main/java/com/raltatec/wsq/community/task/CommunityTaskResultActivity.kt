/*
 * Shows the result screen after a community task. The intent's "type" extra chooses which result
 * panel and message appear. The two share buttons fetch a share password and open a share popup,
 * and three other buttons finish the activity. Alongside this, onSetup asks the server whether to
 * prompt for a rating. If it should, a dialog offers a store link, a route to FeedbackActivity and
 * a close button. Both network calls run in lifecycleScope and do nothing visible when they fail.
 */
package com.raltatec.wsq.community.task

import android.content.Intent
import com.drake.spannable.replaceSpan
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.net.toUri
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


import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.RxHttp

class CommunityTaskResultActivity : BaseVmVbActivity<AcTaskResultBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // The coroutine suspends at the await, so the rest of onSetup binds the screen without
        // waiting for the rating check.
        lifecycleScope.launch {
            // 1. 执行网络请求
            val versionName = AppHolder.instance.packageManager.getPackageInfo(AppHolder.instance.packageName,0).versionName
            // runCatching turns any request failure into a null result, so the rating dialog is
            // simply not shown.
            val result = runCatching {
                RxHttp.get("/edge/app/check-popup")
                    .add("platform","Android")
                    .add("version",versionName)
                    .toAwaitResponse<CheckPopupEntity>().await()
            }

            // 2. 处理返回结果
            result.getOrNull()?.let { data ->
                if(data.isPopup){
                    // Back presses and outside taps are disabled, so the only ways out are the
                    // confirm action, the cjTv link or the xButton.
                    val popupView = com.lxj.xpopup.XPopup.Builder(this@CommunityTaskResultActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm("给趣答圈五星好评吧", null, "", "", {
                            try {
                                // The store intent is wrapped in try/catch because startActivity
                                // throws when no app on the device handles the market scheme.
                                val intent = Intent(Intent.ACTION_VIEW, "market://details?id=com.raltatec.wsq".toUri())
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, {}, false, R.layout.dialog_pj_layout)
                        .show()
                    // The custom layout's text is replaced after show() with a version where only
                    // the word "五星" is colored.
                    popupView.findViewById<TextView>(R.id.contentTv).text = "给趣答圈五星好评吧".replaceSpan("五星") {
                        ColorSpan((Color.parseColor("#FF2D50")))
                    }
                    popupView.findViewById<TextView>(R.id.cjTv).setOnClickListener({
                        launch(FeedbackActivity::class.java,this@CommunityTaskResultActivity, null)
                        popupView.dismiss()
                    })
                    popupView.findViewById<ImageView>(R.id.xButton).setOnClickListener({
                       popupView.dismiss()
                    })
                }
            }
        }
        // These extras are read once here and captured by the click listeners below, so
        // getPassWord always gets the values the activity was started with.
        val surveyId = intent.getStringExtra("surveyId")
        val communityId = intent.getStringExtra("communityId")
        val sh = intent.getStringExtra("sh")
        val shareJf = intent.getStringExtra("shareJf")
        // Both share labels end up with the same text: the plain label when shareJf is "0",
        // otherwise the reward label with shareJf's value.
        binding.d.text = if (shareJf == "0")"分享任务" else "点击分享任务拿奖励 +${shareJf} 积分"
        binding.e.text = if (shareJf != "0")"点击分享任务拿奖励 +${shareJf} 积分"else "分享任务"
        // Only "success" fills panel i; the other three known types show panel h with a message in
        // k. Any other value leaves both panels as the layout defines them.
        when (intent.getStringExtra("type")){
            "success" -> {
                binding.i.visibility = View.VISIBLE
                val jf = intent.getStringExtra("jf")
                if (sh == "0") {
                    val str = "审核通过后，发放${jf}积分奖励"
                    val spannable = SpannableString(str)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    // The string ends with four fixed characters, so start is where jf begins and
                    // end stops after "积分". For example, jf "50" gives "获得50积分奖励" (length 8),
                    // start 8-4-2=2 and end 6, which colors "50积分". A missing jf extra makes jf!!
                    // throw.
                    val start = str.length-4-jf!!.length
                    val end = str.length-2
                    spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.j.text = spannable
                }else {
                    val str = "获得${jf}积分奖励"
                    val spannable = SpannableString(str)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#F8333C"))
                    val start = str.length-4-jf!!.length
                    val end = str.length-2
                    spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.j.text = spannable
                }
            }
            "被筛选" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，条件不符"
            }
            "配额已满" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，名额已满"
            }
            "已结束" -> {
                binding.h.visibility = View.VISIBLE
                binding.k.text = "感谢您的参与，任务已结束"
            }
        }
        // The g, b and c buttons all just close the screen.
        binding.g.setOnClickListener {
            finish()
        }
        binding.b.setOnClickListener {
            finish()
        }
        binding.c.setOnClickListener {
            finish()
        }
        binding.d.setOnClickListener {
            getPassWord(surveyId,communityId)
        }
        binding.e.setOnClickListener {
            getPassWord(surveyId,communityId)
        }
    }
    /**
     * The request passes surveyId and communityId exactly as given, including null. On success,
     * the returned string goes straight into TaskSharePop, with no animation.
     */
    fun getPassWord(surveyId:String?,communityId:String?){
        lifecycleScope.launch {
            val loadingPopup = this@CommunityTaskResultActivity.showLoading()
            val result = runCatching {
                RxHttp.get("/business/v2/other/share/getPassword")
                    .add("type","2")
                    .add("surveyId",surveyId)
                    .add("communityId",communityId)
                    .toAwaitResponse<String>()
                    .await()
            }
            // On failure nothing is shown, but the loading popup below is still dismissed.
            result.onSuccess {
                com.lxj.xpopup.XPopup.Builder(this@CommunityTaskResultActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(context = this@CommunityTaskResultActivity,it)).show()
            }
            loadingPopup.dismiss()
        }
    }
}
