/*
 * Hosts a WebView whose content is chosen by the hd extra: a fixed rule page, a PDF downloaded and
 * shown in pdfView, an e-sign page whose URL comes from the server, any other string loaded as a
 * URL, or a customer-service chat page through the second lambda of ifNotNullElse. The activity
 * registers itself as the script object Android, so page scripts call its @JavascriptInterface
 * methods to open native screens, share to WeChat, toggle the title bar or refresh the shared user
 * info. Community result URLs are caught both by shouldOverrideUrlLoading and by interceptUrl, and
 * both paths open the same result screens and then finish. onSetup must call initWebView before
 * configureWebView, because the latter uses the webview field that the former creates. Screens
 * started through startActivityLauncher reload the page when they return result code 1001.
 */
package com.raltatec.wsq.base

import com.permissionx.guolindev.PermissionX
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.drake.logcat.LogCat
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.CommunitySsiTaskResultActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.AcWebviewBinding
import com.raltatec.wsq.entity.GoToCommunityEntity
import com.raltatec.wsq.entity.GoToTaskDetailEntity
import com.raltatec.wsq.entity.ShareEntity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.integral.IntegralRecordActivity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.RewardActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.task.ErrorActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.QXPopup
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.ifNotNullElse
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

import app.launch.activityExtra
import app.launch.launch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import org.json.JSONException
import org.json.JSONObject

import rxhttp.toAwait
import rxhttp.async
import rxhttp.toDownloadFlow
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

import java.io.File

/**
 * The opt-in is needed because typeOf<T>().javaType supplies ResponseParser with the response type
 * for every request in this class.
 */
@OptIn(ExperimentalStdlibApi::class)
class WebViewActivity : BaseVmVbActivity<AcWebviewBinding>() {
    /**
     * The view is built in code by initWebView, so reading this field before onSetup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webview: WebView
    /**
     * A known key picks a fixed page or server flow in onSetup, and any other value is loaded
     * directly as a URL.
     */
    private var hd by activityExtra<String?>()
    /**
     * This value is only sent as referrer_id in the pageview_act event, and only when activityId
     * is set.
     */
    private val referrerId by activityExtra<String?>()
    /**
     * When this is non-null, it triggers tracking and the click-count request in onSetup's URL
     * branch and tracking in onResume. onSetup converts it with toInt, so it must hold an integer
     * string.
     */
    private val activityId by activityExtra<String?>()
    /**
     * This only decides the type sent with the click-count request: 1 when it is null or the text
     * "null", otherwise 2.
     */
    private val communityId by activityExtra<String?>()
    /**
     * The share button is visible only when this equals "1".
     */
    private val activityType by activityExtra<String?>()
    /**
     * Page script fills this through setCommunityName, and it is passed as the name extra to the
     * result screens. It stays empty if the page never sets it.
     */
    private var communityName=""

    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until the picker
     * result or the permission denial answers it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Answers the stored callback with the picked uri wrapped in an array, or with null when the
     * picker was cancelled, so the page's pending chooser request is always answered.
     */
    private val contentLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        fileCallback?.apply {
            if (uri != null) {
                onReceiveValue(arrayOf(uri))
            } else {
                onReceiveValue(null)
            }
        }
    }

    /**
     * Reloads the page only when the launched screen returns 1001, so changes made there show up
     * in the web content.
     */
    private val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 1001) {
                webview.reload()
            }
        }

    /**
     * Posts to the PDF download endpoint and parses the body as a String. tryAwait yields null
     * instead of throwing on failure, and the caller checks for that before downloading.
     */
    private suspend fun fetchPdfUrl(scope: CoroutineScope): String? {
        val url = RxHttp.postJson("edge/esign/download-pdf")
        val deferred = url.toAwait(ResponseParser<String>(typeOf<String>().javaType)).async(scope)
        return deferred.tryAwait()
    }

    /**
     * Creates the WebView, wires the share and back buttons, and adds the view into webContainer.
     */
    private fun initWebView() {
        webview = WebView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        binding.imgShare.apply {
            setVisibility(if (activityType=="1") View.VISIBLE else View.GONE)
            setOnClickListener {
                // The result comes back JSON-encoded, so a missing value arrives as the text
                // "null". The expected shape is an object with shareData holding title, link,
                // imgUrl and summary, and a missing key makes getString throw JSONException.
                webview.evaluateJavascript("javascript:EQS.getShare()") {
                    LogCat.d(it)
                    if (it != "" && it != "null" && it != null) {
                        val jsonObject = JSONObject(it)
                        jsonObject.getString("type")
                        val json = jsonObject.getJSONObject("shareData")
                        val shareTitle = json.getString("title")
                        val shareUrl = json.getString("link")
                        val shareImg = json.getString("imgUrl")
                        val shareContent = json.getString("summary")
                        // The check runs before any message is built, so without WeChat installed
                        // only the toast appears.
                        if (!AppHolder.api.isWXAppInstalled) {
                            ToastUtils.show("您还未安装微信客户端！")
                            return@evaluateJavascript
                        }
                        val webPage = WXWebpageObject()
                        webPage.webpageUrl = shareUrl
                        val msg = WXMediaMessage(webPage)
                        msg.title = shareTitle //标题
                        msg.description = shareContent
                        // Sending is deferred to ShareThumbTarget, which attaches the thumbnail
                        // and sends the request once Glide has loaded imgUrl.
                        Glide.with(this@WebViewActivity).asBitmap().load(shareImg)
                            .into(ShareThumbTarget(msg))
                        // This tells the page the share succeeded right after starting the image
                        // load. It does not wait for the request to be sent.
                        webview.loadUrl("javascript:EQS.shareSuccess()")
                    }

                }


            }

        }
        binding.webContainer.addView(webview)
        // The back button first walks web history and closes the screen only when there is none
        // left.
        binding.backButton.setOnClickListener {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun configureWebView() {
        webview.addJavascriptInterface(this, "Android")
        webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            // With a wide viewport and overview mode, the page is laid out at its own viewport
            // width and scaled to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The callback is stored before the permission prompt, so either contentLauncher
                // or the denial branch can answer it later.
                fileCallback = filePathCallback
                // The explanation popup stays on screen while the system permission request runs,
                // and it is dismissed in both outcomes.
                val popup = com.lxj.xpopup.XPopup.Builder(this@WebViewActivity)
                    .animationDuration(0)
                    .asCustom(
                        QXPopup(
                            this@WebViewActivity,
                            "存储权限",
                            "存储权限:允许App读取存储中的图片、文件等内容，主要用于帮助您上传头像等图片、文件、音频、视频等功能"
                        )
                    )
                    .show()
                PermissionX.init(this@WebViewActivity)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(
                            deniedList,
                            "需要您同意本地存储权限才能正常使用",
                            "同意",
                            "取消"
                        )
                    }
                    .onForwardToSettings { scope, deniedList ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")

                    }
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            popup.dismiss()
                            contentLauncher.launch("image/*")

                        } else {
                            popup.dismiss()
                            // Answering null cancels the page's pending chooser request when
                            // storage permission is refused.
                            fileCallback?.apply {
                                onReceiveValue(null)
                            }

                        }
                    }
                // Returning true tells WebView that this client shows the chooser and will answer
                // the callback itself.
                return true
            }

            // At 100 the bar hides and the toolbar takes the page title. Any lower value shows the
            // bar at that value, so 40 shows the bar at 40.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    binding.titleText.text = view?.title
                    binding.progressBar.setVisibility(View.GONE)
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE)
                    binding.progressBar.setProgress(newProgress)
                }
            }
        }
        webview.webViewClient = object : WebViewClient() {
            // Fragments are tested with contains from top to bottom, so a match can sit anywhere
            // in the URL, including its query, and the first match wins. Each matched case returns
            // true, so the WebView never loads those URLs itself.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // A successful community call opens the result screen with type success and the
                // current community name. finish closes this page so going back does not return to
                // it.
                if (url.contains("/business/community/call/success")) {
                    val intent =
                        Intent(
                            this@WebViewActivity,
                            CommunitySsiTaskResultActivity::class.java
                        )
                    intent.putExtra("name", communityName)
                    intent.putExtra("type", "success")
                    this@WebViewActivity.startActivity(
                        intent
                    )
                    this@WebViewActivity.finish()
                    return true

                } else if (url.contains("/business/community/call/fail")) {
                    // The fail and quotafull cases reuse the result screen and differ only in the
                    // type text they pass.
                    this@WebViewActivity.startActivity(
                        Intent(
                            this@WebViewActivity,
                            CommunitySsiTaskResultActivity::class.java
                        ).putExtra("type", "被筛选").putExtra("name", communityName)
                    )
                    this@WebViewActivity.finish()
                    return true
                } else if (url.contains("/business/community/call/quotafull")) {
                    this@WebViewActivity.startActivity(
                        Intent(
                            this@WebViewActivity,
                            CommunitySsiTaskResultActivity::class.java
                        ).putExtra("type", "配额已满").putExtra("name", communityName)
                    )
                    this@WebViewActivity.finish()
                    return true
                } else if (url.contains("/business/community/call/error")) {
                    // An error opens ErrorActivity without extras and closes this page.
                    this@WebViewActivity.startActivity(
                        Intent(
                            this@WebViewActivity,
                            ErrorActivity::class.java
                        )
                    )
                    this@WebViewActivity.finish()
                    return true

                } else if (url.contains("/edge/esign/call-page")) {
                    // Marks the cached user as having a signed PDF and republishes it. The screen
                    // closes only if user info is cached, but the URL is consumed either way.
                    SharedLiveData.userInfo.value?.let {
                        it.userAuth.isPdf="Y"
                        SharedLiveData.setUserInfo(it)
                        this@WebViewActivity.finish()
                    }
                    return true
                }

                else if (url.contains("https://sample-panel.eqxiu.example")) {
                    // The inviteCode and app channel are appended with &, so the incoming URL is
                    // expected to carry a query already. With no cached user, interpolation writes
                    // the text null as the code.
                    webview.loadUrl("$url&code=${SharedLiveData.userInfo.value?.inviteCode}&activityChannel=app")
                    return true
                }
                try {
                    // Links with the weixin scheme are handed to the system. If startActivity
                    // throws, false is returned so the WebView handles the URL itself.
                    if (url.startsWith("weixin://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }

                // Every other URL is loaded explicitly in this same WebView and reported as
                // handled.
                webview.loadUrl(url)
                return true

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Setting the title again here covers pages whose title is not yet set when
                // progress reaches 100.
                binding.titleText.text = view?.title
            }
        }
    }

    /**
     * Sets up the view before configuring it, then chooses the content from hd.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        initWebView()
        configureWebView()
        LogCat.d(hd)
        hd.ifNotNullElse({
            // Fixed-rule keys load static pages, the two e-sign keys go through the server, and
            // any unmatched value is treated as the URL to open.
            when (val page = it.toString()) {
                "第三方SDK说明" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/sdk.html")
                }

                "兑换" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/ExchangeRules.html")
                }

                "推荐" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/referrerRule.html")
                }

                "查看" -> {
                    // fetchPdfUrl returns null on failure, and nothing is shown then. Otherwise
                    // the file is downloaded under the app's external files directory, and the
                    // value the download flow emits is used as the local path that pdfView opens
                    // at page 0. runCatching swallows any exception from the request or the
                    // download.
                    lifecycleScope.launch {
                        runCatching {
                        val url = fetchPdfUrl(this)
                        if (url != null) {
                            RxHttp.get(url)
                                .toDownloadFlow(getExternalFilesDir("")?.path + "/星河协议.pdf")
                                .collect {
                                    binding.pdfView.setVisibility(View.VISIBLE)
                                    binding.pdfView.fromFile(File(it.toString()))
                                        .defaultPage(0)
                                        .enableSwipe(true)
                                        .onLoad {
                                            binding.titleText.text = "星河协议详情"
                                        }
                                        .load()

                                }

                        }
                        }
                    }
                }

                "活动" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/ActivityRules.html")
                }

                "签署" -> {
                    // Posts to create-sign and loads the returned URL. When signing reaches an
                    // /edge/esign/call-page URL, the client above marks isPdf and closes this
                    // screen. A failed request leaves the WebView empty.
                    lifecycleScope.launch {
                        runCatching {
                            val url = RxHttp.postJson("edge/esign/create-sign")
                            url.toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
                        }.onSuccess {
                            webview.loadUrl(it)
                        }

                    }
                }

                "应用权限说明" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/yysm.html")
                }

                "注销协议" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/zxxy.html")
                }

                "用户协议" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/yhxy.html")
                }

                "隐私协议" -> {
                    webview.loadUrl("https://www.sample-panel.example/xieyi/xinghe/yszc.html")
                }

                else -> {
                    // Any other hd value is loaded as a URL. With an activityId, a pageview event
                    // and a click-count update follow.
                    webview.loadUrl(page)
                    activityId?.let { id ->
                        try {
                            val eventProperties =
                                JSONObject()
                            eventProperties.put("page_id", "P40003")
                            // The id goes into the event as an Int, while onResume sends the raw
                            // string under the same key.
                            eventProperties.put("activity_id", id.toInt())
                            eventProperties.put("referrer_id", referrerId)
                            AppUtils.track(eventProperties,"pageview_act")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The click-count request runs without blocking the page load, and
                        // tryAwait discards any failure.
                        lifecycleScope.launch {
                            val url = RxHttp.postJson("/business/activity/updateActivityClickNum")
                            var params = url.add("activityId", id.toInt())
                                .add(
                                    "type", if (communityId == null || communityId == "null") {
                                        1
                                    } else {
                                        2
                                    }
                                )
                            params.toAwait(ResponseParser<String>(typeOf<String>().javaType)).tryAwait()
                        }
                    }



                }
            }
        }, {
            // The chat page loads at once, and a customer-service record is posted alongside it.
            // The result of that post is ignored.
            webview.loadUrl("https://c-YOUR_COMPANY_ID.p.easyliao.com/live/chat.do?c=YOUR_COMPANY_ID&g=YOUR_GROUP_ID&config=YOUR_CONFIG_ID")
            lifecycleScope.launch {
                val url = RxHttp.postJson("/business/other/saveCustomerServiceRecords")
                url.toAwait(ResponseParser<String>(typeOf<String>().javaType)).tryAwait()

            }
        })

    }

    /**
     * Page script passes an action code as text, and codes outside 1 to 12 do nothing. WebView
     * calls interface methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun feedback(type: String) {
        when (type) {
            "1" -> {
                // Code 1 goes through startActivityLauncher, so a 1001 result from real-name
                // verification reloads this page.
                startActivityLauncher.launch(
                    Intent(
                        this,
                        RealNameActivity::class.java
                    )
                )
            }

            "2" -> {
                // Code 2 requires a verified real name. With a signed PDF, this activity reopens
                // in view mode; otherwise it reopens in sign mode. An unverified user gets a toast
                // and the real-name screen.
                val isShiming =
                    SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y"
                if (isShiming) {
                    //查看
                    if (SharedLiveData.userInfo.value?.userAuth?.isPdf == "Y") {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("hd", "查看")
                        startActivity(intent)
                    } else {
                        //签署
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("hd", "签署")
                        startActivity(intent)
                    }
                } else {
                    ToastUtils.show("请先实名认证")
                    startActivity(
                        Intent(
                            this,
                            RealNameActivity::class.java
                        )
                    )
                }
            }

            "3" -> {
                startActivity(
                    Intent(
                        this,
                        FeedbackActivity::class.java
                    )
                )
            }

            "4" -> {
                // Codes 4 and 9 both return to MainActivity and differ only in the type extra,
                // toShop or backMain.
                launch(MainActivity::class.java, this, null, "type" to "toShop")
            }

            "5" -> {
                startActivity(
                    Intent(
                        this,
                        IntegralRecordActivity::class.java
                    )
                )
            }

            "6" -> {
                startActivity(
                    Intent(
                        this,
                        RewardActivity::class.java
                    )
                )
            }

            "7" -> {
                startActivity(
                    Intent(
                        this,
                        LabelActivity::class.java
                    )
                )
            }

            "8" -> {
                // Code 8 also goes through the launcher, so saving basic data with result 1001
                // reloads the page.
                startActivityLauncher.launch(
                    Intent(
                        this,
                        BasicActivity::class.java
                    )
                )
            }

            "9" -> {
                launch(MainActivity::class.java, this, null, "type" to "backMain")
            }

            "10" -> {
                // WebView navigation must run on the main thread, so goBack is posted through
                // lifecycleScope instead of being called on the script thread.
                lifecycleScope.launch {
                    if (webview.canGoBack()) {
                        webview.goBack()
                    } else {
                        finish()
                    }
                }
            }

            "11" -> {
                finish()
            }

            "12" -> {
                //分享推荐
                launch(
                    RecommendActivity::class.java, this, null
                )
            }
        }
    }


    /**
     * Parses s with Gson, and malformed JSON throws from fromJson. Type 1 with status 1 opens the
     * industry screen. Type 1 with any other status opens authentication. Any other type opens the
     * brand screen.
     */
    @JavascriptInterface
    fun goToCommunityEvent(s: String) {

        val entity = Gson().fromJson(s, GoToCommunityEntity::class.java)
        if (entity.type == "1") {
            if (entity.status == "1") {
                startActivityLauncher.launch(
                    Intent(
                        this,
                        CommunityIndustryActivity::class.java
                    ).putExtra("communityId", entity.community_id)
                )
            } else {
                // This screen receives community_id after toLong, while the other two receive it
                // as parsed. A non-numeric id throws here.
                startActivity(
                    Intent(
                        this,
                        CommunityAuthenticationActivity::class.java
                    ).putExtra("communityId", entity.community_id.toLong())
                )

            }
        } else {
            startActivityLauncher.launch(
                Intent(
                    this,
                    CommunityBrandActivity::class.java
                ).putExtra("communityId", entity.community_id)
            )
        }

    }

    /**
     * Types 1, 2 and 3 pick one of three task detail screens, each given surveyId. Any other type
     * does nothing.
     */
    @JavascriptInterface
    fun goToTaskDetail(s: String) {
        val entity = Gson().fromJson(s, GoToTaskDetailEntity::class.java)
        when (entity.type) {
            "1" -> {
                launch(
                    TaskDetailsActivity::class.java,
                    this,
                    null,
                    "surveyId" to entity.surveyId
                )
            }

            "2" -> {
                launch(
                    CommunityTaskDetailsActivity::class.java,
                    this,
                    null,
                    "surveyId" to entity.surveyId
                )
            }

            "3" -> {
                launch(
                    CommunityRecommendTaskDetailsActivity::class.java,
                    this,
                    null,
                    "surveyId" to entity.surveyId

                )
            }
        }
    }


    /**
     * Mirrors the community and e-sign routing in shouldOverrideUrlLoading for pages that report
     * navigation through script. Unmatched URLs are only logged, and nothing is loaded.
     */
    @JavascriptInterface
    fun interceptUrl(url: String) {
        LogCat.d(url)
        if (url.contains("/business/community/call/success")) {
            val intent = Intent(this, CommunitySsiTaskResultActivity::class.java)
            intent.putExtra("name", communityName)
            intent.putExtra("type", "success")
            startActivity(
                intent
            )
            finish()
        } else if (url.contains("/business/community/call/fail")) {
            startActivity(
                Intent(this, CommunitySsiTaskResultActivity::class.java).putExtra(
                    "type",
                    "被筛选"
                ).putExtra("name", communityName)
            )
            finish()
        } else if (url.contains("/business/community/call/quotafull")) {
            startActivity(
                Intent(this, CommunitySsiTaskResultActivity::class.java).putExtra(
                    "type",
                    "配额已满"
                ).putExtra("name", communityName)
            )
            finish()
        } else if (url.contains("/business/community/call/error")) {
            startActivity(
                Intent(this, ErrorActivity::class.java)
            )
            finish()

        } else if (url.contains("/edge/esign/call-page")) {
            SharedLiveData.userInfo.value?.let {
                it.userAuth.isPdf="Y"
                SharedLiveData.setUserInfo(it)
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The back key closes the screen directly instead of walking web history. Only the title bar's
     * back button steps back through pages.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // The enter_page event is sent on every return to the foreground while activityId is set,
        // not just on the first start.
        activityId?.let {
            try {
                val eventProperties =
                    JSONObject()
                eventProperties.put("page_id", "P40003")
                eventProperties.put("activity_id", it)
                AppUtils.track(eventProperties,"enter_page")

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }



    /**
     * The page must call this before reaching any community result URL, or the result screen gets
     * an empty name.
     */
    @JavascriptInterface
    fun setCommunityName(s: String) {
        this.communityName = s
    }

    /**
     * View changes are posted to lifecycleScope because script calls arrive off the main thread.
     * Showing the bar restores a white status bar with dark icons and fitted windows. Hiding it
     * makes the status bar transparent, so the page draws beneath it.
     */
    @JavascriptInterface
    fun setNavHideOrShow(isShow: Boolean) {
        lifecycleScope.launch {
            if (isShow) {
                binding.clTitle.setVisible()
                ImmersionBar.with(this@WebViewActivity, false).apply {
                    statusBarColor("#ffffff")
                    statusBarDarkFont(true)
                    fitsSystemWindows(true)
                    init()
                }
            } else {
                binding.clTitle.setGone()
                ImmersionBar.with(this@WebViewActivity, false).apply {
                    fitsSystemWindows(false)
                    transparentStatusBar()
                    init()
                }

            }
        }
    }


    /**
     * Unlike the share button, this uses the bundled share_img resource as the thumbnail, so the
     * request is sent immediately without any image download. The entity supplies url, title and
     * content.
     */
    @JavascriptInterface
    fun shareUrl(s: String) {
        val entity = Gson().fromJson(s, ShareEntity::class.java)
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }
        val webPage = WXWebpageObject()
        webPage.webpageUrl = entity.url
        val msg = WXMediaMessage(webPage)
        msg.title = entity.title //标题
        msg.description = entity.content
        val bt = BitmapFactory.decodeResource(resources, R.mipmap.share_img)
        msg.thumbData = MediaFileUtils.bitmapToBytes(bt, true)
        val req = SendMessageToWX.Req()
        req.transaction = "url"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession //微信好友
        AppHolder.api.sendReq(req)

    }


    /**
     * Refetches the user from get-user and publishes it through SharedLiveData on success. A
     * failed request leaves the cached user unchanged.
     */
    @JavascriptInterface
    fun updateUserInfo() {
        lifecycleScope.launch {
            runCatching {
                val url = RxHttp.postJson("business/account/get-user")
                url.toAwait(ResponseParser<UserInfoEntity>(typeOf<UserInfoEntity>().javaType)).await()
            }.onSuccess {
                SharedLiveData.setUserInfo(it)
            }
        }
    }


}
