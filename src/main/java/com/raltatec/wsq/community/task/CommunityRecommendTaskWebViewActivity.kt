package com.raltatec.wsq.community.task

import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.lxj.xpopup.XPopup
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskWebviewBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Community plan survey in a WebView (the "hd" URL). The survey engine's return URLs
 * (/business/community/call/ssi/success, fail, quotafull) drop the survey from the cached feeds and
 * search results and open CommunityRecommendTaskResultActivity; error opens CommunityErrorActivity.
 */
class CommunityRecommendTaskWebViewActivity : BaseVmVbActivity<AcTaskWebviewBinding>() {

    private lateinit var webView: WebView

    private val surveyId by lazy { intent.getStringExtra("surveyId").toString() }
    private val communityId by lazy { intent.getStringExtra("communityId").toString() }

    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.instance.addActivity(this)
        webView = WebView(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        binding.webContainer.addView(webView)
        binding.titleText.text = intent.getStringExtra("name")
        binding.backButton.setOnClickListener { finish() }
        binding.shareButton.setOnClickListener {
            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@CommunityRecommendTaskWebViewActivity)
                RxHttp.get("/business/v2/other/share/getPassword")
                    .add("type", "5")
                    .add("surveyId", surveyId)
                    .add("communityId", communityId)
                    .toAwait<String>()
                    .awaitResult()
                    .onSuccess {
                        XPopup.Builder(this@CommunityRecommendTaskWebViewActivity).animationDuration(0)
                            .asCustom(TaskSharePop(this@CommunityRecommendTaskWebViewActivity, it)).show()
                    }
                loading.dismiss()
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val outcome = listOf("success" to "success", "fail" to "被筛选", "quotafull" to "配额已满", "error" to "")
                    .firstOrNull { url.contains("/business/community/call/ssi/${it.first}") }
                if (outcome == null) view.loadUrl(url) else finishSurvey(outcome.second)
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) binding.progressBar1.setGone() else binding.progressBar1.setVisible()
                binding.progressBar1.progress = newProgress
            }
        }
        val url = intent.getStringExtra("hd")
        if (url != null) webView.loadUrl(url)
    }

    /** Ends the survey with the result type shown by the result page; "" is the engine's error. */
    private fun finishSurvey(type: String) {
        if (type.isEmpty()) {
            launch(CommunityErrorActivity::class.java, this, null)
        } else {
            val done = { item: ListFlowEntity -> item.homePageType == "10" && item.projectSurveyDto.surveyId == surveyId }
            SharedLiveData.primaryFlowList.value?.let { SharedLiveData.setPrimaryFlowList(it.filterNot(done)) }
            SharedLiveData.secondaryFlowList.value?.let { SharedLiveData.setSecondaryFlowList(it.filterNot(done)) }
            SharedLiveData.searchTaskUrl.value?.let { search ->
                search.communityProjectSurveys.removeAll { it.surveyId == surveyId }
                SharedLiveData.searchTaskUrl.value = search
            }
            startActivity(
                Intent(this, CommunityRecommendTaskResultActivity::class.java)
                    .putExtra("surveyId", surveyId)
                    .putExtra("communityId", communityId)
                    .putExtra("jf", intent.getStringExtra("jf"))
                    .putExtra("shareJf", intent.getStringExtra("shareJf"))
                    .putExtra("sh", intent.getStringExtra("sh"))
                    .putExtra("type", type)
            )
        }
        AppHolder.instance.finishActivities()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webContainer.removeAllViews()
        if (::webView.isInitialized) webView.destroy()
    }
}
