/*
 * Hosts a survey page in a WebView and turns the page's navigations to special callback paths into
 * app-side outcomes. onSetup registers the activity with AppHolder, builds the WebView in initView
 * and configures it in setWebView. It then copies the survey details from the intent, loads the
 * page and clears jixuButton for that survey in the shared lists. When the page navigates to a
 * success, fail, quota-full or error path, the client removes the survey from the shared lists
 * (except on error) and asks the server for a follow-up activity. It then opens either a
 * WebViewActivity or a result screen and finishes the activities tracked by AppHolder. Image
 * uploads from the page go through fileChooserLauncher, which hands the picked file back through
 * filePathCallback.
 */
package com.raltatec.wsq.task

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import app.launch.activityExtra
import com.drake.logcat.LogCat
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskWebviewBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class TaskWebViewActivity : BaseVmVbActivity<AcTaskWebviewBinding>() {
    /**
     * Read lazily from the launching intent's extras; it is only used for the pageview event sent
     * in onSetup.
     */
    private val referrerId: String? by activityExtra()
    /**
     * Created in initView, so setWebView and any other use must come after initView or the
     * lateinit access throws.
     */
    private lateinit var webview: WebView
    /**
     * jf, shareJf, surveyId, sh and taskName are copied from intent extras in onSetup before the
     * page loads, so the URL callbacks always see them filled in.
     */
    private var jf :String = ""
    private var shareJf:String = ""
    /**
     * Key used to find this survey's entries in the shared primary, secondary and search lists.
     */
    private var surveyId :String = ""
    private var sh :String = ""
    private var taskName :String = ""

    
    /**
     * Holds the WebView's pending upload callback between onShowFileChooser and the picker result;
     * each new chooser request overwrites it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. GetContent yields one uri, or null when the user cancels.
     */
    private val fileChooserLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                filePathCallback?.onReceiveValue(arrayOf(uri))
            } else {
                // Answering with null on cancel completes the request, so the page's file input is
                // not left waiting.
                filePathCallback?.onReceiveValue(null)
            }
        }

    /**
     * Installs the navigation client, the page settings and the chrome client on webview; it
     * dereferences webview, so it must run after initView.
     */
    fun setWebView() {
        webview.webViewClient = object : WebViewClient() {
            // Does nothing beyond the default; progress display is handled by the chrome client
            // instead.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

            }

            // The survey page reports its outcome by navigating to these callback paths
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // E-sign return path: sets isPdf to "Y" on the current user info and publishes the
                // same object again so observers are notified, then closes the tracked activities.
                // The !! throws if no user info has been set.
                if(url.contains("/edge/esign/call-page")){
                    SharedLiveData.getUserInfo().value!!.userAuth.isPdf = "Y"
                    SharedLiveData.setUserInfo(SharedLiveData.getUserInfo().value!!)
                    AppHolder.instance.finishActivities()
                    return true
                }
                // Success path. Entries for this survey are first collected with filter and only
                // then removed, because removing while iterating data itself would throw. Example:
                // with surveyId "S1", a type "3" entry whose surveyDto.surveyId is "S1" and a type
                // "8" entry whose surveyOther.surveyId is "S1" are both removed, while a type "3"
                // entry for "S2" stays.
                if(url.contains("/business/renwu/design/call/success")){
                    val data = SharedLiveData.getPrimaryFlowList().value
                    data?.let {
                        val dataList: List<ListFlowEntity> = data.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        // The cast requires the list held by SharedLiveData to be mutable at
                        // runtime; the list is changed in place.
                        dataList.forEach {
                            (data as MutableList).remove(it)
                        }
                        // The same list object is set again so that its observers are notified of
                        // the removal.
                        SharedLiveData.setPrimaryFlowList(it)

                    }
                    val data2 = SharedLiveData.getSecondaryFlowList().value
                    data2?.let {
                        val dataList: List<ListFlowEntity> = data2.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        dataList.forEach {
                            (data2 as MutableList).remove(it)
                        }
                        SharedLiveData.setSecondaryFlowList(it)

                    }
                    // Search results are matched on surveyId alone, with no homePageType check,
                    // and the LiveData value is assigned directly; this runs on the main thread,
                    // where the WebView delivers this callback.
                    val data3 = SharedLiveData.getSearchTaskUrl().value
                    data3?.let {
                        val dataList: List<SearchContent> = data3.surveys.filter {
                            (it.surveyId == surveyId )
                        }
                        dataList.forEach {
                            data3.surveys.remove(it)
                        }
                        SharedLiveData.getSearchTaskUrl().value = it
                    }
                    // The server is asked for a follow-up activity while a loading dialog is
                    // shown; tryAwait yields null on any failure, and a null bean falls back to
                    // the result screen just as isActivity other than "1" does.
                    lifecycleScope.launch {
                        val dialog = AppUtils.showLoading(this@TaskWebViewActivity)
                        val bean = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
                            .add("surveyType",1)
                            .add("surveyId",surveyId)
                            .toAwait<getSurveyActivityEntity>()
                            .tryAwait()
                        if (bean != null) {
                            // When isActivity is "1", a WebViewActivity is opened with the
                            // activity url as "hd". The parameters are appended with "&", so the
                            // url is expected to already carry a query.
                            if(bean.isActivity == "1"){
                                if(bean.activity.activityType == "1"){
                                    // activityType "1" appends the invite code and channel. For
                                    // example, "base?x=1" becomes
                                    // "base?x=1&code=ABC&activityChannel=app"; a missing invite
                                    // code is appended as the text null.
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&code=" + SharedLiveData.getUserInfo().value?.inviteCode + "&activityChannel=app",
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001",
                                        "activityType" to "1",
                                    )
                                }else{
                                    // Other activity types append the stored token and the
                                    // activity id instead of the invite code.
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&token=" + PrefsHelper.getString2("token","")+ "&activityId=" + bean.activity.id,
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001"
                                    )
                                }
                            }else{
                                // When there is no activity, the result screen gets type "success"
                                // along with jf, shareJf and sh.
                                launch(
                                    TaskResultActivity::class.java,
                                    this@TaskWebViewActivity,
                                    null,
                                    "surveyId" to surveyId,
                                    "jf" to jf,
                                    "shareJf" to shareJf,
                                    "type" to "success",
                                    "sh" to sh
                                )
                            }
                        } else {
                            launch(
                                TaskResultActivity::class.java,
                                this@TaskWebViewActivity,
                                null,
                                "surveyId" to surveyId,
                                "jf" to jf,
                                "shareJf" to shareJf,
                                "type" to "success",
                                "sh" to sh
                            )
                        }
                        // The dialog is dismissed and the tracked activities are finished only
                        // after the next screen has been launched. This activity joined AppHolder
                        // in onSetup, so it is closed here too.
                        dialog.dismiss()
                        AppHolder.instance.finishActivities()
                    }
                    // Returning true keeps the WebView from loading the callback URL itself.
                    return true
                }else if(url.contains("/business/renwu/design/call/fail")){
                    // Fail path: the survey is pruned from the three shared lists exactly as on
                    // success.
                    val data = SharedLiveData.getPrimaryFlowList().value
                    data?.let {
                        val dataList: List<ListFlowEntity> = data.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        dataList.forEach {
                            (data as MutableList).remove(it)
                        }
                        SharedLiveData.setPrimaryFlowList(it)

                    }
                    val data2 = SharedLiveData.getSecondaryFlowList().value
                    data2?.let {
                        val dataList: List<ListFlowEntity> = data2.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        dataList.forEach {
                            (data2 as MutableList).remove(it)
                        }
                        SharedLiveData.setSecondaryFlowList(it)

                    }
                    val data3 = SharedLiveData.getSearchTaskUrl().value
                    data3?.let {
                        val dataList: List<SearchContent> = data3.surveys.filter {
                            (it.surveyId == surveyId )
                        }
                        dataList.forEach {
                            data3.surveys.remove(it)
                        }
                        SharedLiveData.getSearchTaskUrl().value = it
                    }
                    lifecycleScope.launch {
                        val dialog = AppUtils.showLoading(this@TaskWebViewActivity)
                        val bean = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
                            .add("surveyType",1)
                            .add("surveyId",surveyId)
                            .toAwait<getSurveyActivityEntity>()
                            .tryAwait()
                        if (bean != null) {
                            if(bean.isActivity == "1"){
                                if(bean.activity.activityType == "1"){
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&code=" + SharedLiveData.getUserInfo().value?.inviteCode + "&activityChannel=app",
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001",
                                        "activityType" to "1",
                                    )
                                }else{
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&token=" + PrefsHelper.getString2("token","")+ "&activityId=" + bean.activity.id,
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001"
                                    )
                                }
                            }else{
                                // With no activity, the result screen is opened with a plain
                                // Intent and a fixed type string. Unlike success, no jf or shareJf
                                // is passed.
                                val intent = Intent(this@TaskWebViewActivity, TaskResultActivity::class.java)
                                intent.putExtra("surveyId", surveyId)
                                intent.putExtra("type", "被筛选")
                                intent.putExtra("sh", sh)
                                startActivity(intent)
                            }
                        } else {
                            val intent = Intent(this@TaskWebViewActivity, TaskResultActivity::class.java)
                            intent.putExtra("surveyId", surveyId)
                            intent.putExtra("type", "被筛选")
                            intent.putExtra("sh", sh)
                            startActivity(intent)
                        }
                        dialog.dismiss()
                        AppHolder.instance.finishActivities()
                    }
                    return true
                }else if(url.contains("/business/renwu/design/call/quotafull")){
                    // Quota-full path: the same pruning of the shared lists as on success and
                    // fail.
                    val data = SharedLiveData.getPrimaryFlowList().value
                    data?.let {
                        val dataList: List<ListFlowEntity> = data.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        dataList.forEach {
                            (data as MutableList).remove(it)
                        }
                        SharedLiveData.setPrimaryFlowList(it)

                    }
                    val data2 = SharedLiveData.getSecondaryFlowList().value
                    data2?.let {
                        val dataList: List<ListFlowEntity> = data2.filter {
                            (it.homePageType == "3" && it.surveyDto.surveyId == surveyId ||
                                    it.homePageType == "8" && it.surveyOther.surveyId == surveyId)
                        }
                        dataList.forEach {
                            (data2 as MutableList).remove(it)
                        }
                        SharedLiveData.setSecondaryFlowList(it)

                    }
                    val data3 = SharedLiveData.getSearchTaskUrl().value
                    data3?.let {
                        val dataList: List<SearchContent> = data3.surveys.filter {
                            (it.surveyId == surveyId )
                        }
                        dataList.forEach {
                            data3.surveys.remove(it)
                        }
                        SharedLiveData.getSearchTaskUrl().value = it
                    }
                    lifecycleScope.launch {
                        val dialog = AppUtils.showLoading(this@TaskWebViewActivity)
                        val bean = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
                            .add("surveyType",1)
                            .add("surveyId",surveyId)
                            .toAwait<getSurveyActivityEntity>()
                            .tryAwait()
                        if (bean != null) {
                            if(bean.isActivity == "1"){
                                if(bean.activity.activityType == "1"){
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&code=" + SharedLiveData.getUserInfo().value?.inviteCode + "&activityChannel=app",
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001",
                                        "activityType" to "1",
                                    )
                                }else{
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&token=" + PrefsHelper.getString2("token","")+ "&activityId=" + bean.activity.id,
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001"
                                    )
                                }
                            }else{
                                // The result screen gets its own fixed type string plus shareJf,
                                // but not jf.
                                val intent = Intent(this@TaskWebViewActivity, TaskResultActivity::class.java)
                                intent.putExtra("surveyId", surveyId)
                                intent.putExtra("type", "配额已满")
                                intent.putExtra("sh", sh)
                                intent.putExtra("shareJf", shareJf)
                                startActivity(intent)
                            }
                        } else {
                            val intent = Intent(this@TaskWebViewActivity, TaskResultActivity::class.java)
                            intent.putExtra("surveyId", surveyId)
                            intent.putExtra("type", "配额已满")
                            intent.putExtra("sh", sh)
                            intent.putExtra("shareJf", shareJf)
                            startActivity(intent)
                        }
                        dialog.dismiss()
                        AppHolder.instance.finishActivities()
                    }
                    return true
                }else if(url.contains("/business/renwu/design/call/error")){
                    // Error path: the shared lists are not pruned, so the survey stays listed. The
                    // same follow-up activity query is made, and ErrorActivity is the fallback.
                    lifecycleScope.launch {
                        val dialog = AppUtils.showLoading(this@TaskWebViewActivity)
                        val bean = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
                            .add("surveyType",1)
                            .add("surveyId",surveyId)
                            .toAwait<getSurveyActivityEntity>()
                            .tryAwait()
                        if (bean != null) {
                            if(bean.isActivity == "1"){
                                if(bean.activity.activityType == "1"){
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&code=" + SharedLiveData.getUserInfo().value?.inviteCode + "&activityChannel=app",
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001",
                                        "activityType" to "1",
                                    )
                                }else{
                                    launch(
                                        WebViewActivity::class.java,
                                        this@TaskWebViewActivity,
                                        null,
                                        "hd" to bean.activity.url + "&token=" + PrefsHelper.getString2("token","")+ "&activityId=" + bean.activity.id,
                                        "activityId" to bean.activity.id.toString(),
                                        "referrerId" to "P20001"
                                    )
                                }
                            }else{
                                launch(
                                    ErrorActivity::class.java,
                                    this@TaskWebViewActivity,
                                    null
                                )
                            }
                        } else {
                            launch(
                                ErrorActivity::class.java,
                                this@TaskWebViewActivity,
                                null
                            )
                        }
                        dialog.dismiss()
                        AppHolder.instance.finishActivities()
                    }
                    return true

                }
                // Every other URL is loaded in this same WebView, so in-page navigation never
                // leaves the app. true is returned because loading has already been started here.
                view.loadUrl(url)
                return true
            }
        }

        // JavaScript and DOM storage let the survey page run its scripts and keep local state.
        // Wide viewport with overview mode fits the page to the screen width, and zoom is turned
        // off.
        val webSettings = webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportZoom(false)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden once loading reaches 100 and shown with the current value for
                // any lower progress, so every new navigation shows it again.
                if(newProgress==100){
                    binding.progressBar1.setGone()

                }
                else{
                    binding.progressBar1.setVisible()
                    binding.progressBar1.setProgress(newProgress)
                }
            }
            // The page's accept types in fileChooserParams are ignored: the picker always asks for
            // images. The callback is stored so the launcher result can answer it.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>>, fileChooserParams: FileChooserParams?): Boolean {
                this@TaskWebViewActivity.filePathCallback = filePathCallback as ValueCallback<Array<Uri>>?
                fileChooserLauncher.launch("image/*")
                // 返回 true 表示已经处理了 onShowFileChooser 回调
                return true
            }
        }
    }


    /**
     * The order matters: initView creates webview before setWebView configures it, and the fields
     * are copied before loadUrl so the callbacks read the right survey.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        // 将当前实例添加到 AppHolder
        AppHolder.instance.addActivity(this)
        initView()
        setWebView()
        val hd = intent.getStringExtra("hd")
        // A missing extra is turned into the text "null" by toString rather than staying null.
        surveyId = intent.getStringExtra("surveyId").toString()
        sh = intent.getStringExtra("sh").toString()
        jf = intent.getStringExtra("jf").toString()
        shareJf = intent.getStringExtra("shareJf").toString()
        taskName= intent.getStringExtra("name").toString()
        binding.tvTitle.text = taskName

        LogCat.d(hd)
        if (hd != null) {
            // The page is loaded only on a fresh start; after recreation the WebView state comes
            // back through onRestoreInstanceState instead.
            if (savedInstanceState == null) {
                webview.loadUrl(hd)
            }
        }
        // Sets jixuButton to 0 in place on this survey's entries in the primary list, then the
        // secondary list, then the search results. Each list is published again so observers
        // refresh. A null list is skipped.
        var data : List<ListFlowEntity>? = SharedLiveData.getPrimaryFlowList().value
        data?.let {
            data.forEach {
                if(it.homePageType == "3"){
                    if(it.surveyDto.surveyId == surveyId){
                        it.surveyDto.jixuButton = 0
                    }

                }
                if(it.homePageType == "8"){
                    if(it.surveyOther.surveyId == surveyId){
                        it.surveyOther.jixuButton = 0
                    }

                }
            }
            SharedLiveData.setPrimaryFlowList(data)
        }
        data = SharedLiveData.getSecondaryFlowList().value

        data?.let {
            data.forEach {
                if(it.homePageType == "3"){
                    if(it.surveyDto.surveyId == surveyId){
                        it.surveyDto.jixuButton = 0
                    }

                }
                if(it.homePageType == "8"){
                    if(it.surveyOther.surveyId == surveyId){
                        it.surveyOther.jixuButton = 0
                    }

                }
            }
            SharedLiveData.setSecondaryFlowList(data)
        }
        val data2 = SharedLiveData.getSearchTaskUrl().value
        data2?.let {
            data2.surveys.forEach {
                if(it.surveyId == surveyId ){
                    it.jixuButton = 0
                }

            }
            SharedLiveData.getSearchTaskUrl().value = it
        }
        // Sends the pageview event with page id, survey id and referrer. A JSONException from put
        // is only printed, so a failed event never stops setup.
        try {
            val trackEvent = JSONObject()
            trackEvent.put("page_id", "P40001")
            trackEvent.put("survey_id", surveyId)
            trackEvent.put("referrer_id", referrerId)
            AppUtils.trackEvent(trackEvent,"pageview_taskdetail")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches the WebView from its container and clears its child views when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.webContainer.removeAllViews()
        webview.removeAllViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the whole activity rather than stepping back through the page's
        // history. The event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restores the history saved by onSaveInstanceState; this pairs with onSetup skipping loadUrl
     * when a saved state exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webview.restoreState(savedInstanceState)
    }

    /**
     * Sends enter_page on every resume, including the first one right after onSetup.
     */
    override fun onResume() {
        super.onResume()
        try {
            val trackEvent = JSONObject()
            trackEvent.put("page_id", "P40001")
            trackEvent.put("survey_id", surveyId)
            AppUtils.trackEvent(trackEvent,"enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's navigation state into the bundle for later use by restoreState.
        webview.saveState(outState)
    }

    /**
     * Builds the WebView in code and fills the container with it; the back and share buttons are
     * also wired here.
     */
    private fun initView(){
        webview = WebView(this)
        webview.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        binding.webContainer.addView(webview)
        binding.ivBack.setOnClickListener{
            finish()
        }
        // Share asks the server for a password string for this survey and shows it in
        // TaskSharePop. The loading dialog is dismissed on both success and failure.
        binding.ivShare.setOnClickListener {
            lifecycleScope.launch {
                val dialog = AppUtils.showLoading(this@TaskWebViewActivity)
                RxHttp.postJson("/business/v2/other/share/getPassword")
                    .add("type","1")
                    .add("surveyId",surveyId)
                    .toAwait<String>().awaitResult().onSuccess {
                        com.lxj.xpopup.XPopup.Builder(this@TaskWebViewActivity)
                            .animationDuration(0)
                            .asCustom(TaskSharePop(this@TaskWebViewActivity,it))
                            .show()
                        dialog.dismiss()
                    }.onFailure {
                        dialog.dismiss()
                    }
            }

        }
    }

}
