/*
 * Shows a survey task page in a WebView that is built in code, and keeps the app's shared feed
 * lists in step with the task's progress. On open it reads the task identifiers from the launching
 * intent and clears the jixuButton flag on every matching survey entry in three SharedLiveData
 * holders. It then loads the "hd" URL, and watches navigation for four callback URL fragments. On
 * success, fail and quotafull it removes the survey from those holders. For all four it asks the
 * server whether the survey is tied to an activity, opens either an activity WebViewActivity or a
 * result/error screen, and then calls AppHolder.finishActivities.
 */
package com.raltatec.wsq.community.task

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
import app.launch.activityExtra
import app.launch.launch
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskWebviewBinding
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * 任务详情 WebView 页面 Activity
 */
class CommunityTaskWebViewActivity : BaseVmVbActivity<AcTaskWebviewBinding>() {

    /**
     * Read from the "jf" extra in onSetup and forwarded only by the success route's
     * CommunityTaskResultActivity intents.
     */
    private var jf: String = ""

    /**
     * Read from the "shareJf" extra and forwarded by the success and quotafull result intents; the
     * fail and error routes never pass it.
     */
    private var shareJf: String = ""

    /**
     * Supplied through the activityExtra delegate and used only in the pageview_taskdetail
     * tracking event built in onSetup.
     */
    private val referrerId: String by activityExtra()

    /**
     * Assigned in initViews. onSetup calls initViews before setupWebView, and every lifecycle
     * override that touches webView relies on that having happened.
     */
    private lateinit var webView: WebView

    /**
     * Key used to match entries in the shared feed lists and sent to the share-password and
     * getSurveyActivity requests. getStringExtra(...).toString() turns a missing extra into the
     * text "null", so this and the next three fields are never Kotlin null.
     */
    private var surveyId: String = ""
    private var communityId: String = ""
    private var shareCode: String = ""
    /**
     * Shown as the page title in onSetup.
     */
    private var activityName: String = ""

    /**
     * Holds the callback that onShowFileChooser receives, so the activity-result launcher below
     * can hand the picked file back to the page.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a field initializer, so the registration happens while the activity is being
     * constructed, before it starts. The GetContent contract takes a MIME type string and returns
     * a single Uri or null.
     */
    private val fileChooserLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // The WebView expects an array, so the single picked Uri is wrapped in a
                // one-element array.
                filePathCallback?.onReceiveValue(arrayOf(uri))
            } else {
                // Passing null on cancel still completes the page's pending file request, so the
                // page is not left waiting for an answer.
                filePathCallback?.onReceiveValue(null)
            }
        }

    /**
     * Runs the one-time setup in order: register with AppHolder, build and configure the WebView,
     * read the intent extras, load the page, reset the feed flags for this survey, and then send
     * the page-view event.
     */
    override fun onSetup(savedInstanceState: Bundle?) {

        // Registers this activity with AppHolder, the same holder whose finishActivities is called
        // after every callback-URL redirect below.
        AppHolder.instance.addActivity(this)

        // initViews creates the WebView and setupWebView configures it, so the two calls cannot be
        // swapped without touching an uninitialized lateinit.
        initViews()
        setupWebView()
        // The "hd" extra is the page URL; if it is absent the WebView stays blank.
        val url = intent.getStringExtra("hd")
        surveyId = intent.getStringExtra("surveyId").toString()
        communityId = intent.getStringExtra("communityId").toString()
        shareCode = intent.getStringExtra("sh").toString()
        jf = intent.getStringExtra("jf").toString()
        shareJf = intent.getStringExtra("shareJf").toString()
        activityName = intent.getStringExtra("name").toString()
        // The title comes from the "name" extra and shows the text "null" when that extra is
        // missing.
        binding.titleText.text = activityName
        // On recreation the page is not reloaded, because onRestoreInstanceState hands the saved
        // WebView history back instead.
        if (url != null && savedInstanceState == null) {
            webView.loadUrl(url)
        }


        // Walks the primary feed and sets jixuButton to 0 on the survey this page is showing. An
        // entry whose homePageType is "1" is checked through brandCommunitySurvey and one whose
        // type is "2" through industryCommunitySurvey, and the !! assumes that nested object is
        // present for that type. For example, a type "2" entry whose
        // industryCommunitySurvey.surveyId equals surveyId gets its flag cleared, while a type "1"
        // entry with the same id inside industryCommunitySurvey is left alone.
        val stringBuilder = SharedLiveData.instance.primaryFlowList.value
        if (stringBuilder != null) {
            for (i in stringBuilder) {
                if (i.homePageType == "1" && i.brandCommunitySurvey!!.surveyId == surveyId) {
                    i.brandCommunitySurvey!!.jixuButton = 0
                }
                if (i.homePageType == "2" && i.industryCommunitySurvey!!.surveyId == surveyId) {
                    i.industryCommunitySurvey!!.jixuButton = 0
                }
            }

            // The entries were changed in place, so the same list is handed back to the holder so
            // that its observers can pick up the new flags.
            SharedLiveData.instance.setPrimaryFlowList(stringBuilder)
        }

        // Same flag reset for the secondary feed, with the same homePageType-to-field pairing and
        // the same !! assumption.
        val listFlowEntities = SharedLiveData.instance.secondaryFlowList.value
        if (listFlowEntities != null) {
            for (i in listFlowEntities) {
                if (i.homePageType == "1" && i.brandCommunitySurvey!!.surveyId == surveyId) {
                    i.brandCommunitySurvey!!.jixuButton = 0
                }
                if (i.homePageType == "2" && i.industryCommunitySurvey!!.surveyId == surveyId) {
                    i.industryCommunitySurvey!!.jixuButton = 0
                }
            }

            SharedLiveData.instance.setSecondaryFlowList(listFlowEntities)
        }

        // The search result holder keeps its surveys in communitySurveys without a homePageType,
        // so only surveyId is compared here.
        val searchTaskUrlEntity = SharedLiveData.instance.searchTaskUrl.value
        if (searchTaskUrlEntity != null) {
            for (i in searchTaskUrlEntity.communitySurveys) {
                if (i.surveyId == surveyId) {
                    i.jixuButton = 0
                }
            }

            // Reassigning the same object to the LiveData value is what makes observers fire; the
            // setter must run on the main thread, which onSetup does.
            SharedLiveData.instance.searchTaskUrl.value = searchTaskUrlEntity
        }


        // Builds the task-detail page-view event. community_id is sent as an Int, so communityId
        // has to be numeric text.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40001")
            jsonObject.put("community_id", communityId.toInt())
            jsonObject.put("survey_id", surveyId)
            jsonObject.put("referrer_id", referrerId)
            AppUtils.trackEvent(jsonObject, "pageview_taskdetail")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The back key always closes this activity instead of stepping back through the WebView
     * history; the event is still passed on to super afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Detaches the WebView from its container and clears its children once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 清理WebView资源
        binding.webContainer.removeAllViews()
        webView.removeAllViews()
    }

    /**
     * Pairs with onSaveInstanceState. The restored history is what the page shows after
     * recreation, since onSetup skips loadUrl when a saved state exists.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }


    /**
     * Sends enter_page on every resume, including the first one right after onSetup, so a single
     * open produces both this event and pageview_taskdetail.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40001")
            jsonObject.put("survey_id", surveyId)
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    // 保存WebView状态
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back/forward history into the bundle that onRestoreInstanceState
        // reads back.
        webView.saveState(outState)
    }

    /**
     * Builds the WebView in code rather than in the layout, adds it to webContainer, and wires up
     * the back and share buttons.
     */
    private fun initViews() {
        // 使用代码创建WebView并添加到容器中
        webView = WebView(this).apply {
            // MATCH_PARENT on both axes makes the WebView fill the LinearLayout container.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        binding.webContainer.addView(webView)

        // The title-bar back button only finishes this activity and does not navigate inside the
        // page.
        binding.backButton.setOnClickListener {
            finish()
        }

        // Share runs in the lifecycle scope, so the request is cancelled if the activity is
        // destroyed before it returns.
        binding.shareButton.setOnClickListener {
            lifecycleScope.launch {

                val loadingDialog: BasePopupView =
                    AppUtils.showLoading(this@CommunityTaskWebViewActivity)
                // Asks for a share password with type "2" plus the survey and community ids.
                // awaitResult wraps the outcome in a Result instead of throwing.
                val result = RxHttp.get("/business/v2/other/share/getPassword")
                    .add("type", "2")
                    .add("surveyId", surveyId)
                    .add("communityId", communityId)
                    .toAwait<String>()
                    .awaitResult()
                // Only on success is the returned string passed to TaskSharePop.
                // animationDuration(0) makes the popup appear without animation.
                result.onSuccess {
                    XPopup.Builder(this@CommunityTaskWebViewActivity)
                        .animationDuration(0)
                        .asCustom(TaskSharePop(this@CommunityTaskWebViewActivity, it))
                        .show()


                }

                // Runs after both success and failure, so the loading popup never stays on screen
                // once the request has finished.
                loadingDialog.dismiss()

            }
        }
    }

    /**
     * Installs the navigation interceptor, the page settings and the progress and file-chooser
     * handlers on the WebView built by initViews.
     */
    private fun setupWebView() {
        webView.webViewClient =
            object : WebViewClient() {
                // Adds nothing to the default behaviour; progress is tracked in onProgressChanged
                // instead.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                // Every navigation passes through here. The URL is tested by substring against
                // success, fail, quotafull and error in that order, and the first match wins. Each
                // match returns true, so the WebView never loads the callback URL itself. For
                // example, a URL containing "/business/community/call/ssi/fail" starts the removal
                // and redirect below and nothing is loaded.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // 处理URL跳转逻辑
                    if (url.contains("/business/community/call/ssi/success")) {

                        // Success: the finished survey is removed from the primary feed. The
                        // matches are collected with filter first and removed afterwards, so the
                        // list is never changed while it is being iterated.
                        val stringBuilder = SharedLiveData.instance.primaryFlowList.value
                        if (stringBuilder != null) {

                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = stringBuilder.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            // remove deletes the first element equal to each collected item;
                            // entries that compare equal are all in toRemove, so each one is
                            // removed once.
                            toRemove.forEach { stringBuilder.remove(it) }
                            SharedLiveData.instance.setPrimaryFlowList(stringBuilder)
                        }

                        // Same removal on the secondary feed, followed by setSecondaryFlowList so
                        // that its observers refresh.
                        val listFlowEntities = SharedLiveData.instance.secondaryFlowList.value
                        if (listFlowEntities != null) {
                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = listFlowEntities.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            toRemove.forEach { listFlowEntities.remove(it) }

                            SharedLiveData.instance.setSecondaryFlowList(listFlowEntities)
                        }

                        // The search result holder is cleaned by surveyId alone, and its value is
                        // then reassigned so that observers of searchTaskUrl fire.
                        val searchTaskUrlEntity =
                            SharedLiveData.instance.searchTaskUrl.value
                        if (searchTaskUrlEntity != null) {
                            // 删除surveyId值为surveyId的数据
                            val toRemove = searchTaskUrlEntity.communitySurveys.filter {
                                it.surveyId == surveyId
                            }
                            toRemove.forEach { searchTaskUrlEntity.communitySurveys.remove(it) }
                            SharedLiveData.instance.searchTaskUrl.value =
                                searchTaskUrlEntity
                        }

                        // The shared lists are updated right away, on the main thread inside
                        // shouldOverrideUrlLoading; only the server lookup and the redirect wait
                        // in this coroutine.
                        lifecycleScope.launch {
                            val loadingDialog: BasePopupView =
                                AppUtils.showLoading(this@CommunityTaskWebViewActivity)

                            // Asks whether this survey (surveyType 2) belongs to an activity.
                            // tryAwait gives null on any failure, which sends the flow to the
                            // plain result page below.
                            val getActivity = RxHttp.get("/business/v2/renwu/getSurveyActivity")
                                .add("surveyType", 2)
                                .add("surveyId", surveyId)
                                .toAwait<getSurveyActivityEntity>()
                                .tryAwait()
                            if (getActivity != null) {
                                // isActivity "1" opens the activity's H5 page; any other value
                                // opens the result screen.
                                if (getActivity.isActivity == "1") {
                                    //活动H5页面
                                    if (getActivity.activity!!.activityType == "1") {
                                        // activityType "1" appends the user's invite code and
                                        // activityChannel=app to the activity URL. The URL is
                                        // expected to already have a query string because the
                                        // parameters start with "&". For example, "p?a=1" with
                                        // invite code "K7" becomes
                                        // "p?a=1&code=K7&activityChannel=app"; if no user info is
                                        // loaded, the text "null" is appended as the code.
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to getActivity.activity!!.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app",
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                            "activityType" to "1",
                                        )
                                    }else{
                                        // Other activity types append the stored token (empty if
                                        // none is saved) and the activity id to the URL, and do
                                        // not pass activityType.
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to  getActivity.activity!!.url+"&token="+PrefsHelper.getString2("token", "")+"&activityId="+getActivity.activity!!.id,
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                        )
                                    }
                                } else {
                                    // No activity: opens the result screen with type "success" and
                                    // forwards the points values jf and shareJf together with the
                                    // share code.
                                    val intent = Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                    intent.putExtra("surveyId", surveyId)
                                    intent.putExtra("communityId", communityId)
                                    intent.putExtra("jf", jf)
                                    intent.putExtra("shareJf", shareJf)
                                    intent.putExtra("type", "success")
                                    intent.putExtra("sh", shareCode)
                                    startActivity(intent)
                                }

                            } else {
                                // The lookup failed, so the same success result screen is opened
                                // as in the branch above.
                                val intent = Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                intent.putExtra("surveyId", surveyId)
                                intent.putExtra("communityId", communityId)
                                intent.putExtra("jf", jf)
                                intent.putExtra("shareJf", shareJf)
                                intent.putExtra("type", "success")
                                intent.putExtra("sh", shareCode)
                                startActivity(intent)
                            }

                            // The loading popup is dismissed first, and then AppHolder closes its
                            // registered activities, this one included, once the next screen has
                            // been started.
                            loadingDialog.dismiss()
                            AppHolder.instance.finishActivities()

                        }


                        // Returning true stops the WebView from loading the success callback URL.
                        return true
                    }

                    // Fail repeats the success removal on all three holders; only the result
                    // intent differs.
                    if (url.contains("/business/community/call/ssi/fail")) {

                        val stringBuilder = SharedLiveData.instance.primaryFlowList.value
                        if (stringBuilder != null) {

                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = stringBuilder.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            toRemove.forEach { stringBuilder.remove(it) }
                            SharedLiveData.instance.setPrimaryFlowList(stringBuilder)
                        }

                        val listFlowEntities = SharedLiveData.instance.secondaryFlowList.value
                        if (listFlowEntities != null) {
                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = listFlowEntities.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            toRemove.forEach { listFlowEntities.remove(it) }

                            SharedLiveData.instance.setSecondaryFlowList(listFlowEntities)
                        }

                        val searchTaskUrlEntity =
                            SharedLiveData.instance.searchTaskUrl.value
                        if (searchTaskUrlEntity != null) {
                            // 删除surveyId值为surveyId的数据
                            val toRemove = searchTaskUrlEntity.communitySurveys.filter {
                                it.surveyId == surveyId
                            }
                            toRemove.forEach { searchTaskUrlEntity.communitySurveys.remove(it) }
                            SharedLiveData.instance.searchTaskUrl.value =
                                searchTaskUrlEntity
                        }

                        // Same activity lookup and routing as for success, using tryAwait with a
                        // null fallback.
                        lifecycleScope.launch {
                            val loadingDialog: BasePopupView =
                                AppUtils.showLoading(this@CommunityTaskWebViewActivity)

                            val getActivity = RxHttp.get("/business/v2/renwu/getSurveyActivity")
                                .add("surveyType", 2)
                                .add("surveyId", surveyId)
                                .toAwait<getSurveyActivityEntity>()
                                .tryAwait()
                            if (getActivity != null) {
                                if (getActivity.isActivity == "1") {
                                    //活动H5页面
                                    if (getActivity.activity!!.activityType == "1") {
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to getActivity.activity!!.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app",
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                            "activityType" to "1",
                                        )
                                    }else{
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to  getActivity.activity!!.url+"&token="+PrefsHelper.getString2("token", "")+"&activityId="+getActivity.activity!!.id,
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                        )
                                    }
                                } else {
                                    // The result screen is opened with type "被筛选" and without jf
                                    // or shareJf.
                                    val intent =
                                        Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                    intent.putExtra("surveyId", surveyId)
                                    intent.putExtra("communityId", communityId)
                                    intent.putExtra("type", "被筛选")
                                    intent.putExtra("sh", shareCode)
                                    startActivity(intent)
                                }

                            } else {

                                // Fallback when the lookup returned null: the same "被筛选" result
                                // screen.
                                val intent =
                                    Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                intent.putExtra("surveyId", surveyId)
                                intent.putExtra("communityId", communityId)
                                intent.putExtra("type", "被筛选")
                                intent.putExtra("sh", shareCode)
                                startActivity(intent)
                            }


                            loadingDialog.dismiss()
                            // AppHolder closes its registered activities only after the next
                            // screen has been launched.
                            AppHolder.instance.finishActivities()

                        }


                        return true
                    }

                    // Quotafull also removes the survey from all three holders before routing.
                    if (url.contains("/business/community/call/ssi/quotafull")) {

                        val stringBuilder = SharedLiveData.instance.primaryFlowList.value
                        if (stringBuilder != null) {

                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = stringBuilder.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            toRemove.forEach { stringBuilder.remove(it) }
                            SharedLiveData.instance.setPrimaryFlowList(stringBuilder)
                        }

                        val listFlowEntities = SharedLiveData.instance.secondaryFlowList.value
                        if (listFlowEntities != null) {
                            // 删除homePageType为"1"或"2"且对应问卷surveyId值为surveyId的数据
                            val toRemove = listFlowEntities.filter {
                                (it.homePageType == "1" && it.brandCommunitySurvey!!.surveyId == surveyId) ||
                                        (it.homePageType == "2" && it.industryCommunitySurvey!!.surveyId == surveyId)
                            }
                            toRemove.forEach { listFlowEntities.remove(it) }

                            SharedLiveData.instance.setSecondaryFlowList(listFlowEntities)
                        }

                        val searchTaskUrlEntity =
                            SharedLiveData.instance.searchTaskUrl.value
                        if (searchTaskUrlEntity != null) {
                            // 删除surveyId值为surveyId的数据
                            val toRemove = searchTaskUrlEntity.communitySurveys.filter {
                                it.surveyId == surveyId
                            }
                            toRemove.forEach { searchTaskUrlEntity.communitySurveys.remove(it) }
                            SharedLiveData.instance.searchTaskUrl.value =
                                searchTaskUrlEntity
                        }

                        // Same lookup and activity routing as the branches above.
                        lifecycleScope.launch {
                            val loadingDialog: BasePopupView =
                                AppUtils.showLoading(this@CommunityTaskWebViewActivity)

                            val getActivity = RxHttp.get("/business/v2/renwu/getSurveyActivity")
                                .add("surveyType", 2)
                                .add("surveyId", surveyId)
                                .toAwait<getSurveyActivityEntity>()
                                .tryAwait()
                            if (getActivity != null) {
                                if (getActivity.isActivity == "1") {
                                    //活动H5页面
                                    if (getActivity.activity!!.activityType == "1") {
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to getActivity.activity!!.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app",
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                            "activityType" to "1",
                                        )
                                    }else{
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to  getActivity.activity!!.url+"&token="+PrefsHelper.getString2("token", "")+"&activityId="+getActivity.activity!!.id,
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                        )
                                    }
                                } else {
                                    // The result screen is opened with type "配额已满" and forwards
                                    // shareJf but not jf.
                                    val intent =
                                        Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                    intent.putExtra("surveyId", surveyId)
                                    intent.putExtra("communityId", communityId)
                                    intent.putExtra("type", "配额已满")
                                    intent.putExtra("sh", shareCode)
                                    intent.putExtra("shareJf", shareJf)
                                    startActivity(intent)
                                }

                            } else {
                                // Fallback on a failed lookup, with the same "配额已满" extras.
                                val intent = Intent(this@CommunityTaskWebViewActivity, CommunityTaskResultActivity::class.java)
                                intent.putExtra("surveyId", surveyId)
                                intent.putExtra("communityId", communityId)
                                intent.putExtra("type", "配额已满")
                                intent.putExtra("sh", shareCode)
                                intent.putExtra("shareJf", shareJf)
                                startActivity(intent)
                            }

                            loadingDialog.dismiss()
                            AppHolder.instance.finishActivities()

                        }


                        return true
                    }

                    // Error is the only callback that leaves the shared feed lists untouched, so
                    // the survey stays listed with jixuButton still 0.
                    if (url.contains("/business/community/call/ssi/error")) {

                        lifecycleScope.launch {
                            val loadingDialog: BasePopupView =
                                AppUtils.showLoading(this@CommunityTaskWebViewActivity)

                            // The activity lookup still runs, so an activity survey opens its H5
                            // page even after an error.
                            val getActivity = RxHttp.get("/business/v2/renwu/getSurveyActivity")
                                .add("surveyType", 2)
                                .add("surveyId", surveyId)
                                .toAwait<getSurveyActivityEntity>()
                                .tryAwait()
                            if (getActivity != null) {
                                if (getActivity.isActivity == "1") {
                                    //活动H5页面
                                    if (getActivity.activity!!.activityType == "1") {
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to getActivity.activity!!.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app",
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                            "activityType" to "1",
                                        )
                                    } else {
                                        launch(
                                            WebViewActivity::class.java,
                                            this@CommunityTaskWebViewActivity,
                                            null,
                                            "hd" to  getActivity.activity!!.url+"&token="+PrefsHelper.getString2("token", "")+"&activityId="+getActivity.activity!!.id,
                                            "activityId" to getActivity.activity!!.id.toString(),
                                            "referrerId" to "P20001",
                                        )
                                    }
                                } else {
                                    // Outside an activity, the error route opens
                                    // CommunityErrorActivity, which receives no extras.
                                    launch(
                                        CommunityErrorActivity::class.java,
                                        this@CommunityTaskWebViewActivity,
                                        null,
                                    )
                                }

                            } else {
                                // The lookup failed, so the same error screen is opened.
                                launch(
                                    CommunityErrorActivity::class.java,
                                    this@CommunityTaskWebViewActivity,
                                    null,
                                )
                            }

                            loadingDialog.dismiss()
                            // Every callback route ends by closing the activities held by
                            // AppHolder after the new screen has been started.
                            AppHolder.instance.finishActivities()

                        }

                        return true
                    }


                    // Any other URL is loaded into this same WebView, and true is returned because
                    // the load has already been issued, so links never open an outside browser.
                    view.loadUrl(url)
                    return true
                }
            }

        // JavaScript, DOM storage and script-opened windows are turned on for the survey pages.
        // Zoom is off, and wide viewport with overview mode scales the page to the screen width.
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }

        // 设置WebChromeClient以显示加载进度
        webView.webChromeClient =
            object : WebChromeClient() {
                // The progress bar follows the load. For example, 45 shows the bar at 45, and 100
                // hides it until the next load reports a lower value.
                override fun onProgressChanged(
                    view: WebView?,
                    newProgress: Int
                ) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) {
                        binding.progressBar1.setGone()
                    } else {
                        binding.progressBar1.setVisible()
                        binding.progressBar1.progress = newProgress
                    }
                }

                // Every file request from the page is answered with an image picker;
                // fileChooserParams is not read.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The callback is stored on the activity so that the launcher's result handler
                    // can call it. A later request replaces an earlier stored one.
                    this@CommunityTaskWebViewActivity.filePathCallback = filePathCallback
                    fileChooserLauncher.launch("image/*")
                    // Returning true tells the WebView the request is being handled and that the
                    // stored callback will be called.
                    return true
                }
            }
    }
}
