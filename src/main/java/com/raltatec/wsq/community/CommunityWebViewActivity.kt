/*
 * Hosts a community survey page in a WebView built at runtime and watches its navigations to
 * record the outcome. onSetup creates the WebView, attaches the clients and settings in
 * configureWebView, loads the url extra, then sets status "1" on the matching community entries
 * held in SharedLiveData. When the page navigates to a URL containing the success, fail or
 * quotafull callback path, the same entries get "4", "2" or "3". The result screen then opens with
 * a type label and this activity finishes. The error path opens ErrorActivity instead and changes
 * no status. File uploads requested by the page go through an image picker launcher and a stored
 * callback.
 */
package com.raltatec.wsq.community

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.launch.activityExtra
import com.drake.logcat.LogCat
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcWebviewBinding
import com.raltatec.wsq.task.ErrorActivity
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

/**
 * The binding supplies the title, back view and web container; the WebView itself is added in
 * code.
 */
class CommunityWebViewActivity : BaseVmVbActivity<AcWebviewBinding>() {

    /**
     * Shown as the title and passed on unchanged as the "name" extra to
     * CommunitySsiTaskResultActivity.
     */
    private val name by activityExtra<String>()
    /**
     * Nullable; when it is null, onSetup loads nothing into the WebView.
     */
    private val url by activityExtra<String?>()

    /**
     * Assigned in createWebView; every other member that touches it relies on onSetup having
     * called that first.
     */
    private lateinit var webview: WebView

    /**
     * Compared as a Long with community entries and as its toString() text with survey entries, so
     * 123L matches a survey whose communityId is "123".
     */
    private val communityId by activityExtra<Long?>()

    /**
     * Set by onShowFileChooser and read when the picker returns; it is never cleared, so each
     * result goes to the most recent request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts. GetContent yields one Uri, or null when nothing is picked.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // 如果用户已选择文件，则返回 Uri 给回调函数，否则返回 null
        if (uri != null) {
            // Wraps the single picked Uri in a one-element array, the shape the WebView callback
            // takes.
            filePathCallback?.onReceiveValue(arrayOf(uri))
        } else {
            // Passing null reports the selection as cancelled to the page, which also lets the
            // WebView accept a later chooser request.
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * Must run after createWebView and before the first loadUrl, so the clients and settings apply
     * to the initial page.
     */
    private fun configureWebView() {
        webview.webViewClient = object : WebViewClient() {
            /**
             * 页面加载完毕的回调
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                LogCat.d(url)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogCat.d(url)
                super.onPageStarted(view, url, favicon)
            }


            /**
             * 页面跳转的回调
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Matching is by substring on the full URL, and the branches are tested in order.
                // A URL containing both the success and fail paths is therefore handled as
                // success.
                LogCat.d(url)
                // Each result branch updates three places the same way. In the primary and
                // secondary flow lists, only rows with homePageType "1" (checked through
                // brandCommunitySurvey) or "4" (checked through community) are examined. The third
                // place is the three community lists of the searchTaskUrl object.
                if (url.contains("/business/community/call/success")) {
                    // The list elements are edited in place, and the same list is handed back to
                    // setPrimaryFlowList so holders of it pick up the new status.
                    SharedLiveData.primaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "4"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "4"
                                }
                            }
                        }
                        SharedLiveData.setPrimaryFlowList(it)
                    }
                    // The secondary list is checked for both type "1" and type "4" rows, as
                    // onSetup resets both.
                    SharedLiveData.secondaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "4"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "4"
                                }
                            }
                        }
                        SharedLiveData.setSecondaryFlowList(it)
                    }
                    // searchTaskUrl holds one object whose communitys, communitySurveys and
                    // communityProjectSurveys lists are scanned. The first list compares Long ids;
                    // the other two compare string ids.
                    SharedLiveData.searchTaskUrl.value?.let {
                        for (i in it.communitys) {
                            if (i.communityId == communityId) {
                                i.brandSubscribeStatus = "4"
                            }
                        }
                        for (i in it.communitySurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "4"
                            }
                        }
                        for (i in it.communityProjectSurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "4"
                            }
                        }
                        // Writing the same object back through value publishes the edits made to
                        // its lists above.
                        SharedLiveData.searchTaskUrl.value = it
                    }
                    // The "type" extra selects the outcome shown: "success" here, and fixed labels
                    // in the fail and quotafull branches.
                    val intent = Intent(this@CommunityWebViewActivity, CommunitySsiTaskResultActivity::class.java)
                    intent.putExtra("name", name)
                    intent.putExtra("type", "success")
                    startActivity(intent)
                    // Finishing and returning true means the callback URL itself is never loaded
                    // in the WebView.
                    finish()
                    return true
                }
                else if (url.contains("/business/community/call/fail")) {
                    SharedLiveData.primaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "2"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "2"
                                }
                            }
                        }
                        SharedLiveData.setPrimaryFlowList(it)
                    }
                    SharedLiveData.secondaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "2"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "2"
                                }
                            }
                        }
                        SharedLiveData.setSecondaryFlowList(it)
                    }
                    SharedLiveData.searchTaskUrl.value?.let {
                        for (i in it.communitys) {
                            if (i.communityId == communityId) {
                                i.brandSubscribeStatus = "2"
                            }
                        }
                        for (i in it.communitySurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "2"
                            }
                        }
                        for (i in it.communityProjectSurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "2"
                            }
                        }
                        SharedLiveData.searchTaskUrl.value = it
                    }
                    val intent = Intent(this@CommunityWebViewActivity, CommunitySsiTaskResultActivity::class.java)
                    intent.putExtra("type", "被筛选")
                    intent.putExtra("name", name)
                    startActivity(intent)
                    finish()
                    return true
                }
                else if (url.contains("/business/community/call/quotafull")) {
                    SharedLiveData.primaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "3"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "3"
                                }
                            }
                        }
                        SharedLiveData.setPrimaryFlowList(it)
                    }
                    SharedLiveData.secondaryFlowList.value?.let {
                        for (i in it) {
                            if (i.homePageType == "1") {
                                if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                                    i.brandCommunitySurvey.brandSubscribeStatus = "3"
                                }
                            }
                            if (i.homePageType == "4") {
                                if (i.community.communityId == communityId) {
                                    i.community.brandSubscribeStatus = "3"
                                }
                            }
                        }
                        SharedLiveData.setSecondaryFlowList(it)
                    }
                    SharedLiveData.searchTaskUrl.value?.let {
                        for (i in it.communitys) {
                            if (i.communityId == communityId) {
                                i.brandSubscribeStatus = "3"
                            }
                        }
                        for (i in it.communitySurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "3"
                            }
                        }
                        for (i in it.communityProjectSurveys) {
                            if (i.communityId == communityId.toString()) {
                                i.brandSubscribeStatus = "3"
                            }
                        }
                        SharedLiveData.searchTaskUrl.value = it
                    }
                    val intent = Intent(this@CommunityWebViewActivity, CommunitySsiTaskResultActivity::class.java)
                    intent.putExtra("type", "配额已满")
                    intent.putExtra("name", name)
                    startActivity(intent)
                    finish()
                    return true
                }
                else if (url.contains("/business/community/call/error")) {
                    val intent = Intent(this@CommunityWebViewActivity, ErrorActivity::class.java)
                    startActivity(intent)
                    finish()
                    return true
                }
                // Returning true cancels the WebView's own handling, so the URL is loaded here
                // explicitly. This keeps every ordinary navigation inside this WebView.
                view.loadUrl(url)
                return true
            }
        }
        webview.settings.apply {
            // JavaScript and DOM storage are turned on for the page's scripts. The wide viewport
            // with overview mode fits wide pages to the screen width, and zoom is off.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden only at exactly 100. Any lower value shows it again, so a new
                // navigation brings it back with its current progress.
                if (newProgress == 100) {
                    binding.progressBar1.setGone()
                } else {
                    binding.progressBar1.setVisible()
                    binding.progressBar1.progress = newProgress
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // 处理文件选择请求
                this@CommunityWebViewActivity.filePathCallback = filePathCallback
                fileChooserLauncher.launch("image/*")
                return true
            }
        }
    }


    /**
     * The order matters: createWebView assigns the lateinit webview that configureWebView and
     * loadUrl then use.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.instance.addActivity(this)
        binding.tvTitle.text = name
        createWebView()
        configureWebView()
        // Loading starts before the statuses below are written, but page callbacks run later on
        // the main thread, so the "1" writes happen before any result branch can run.
        url?.let { webview.loadUrl(it) }
        // Every matching entry across the three shared holders is set to "1" before any result is
        // known. If the user leaves without reaching a callback URL, those entries keep "1".
        SharedLiveData.primaryFlowList.value?.let {
            for (i in it) {
                if (i.homePageType == "4") {
                    if (i.community.communityId == communityId) {
                        i.community.brandSubscribeStatus = "1"
                    }
                }
                if (i.homePageType == "1") {
                    if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                        i.brandCommunitySurvey.brandSubscribeStatus = "1"
                    }
                }
            }
            SharedLiveData.setPrimaryFlowList(it)
        }
        SharedLiveData.secondaryFlowList.value?.let {
            for (i in it) {
                if (i.homePageType == "4") {
                    if (i.community.communityId == communityId) {
                        i.community.brandSubscribeStatus = "1"
                    }
                }
                if (i.homePageType == "1") {
                    if (i.brandCommunitySurvey.communityId == communityId.toString()) {
                        i.brandCommunitySurvey.brandSubscribeStatus = "1"
                    }
                }
            }
            SharedLiveData.setSecondaryFlowList(it)
        }
        SharedLiveData.searchTaskUrl.value?.let {
            for (i in it.communitys) {
                if (i.communityId == communityId) {
                    i.brandSubscribeStatus = "1"
                }
            }
            for (i in it.communitySurveys) {
                if (i.communityId == communityId.toString()) {
                    i.brandSubscribeStatus = "1"
                }
            }
            for (i in it.communityProjectSurveys) {
                if (i.communityId == communityId.toString()) {
                    i.brandSubscribeStatus = "1"
                }
            }
            SharedLiveData.searchTaskUrl.value = it
        }
    }

    /**
     * After the base teardown, the WebView is detached from its container and its child views are
     * cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        //WebView的资源释放
        binding.webContainer.removeAllViews()
        webview.removeAllViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds the WebView in code with MATCH_PARENT sizing, adds it to webContainer and makes the
     * back view finish the activity.
     */
    private fun createWebView() {
        webview = WebView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        binding.webContainer.addView(webview)
        binding.back.setOnClickListener {
            finish()
        }

    }
}
