/*
 * Runs the home recommendation feed: a vertically paged list of mixed cards, a rotating search
 * hint bar, and the share, save and task-launch actions reached from those cards. Feed data
 * arrives through a shared LiveData list and pull-to-refresh. The snapped page index is mirrored
 * into the activity-scoped TaskVm, and each settle on a page restarts a one-second interval whose
 * finish reports a page-view event for the card then showing. Card clicks are routed by the card's
 * homePageType string to share popups, HdContent dispatch or the goTask family; for external
 * surveys, goTask first asks the server for an answers token and splices it into the survey URL.
 * Share popups draw a view into a bitmap and either save it to the gallery or hand it to the
 * WeChat SDK.
 */
package com.raltatec.wsq.main.m

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.drake.logcat.LogCat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.header.MaterialHeader
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.DialogZkShopFxBinding
import com.raltatec.wsq.databinding.FragNewRecommendBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.HotSearchEntity
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.search.CommunitySearchActivity
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.shop.ShopActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup2
import com.raltatec.wsq.utils.CustomFullScreenPopup4
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.SnapPagerScrollListener
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.getString
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.showLoadingPopup
import com.raltatec.wsq.utils.trackEvent
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.launch.launch
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * Built on BaseVmVbFragment with FragNewRecommendBinding, and all wiring happens in onInit. The
 * fragment itself is handed to RecommendBindHandler, so its public share and task methods can be
 * reached from card binding code.
 */
class RecommendFragment : BaseVmVbFragment<FragNewRecommendBinding>() {

    /**
     * 当前的下标
     */
    private var position: Int = 0

    /**
     * Obtained from the host activity's ViewModel store, so count, hasMore, hotSearch and finished
     * are shared beyond this fragment and keep their values when its view is recreated.
     */
    val taskVm by activityViewModels<TaskVm>()


    //计时时间间隔
    var idIntervals: MutableMap<Long, Interval> = mutableMapOf()
    var pageIntervals: MutableMap<Int, Interval> = mutableMapOf()
    var listIntervals: MutableMap<Int, Interval> = mutableMapOf()

    /**
     * A single 1×1 ARGB_8888 bitmap, created on first use. Both share popups load it into their
     * logo2 image slot, and every popup reuses the same instance.
     */
    private val codeBitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

    /**
     * Runs once the binding exists. The interval callbacks are registered before any page can
     * settle, and the snap helper is attached before the scroll listener that reads it. The feed
     * observer is also set up before refreshing() starts the first load.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        binding.refreshLayout.setRefreshHeader(MaterialHeader(activity))
        // Each tick passes the elapsed count l. The first tick after zero resets and stops the
        // interval, so one start in onPositionChanged leads to a single pass through the finish
        // block about a second later.
        autoScrollInterval.subscribe { l ->
            if (l > 0) {
                autoScrollInterval.reset();
                autoScrollInterval.stop()
            }
        }.finish {
            var d = binding.rv
            // The finish block reads the fragment's current position, so it reports whichever page
            // is showing when the interval stops, not the page that started it. Each branch sends
            // pageview_reco with page_id P10003, plus a category and an id taken from the
            // sub-object that matches homePageType.
            var data = d.models?.get(position) as ListFlowEntity
            // Categories by type: C10002 with survey_id for 1, 2, 3, 8, 10, 11 and 12; C10003 with
            // community_id for 4; C10004 with article_id for 5 and 6; C10001 with activity_id for
            // 7; C10005 with banner_type_id for 9. Any other homePageType sends nothing.
            when (data.homePageType) {
                "1" -> {
                    var boardOne = data.brandCommunitySurvey
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", boardOne.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "2" -> {
                    var boardTwo = data.industryCommunitySurvey
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", boardTwo.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "3" -> {
                    var rankingThree = data.surveyDto
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", rankingThree.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "4" -> {
                    var rankFour = data.community
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10003")
                        // communityId is parsed with toInt, so it must be a decimal integer within
                        // Int range; the surrounding catch handles only JSONException.
                        par.put("community_id", rankFour.communityId.toInt())
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "5" -> {
                    var reportDate = data.reportData
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10004")
                        par.put("article_id", reportDate.id)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "6" -> {
                    var news = data.articleEntity
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10004")
                        par.put("article_id", news.id)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "7" -> {
                    var activity = data.activity
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10001")
                        par.put("activity_id", activity.id)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "8" -> {
                    var other = data.surveyOther
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", other.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "9" -> {
                    var banner = data.banner
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10005")
                        par.put("banner_type_id", banner.type)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException){
                        e.printStackTrace()
                    }
                }
                "10" -> {
                    var projectSurveyDto = data.projectSurveyDto
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", projectSurveyDto.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "11" -> {
                    // Type 11 reads the same projectSurveyDto field as type 10 and sends an
                    // identical event; the click router below also treats the two alike.
                    var projectSurveyDto = data.projectSurveyDto
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", projectSurveyDto.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                "12" -> {
                    var hallProjectPlanSurveyDto = data.hallProjectPlanSurveyDto
                    try {
                        var par = JSONObject()
                        par.put("page_id", "P10003")
                        par.put("category", "C10002")
                        par.put("survey_id", hallProjectPlanSurveyDto.surveyId)
                        par.trackEvent("pageview_reco")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

        }

        // Makes the list settle on one item at a time. SnapPagerScrollListener is given this
        // helper and calls onPositionChanged with the snapped index.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(SnapPagerScrollListener(pagerSnapHelper, 0, true) {
            onPositionChanged(it)
        })
        // Starts with a single hint entry. The three click handlers below compare the showing text
        // with this exact string to tell the hint from a hot word, so the literal must match in
        // all four places.
        binding.marqueeView.startWithList(listOf("搜索你想找的圈子或任务"))

        val response = taskVm.hotSearch
        response.observe(viewLifecycleOwner) {
            val data = it as HotSearchEntity
            // An empty hotWords list leaves the hint running. Otherwise the keywords, in the order
            // received, replace it entirely, so the hint is no longer among the marquee's
            // messages.
            if (data.hotWords.size > 0) {
                val list = mutableListOf<String>()
                for (hotWord in data.hotWords) {
                    list.add(hotWord.keywords)
                }
                binding.marqueeView.startWithList(list)
            }
        }

        // 添加点击搜索图标事件监听
        binding.textView.setOnClickListener {
            // Every search entry point sends logged-out users to LoginActivity and opens no search
            // screen.
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this, null)
            } else {
                // The marquee's own position indexes into messages to find the entry now showing.
                // The hint opens the generic search. A hot word opens CommunitySearchActivity with
                // it as the search extra, while the other two entry points pass it to
                // SearchActivity as hotText.
                if (binding.marqueeView.messages[binding.marqueeView.position] == "搜索你想找的圈子或任务") {
                    launch(
                        SearchActivity::class.java, this, null,
                        "referrerId" to "P10003"
                    )
                } else {
                    launch(
                        CommunitySearchActivity::class.java, this, null,
                        "search" to binding.marqueeView.messages[binding.marqueeView.position]
                    )
                }
            }
        }
        binding.linearLayout.setOnClickListener {
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this, null)
            } else {
                if (binding.marqueeView.messages[binding.marqueeView.position] == "搜索你想找的圈子或任务") {
                    launch(
                        SearchActivity::class.java, this, null,
                        "referrerId" to "P10003"
                    )
                } else {
                    launch(
                        SearchActivity::class.java, this, null,
                        "referrerId" to "P10003",
                        "hotText" to binding.marqueeView.messages[binding.marqueeView.position]
                    )
                }
            }
        }
        // position here is the lambda's own parameter and shadows the fragment's position field,
        // which this handler never touches. The clicked TextView's text is compared directly
        // instead of being looked up in messages.
        binding.marqueeView.setOnItemClickListener { position, textView ->
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this, null)
            } else {
                if (textView.text == "搜索你想找的圈子或任务") {
                    launch(
                        SearchActivity::class.java, this, null,
                        "referrerId" to "P10003"
                    )
                } else {
                    launch(
                        SearchActivity::class.java, this, null,
                        "referrerId" to "P10003",
                        "hotText" to textView.text
                    )
                }
            }
        }

        //初始化适配器
        binding.rv.linear().setup {
            // Every row uses the single ListFlowEntity type, and which sub-object a row shows
            // depends on homePageType. Binding is delegated to RecommendBindHandler, which also
            // receives this adapter.
            addType<ListFlowEntity>(HomePageLayout)
            onBind(RecommendBindHandler(this@RecommendFragment, this))
            // Only community (4), report (5) and article (6) cards share. Types 5 and 6 both use
            // the information popup, and the type string passed tells it which text field and icon
            // to use.
            R.id.llShare.onClick {
                val model = getModel<ListFlowEntity>()
                when (model.homePageType) {
                    "4" -> showCommunityPopup(context, model.community)
                    "5" -> showInformationPopup(context, model.reportData, "5")
                    "6" -> showInformationPopup(context, model.articleEntity, "6")
                }
            }
            // Survey cards route by homePageType: 1 and 2 go to goTask1, which also forwards
            // communityId; 3 and 8 go to goTask; 10 and 11 go to goTask2; and 12 goes to goTask12.
            // Other types ignore the tap.
            R.id.textView28.onClick {
                val model = getModel<ListFlowEntity>()
                when (model.homePageType) {
                    "1" -> goTask1(model.brandCommunitySurvey)
                    "2" -> goTask1(model.industryCommunitySurvey)
                    "3" -> goTask(model.surveyDto)
                    "8" -> goTask(model.surveyOther)
                    "10", "11" -> goTask2(model.projectSurveyDto)
                    "12" -> goTask12(model.hallProjectPlanSurveyDto)
                }
            }
            R.id.short_content.onClick {
            }
            R.id.ReportContentTwo.onClick {
            }
            // Activity (7) and banner (9) cards both hold HdContent, so one dispatcher serves
            // both.
            R.id.linearLayout14.onClick {
                val model = getModel<ListFlowEntity>()
                when (model.homePageType) {
                    "7" -> dispatchHdContent(model.activity)
                    "9" -> dispatchHdContent(model.banner)
                }
            }
            R.id.imageView48.onClick {
            }
            R.id.imageView49.onClick {
            }
            R.id.imageView50.onClick {
            }
            R.id.imageView54.onClick {
            }
        }
        val value = SharedLiveData.getPrimaryFlowList()
        // Each emission replaces the adapter's whole model list.
        value.observe(viewLifecycleOwner) {
            binding.rv.models = it
            // A refresh can shorten the list below the remembered page. For example, position 7
            // with a new list of 5 items resets to 0, which keeps later lookups by position in
            // range. The possibly reset index is then published to taskVm.count.
            if (position >= it.size) {
                position = 0
            }
            taskVm.count.value = position
        }

        // 是否有加载更多
        binding.refreshLayout.setPreloadIndex(5)

        // 设置下拉刷新监听
        binding.refreshLayout.onRefresh {
            // 获取列表数据
            lifecycleScope.launch {
                // The refresh runs in lifecycleScope, and refreshRecommendList receives both the
                // refresh layout scope and this fragment. Calling refreshing() after the listener
                // is set starts a refresh as soon as the view is initialised.
                refreshRecommendList(this@onRefresh, this@RecommendFragment)
            }
        }.refreshing()
        taskVm.finished.observe(viewLifecycleOwner) {
            // its first value (false) would cancel the refresh started above before it runs
            if (it) binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * Called for each newly snapped page and publishes it to taskVm. hasMore is true for any page
     * but the first (page 0 gives false, page 3 gives true), and count equals the index.
     */
    private fun onPositionChanged(position: Int) {
        LogCat.d("position:$position")
        taskVm.hasMore.value = position != 0
        taskVm.count.value = position
        // The field is updated before the interval restarts because the finish callback reads it.
        // Calling reset and then start counts the new page from zero again.
        this.position = position
        autoScrollInterval.reset();
        autoScrollInterval.start()
    }

    /**
     * One-second period. It is declared after onInit, but as a property it is initialised during
     * construction, before onInit can run.
     */
    private val autoScrollInterval = Interval(1, TimeUnit.SECONDS)

    /**
     * Maps HdContent.type values 1 to 11 to a destination; any other value does nothing. Types 1
     * and 11 open a web page, 2 treats url as a survey id, and 3 to 10 open fixed screens. Types 5
     * and 6 first check the cached real-name status.
     */
    fun dispatchHdContent(hdContent: HdContent) {
        when(hdContent.type){
            1-> {
                // The token is read from stored preferences with an empty default and appended
                // with '&', so url is expected to already carry a query string. For example, url
                // "page?a=1", token "t" and activityId 9 give "page?a=1&token=t&activityId=9".
                launch(WebViewActivity::class.java, this, null, "hd" to "${hdContent.url}&token=${"token".getString("")}&activityId=${hdContent.activityId}")
            }
            2-> {
                launch(TaskDetailsActivity::class.java, this, null, "surveyId" to hdContent.url)
            }
            3->{
                    launch(UserDataActivity::class.java, this, null)
            }
            4->{
                //跳转商城
                launch(ShopActivity::class.java, this, null)
            }
            5->{
                //实名认证
                val userAuth = SharedLiveData.getUserInfo().value?.userAuth
                // A missing user, userAuth or flag counts as not verified and leads to
                // RealNameActivity.
                if(userAuth?.isShiming=="Y"){
                    ToastUtils.show("您已实名认证")
                }else{
                    launch(RealNameActivity::class.java, this, null)
                }
            }
            // Three outcomes. Verified users with isPdf Y open the web view with "查看", verified
            // users without it open it with "签署", and unverified users get a toast and
            // RealNameActivity. Both flags come from the cached user info; nothing is fetched.
            6->{
                //电子合同
                if(SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "Y"){
                    //查看
                    if(SharedLiveData.getUserInfo().value?.userAuth?.isPdf == "Y"){
                        launch(WebViewActivity::class.java, this, null, "hd" to "查看")
                    }else{
                        //签署
                        launch(WebViewActivity::class.java, this, null, "hd" to "签署")
                    }
                }else{
                    ToastUtils.show("请先实名认证")
                    launch(RealNameActivity::class.java, this, null)
                }
            }
            7->{
                //邀请
                launch(RecommendActivity::class.java, this, null)
            }
            8->{
                //帮助中心
                launch(HelpCenterActivity::class.java, this, null)
            }
            9->{
                //选择标签
                launch(LabelActivity::class.java, this, null)
            }
            10->{
                //意见反馈
                launch(FeedbackActivity::class.java, this, null)
            }
            11->{
                // Unlike type 1, the url is opened exactly as given, with no token or activity id
                // appended.
                launch(WebViewActivity::class.java, this, null, "hd" to hdContent.url)
            }
        }
    }


    /**
     * Shows a bottom sheet with the goods poster. The save and share buttons render the clFx view
     * at the moment of the tap, so the capture includes whatever Glide has loaded by then.
     */
    fun showShopDialog(shopContent: ShopContent) {
        val dialog = BottomSheetDialog(activity as AppCompatActivity, R.style.BottomSheetDialog2)
        val dp = DialogZkShopFxBinding.inflate(layoutInflater)
        dialog.setContentView(dp.root)
        dp.tvIntegral.text = "${shopContent.shopsIntegral}积分"
        // discountRate is divided by 10 and formatted with at most one decimal. For example, 85
        // gives 8.5 and "8.5折", while 80 gives 8.0, which the pattern prints as "8".
        var discount: Float = shopContent.discountRate / 10.toFloat()
        val df = DecimalFormat("#.#")
        dp.tvDiscount.text = df.format(discount) + "折"
        dp.tvEarnedIntegral.text = shopContent.earnedIntegral
        // The integral price is struck through. The flag is OR-ed in, so paint flags already set
        // on the view are kept.
        dp.tvIntegral.paintFlags = dp.tvIntegral.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        dp.tvGoodsName.text = shopContent.goodsName

        val imgUrls = shopContent.thumb
        // thumb is a comma-separated list, and only its first entry is shown. A value without
        // commas yields a one-element list, so split[0] exists.
        val split: List<String> = imgUrls.split(",")
        Glide.with(this).load(split[0]).into(dp.ivThumb)

        dp.close.setOnClickListener {
            dialog.dismiss()
        }
        //保存海报
        dp.llSave.setOnClickListener {
            try {
                var par = JSONObject()
                par.put("page_id", "P20009")
                par.put("btn_id", "B50001")
                par.put("share_channel", "保存海报")
                par.trackEvent("click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // On Android 10+ the poster is saved directly. Below that saving waits for the write
            // permission; if it is refused, nothing is saved and no toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dp.clFx.drawToBitmap().saveBitmapToGallery(activity as AppCompatActivity)
                ToastUtils.show("保存成功")
                return@setOnClickListener
            }
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        val bitmap2 = dp.clFx.drawToBitmap()
                        bitmap2.saveBitmapToGallery(activity as AppCompatActivity)
                        ToastUtils.show("保存成功")
                    }
                }
        }
        //微信好友
        dp.llWechat.setOnClickListener {
            try {
                var par = JSONObject()
                par.put("page_id", "P20009")
                par.put("btn_id", "B50001")
                par.put("share_channel", "微信")
                par.trackEvent("click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Both share buttons send the tracking event first and then stop with a toast if the
            // WeChat app is absent, so the event is recorded even when no share happens.
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap = dp.clFx.drawToBitmap()
            val wxImageObject: WXImageObject = WXImageObject(bitmap)
            var msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            // The thumbnail is scaled from the full bitmap before recycle, since a recycled bitmap
            // can no longer be read. A fresh capture is drawn on every tap, so recycling it does
            // not affect later taps.
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; //微信好友
            api.sendReq(req)
        }
        //朋友圈
        dp.llMoments.setOnClickListener {
            try {
                var par = JSONObject()
                par.put("page_id", "P20009")
                par.put("btn_id", "B50001")
                par.put("share_channel", "朋友圈")
                par.trackEvent("click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap = dp.clFx.drawToBitmap()
            val wxImageObject: WXImageObject = WXImageObject(bitmap)
            var msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
            api.sendReq(req)
        }
        dialog.show()
        // Behaviour is changed after show(): the sheet opens fully expanded and dragging is turned
        // off, so it cannot be swiped down and closes through the close button.
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * Fetches a share password for the given survey and community and shows it in TaskSharePop
     * with referrer P10003. The method returns nothing; the password is only passed to the popup.
     */
    fun getCommunityShareUrl(content:SearchContent,type: String) {
        lifecycleScope.launch {
            val popup = (activity as AppCompatActivity).showLoadingPopup()
            val request = RxHttp.postForm("/business/v2/other/share/getPassword")
                .add("type",type)
                .add("surveyId",content.surveyId)
                .add("communityId",content.communityId)
                .toAwaitResponse<String>()
            // runCatching turns a failed request into a silent no-op. The loading popup is
            // dismissed after the catch on both outcomes.
            runCatching {
                request.await()
            }.onSuccess { password ->
                XPopup.Builder(activity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(activity as AppCompatActivity,password,"P10003")).show()
            }
            popup.dismiss()
        }
    }

    /**
     * Opens a full-screen community poster popup. Views are looked up after show(), and the name,
     * logo, cover image and placeholder code image are filled in before the share and save
     * handlers are attached.
     */
    fun showCommunityPopup(context:Context, item:CommunityListRecommendEntityContent) {
        val xPopup = XPopup.Builder(context)
            .animationDuration(10)
            .asCustom(CustomFullScreenPopup4(context))
            .show()
        xPopup.findViewById<TextView>(R.id.englishName).text = item.name
        Glide.with(this).load(item.logo).into(xPopup.findViewById<ImageView>(R.id.itemIcon))
        Glide.with(this).load(item.homeLogo).into(xPopup.findViewById<ImageView>(R.id.Larlogo))
        //填补二维码内容
        Glide.with(this).load(codeBitmap).into(xPopup.findViewById<ImageView>(R.id.logo2))
        //微信分享
        val bitmap = xPopup.findViewById<ConstraintLayout>(R.id.bitmap)
        // bitmap is the poster's root ConstraintLayout, not a Bitmap. Each action draws it anew,
        // so the capture reflects images that loaded after the popup opened.
        xPopup.findViewById<LinearLayout>(R.id.WeChatFriends).setOnClickListener {
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap1 = bitmap.drawToBitmap()
            val bitmap2 = bitmap1
            val wxImageObject: WXImageObject = WXImageObject(bitmap2)
            val msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            val thumbBmp = Bitmap.createScaledBitmap(bitmap2, 150, 150, true);
            bitmap2.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; //微信好友
            api.sendReq(req)


        }
        // poor2 sends the same kind of capture to the timeline scene instead of a chat session.
        xPopup.findViewById<LinearLayout>(R.id.poor2).setOnClickListener {
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap1 = bitmap.drawToBitmap()
            val bitmap2 = bitmap1
            val wxImageObject: WXImageObject = WXImageObject(bitmap2)
            val msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            val thumbBmp = Bitmap.createScaledBitmap(bitmap2, 150, 150, true);
            bitmap2.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
            api.sendReq(req)
        }
        //保存
        xPopup.findViewById<LinearLayout>(R.id.save_to_album).setOnClickListener {
            // On Android 10+, or below it once write permission is granted, the poster is drawn
            // again and saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmap.drawToBitmap().saveBitmapToGallery(context)
                ToastUtils.show("保存成功")
                return@setOnClickListener
            }
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        val bitmap1 = bitmap.drawToBitmap()
                        bitmap1.saveBitmapToGallery(context)
                        ToastUtils.show("保存成功")
                    }
                }
        }
        xPopup.findViewById<TextView>(R.id.close).setOnClickListener {
            xPopup.dismiss()
        }
    }

    /**
     * Share poster for report and article cards. str selects the variant: "5" shows reportContent
     * with the item_icon_standard background, and any other value shows shortContent with
     * report_standard. The title, image, share, save and close actions are the same for both.
     */
    fun showInformationPopup(context:Context,boardTwo: InformationContent, str: String) {
        var xPopup = XPopup.Builder(context)
            .animationDuration(10)
            .asCustom(CustomFullScreenPopup2(context))
            .show()
        val title = xPopup.findViewById<TextView>(R.id.title)
        val short_content = xPopup.findViewById<TextView>(R.id.short_content)
        val imageView4 = xPopup.findViewById<ImageView>(R.id.imageView4)
        if (str == "5") {
            short_content.text = boardTwo.reportContent
            imageView4.setBackgroundResource(R.drawable.item_icon_standard)
            if (boardTwo.reportContent.length > 15) {
            } else {

            }

        } else {
            short_content.text = boardTwo.shortContent
            imageView4.setBackgroundResource(R.drawable.report_standard)
            if (boardTwo.shortContent.length > 15) {
            } else {

            }
        }
        title.text = boardTwo.title
        Glide.with(context).load(boardTwo.img).into(xPopup.findViewById<ImageView>(R.id.Larlogo))
        //填补二维码内容
        Glide.with(context).load(codeBitmap).into(xPopup.findViewById<ImageView>(R.id.logo2))
        val bitmap = xPopup.findViewById<ConstraintLayout>(R.id.bitmap)
        //微信好友
        xPopup.findViewById<LinearLayout>(R.id.WeChatFriends).setOnClickListener {
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap1 = bitmap.drawToBitmap()
            val bitmap2 = bitmap1
            val wxImageObject: WXImageObject = WXImageObject(bitmap2)
            var msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            val thumbBmp = Bitmap.createScaledBitmap(bitmap2, 150, 150, true);
            bitmap2.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; //微信好友
            api.sendReq(req)
        }
        //朋友圈
        xPopup.findViewById<LinearLayout>(R.id.poor2).setOnClickListener {
            val api: IWXAPI = AppHolder.getApi()
            if (!api.isWXAppInstalled) {
                ToastUtils.show("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap1 = bitmap.drawToBitmap()
            val bitmap2 = bitmap1
            val wxImageObject: WXImageObject = WXImageObject(bitmap2)
            var msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = wxImageObject
            val thumbBmp = Bitmap.createScaledBitmap(bitmap2, 150, 150, true);
            bitmap2.recycle();
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true);
            val req = SendMessageToWX.Req()
            req.transaction = "img";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
            api.sendReq(req)
        }
        // Unlike the shop dialog, save taps here send no tracking event. Otherwise the path is the
        // same: direct save on Android 10 and above, and a permission request below that.
        xPopup.findViewById<LinearLayout>(R.id.save_to_album).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmap.drawToBitmap().saveBitmapToGallery(context)
                ToastUtils.show("保存成功")
                return@setOnClickListener
            }
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        val bitmap1 = bitmap.drawToBitmap()
                        bitmap1.saveBitmapToGallery(context)
                        ToastUtils.show("保存成功")
                    }
                }
        }
        //关闭
        xPopup.findViewById<TextView>(R.id.close).setOnClickListener {
            xPopup.dismiss()
        }
    }

    //决定跳转
    fun goTask(model: SearchContent) {

        //区分任务类型
        when (model.type) {
            // Tasks are split by model.type. Type 1 opens TaskActivity at once; type 2 is an
            // external survey that needs a server token first. Other values do nothing.
            1 -> {
                launch(TaskActivity::class.java, this, null,
                    "surveyId" to model.surveyId,
                    "completeNum" to model.completeNum,
                    "jf" to model.jf.toString(),
                    "shareJf" to model.pwdJf.toString(),
                    "sh" to model.isShenhe.toString()//判断是否需要审核
                )
            }
            2 -> {
                //跳转其他类型
                lifecycleScope.launch {
                    val popup = (context as AppCompatActivity).showLoadingPopup()
                    // A null result means the request failed, and no task page opens. For error
                    // 20062, saveAnswersUrl has already opened the result screen by then.
                    val surveyUrl = saveAnswersUrl(model.surveyId,"HALL_SURVEY")
                    if(surveyUrl !=null){
                        var htmlUrl = model.otherUrl
                        //当访问的为第三方任务，执行几个操作
                        htmlUrl = htmlUrl.replace("password=VALUE", "password=$surveyUrl")
                        val userEntity = SharedLiveData.getUserInfo().value
                        // Placeholders in otherUrl are filled with String.replace, which replaces
                        // every occurrence. For example, "s?uid=VALUE&password=VALUE" with token
                        // abc and user 42 becomes "s?uid=42&password=abc". With no cached user,
                        // the text null is inserted as uid.
                        htmlUrl = htmlUrl.replace("uid=VALUE", "uid=" + userEntity?.userId)
                        launch(TaskWebViewActivity::class.java, this@RecommendFragment, null,
                            "hd" to htmlUrl,
                            "surveyId" to model.surveyId,
                            "jf" to model.jf.toString(),
                            "shareJf" to model.pwdJf.toString(),
                            "sh" to model.isShenhe.toString(),//判断是否需要审核
                            "name" to model.name,
                            "referrerId" to "P10003",
                        )
                    }
                    // Reached whether or not a task page was launched, so the loading popup closes
                    // on both outcomes.
                    popup.smartDismiss()
                }
            }
        }
    }
    /**
     * Community counterpart of goTask. It uses the same type split but forwards communityId, uses
     * the COMMUNITY_SURVEY answers type and opens the community task screens.
     */
    fun goTask1(model: SearchContent) {

        //区分任务类型
        when (model.type) {
            1 -> {
                launch(CommunityTaskActivity::class.java, this, null,
                    "surveyId" to model.surveyId,
                    "communityId" to model.communityId,
                    "completeNum" to model.completeNum,
                    "jf" to model.jf.toString(),
                    "shareJf" to model.pwdJf.toString(),
                    "sh" to model.isShenhe.toString()//判断是否需要审核
                )
            }
            2 -> {
                //跳转其他类型
                lifecycleScope.launch {
                    // goTask1 casts activity while goTask casts context. Both must resolve to an
                    // AppCompatActivity host for the loading popup to be shown.
                    val popup = (activity as AppCompatActivity).showLoadingPopup()
                    val surveyUrl = saveAnswersUrl(model.surveyId,"COMMUNITY_SURVEY")
                    if(surveyUrl !=null){
                        var htmlUrl = model.otherUrl
                        //当访问的为第三方任务，执行几个操作
                        htmlUrl = htmlUrl.replace("password=VALUE", "password=$surveyUrl")
                        val userEntity = SharedLiveData.getUserInfo().value
                        htmlUrl = htmlUrl.replace("uid=VALUE", "uid=" + userEntity?.userId)
                        launch(CommunityTaskWebViewActivity::class.java, this@RecommendFragment, null,
                            "hd" to htmlUrl,
                            "surveyId" to model.surveyId,
                            "jf" to model.jf.toString(),
                            "communityId" to model.communityId,
                            "shareJf" to model.pwdJf.toString(),
                            "sh" to model.isShenhe.toString(),//判断是否需要审核
                            "name" to model.name,
                            "referrerId" to "P10003",
                        )
                    }
                    popup.smartDismiss()
                }
            }
        }
    }
    /**
     * Uses only surveyId from the passed model: it reloads the plan survey from the server and
     * acts only when the reloaded type is 2. A failed load, a failed token request or any other
     * type shows nothing beyond the loading popup.
     */
    fun goTask12(model: SearchContent) {
        lifecycleScope.launch {
            val popup = (context as AppCompatActivity).showLoadingPopup()
            RxHttp.postForm("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId",model.surveyId)
                .toAwaitResponse<SearchContent>()
                .tryAwait()
                ?.let {
                    if(it.type==2){
                        //跳转其他类型
                        val surveyUrl = saveAnswersUrl(it.surveyId,"HALL_PLAN_SURVEY")
                        if(surveyUrl!=null){
                            var htmlUrl = it.otherUrl
                            //当访问的为第三方任务，执行几个操作
                            htmlUrl = htmlUrl.replace("password=VALUE", "password=$surveyUrl")
                            val userEntity = SharedLiveData.getUserInfo().value
                            htmlUrl = htmlUrl.replace("uid=VALUE", "uid=" + userEntity?.userId)
                            launch(TaskPlanWebViewActivity::class.java, this@RecommendFragment, null,
                                "hd" to htmlUrl,
                                "surveyId" to it.surveyId,
                                "jf" to it.jf.toString(),
                                "shareJf" to it.pwdJf.toString(),
                                "sh" to it.isShenhe.toString(),//判断是否需要审核
                                "name" to it.name,
                                "referrerId" to "P10003",
                            )
                        }
                    }

                }
            popup.smartDismiss()
        }
    }
    /**
     * Community plan counterpart of goTask12. It uses the community endpoint and the
     * COMMUNITY_PLAN_SURVEY answers type, and also forwards communityId.
     */
    fun goTask2(model: SearchContent) {
        lifecycleScope.launch {
            val popup = (context as AppCompatActivity).showLoadingPopup()
            RxHttp.postForm("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId",model.surveyId)
                .toAwaitResponse<SearchContent>()
                .tryAwait()
                ?.let { content ->
                    if(content.type==2){
                        val surveyUrl = saveAnswersUrl(content.surveyId,"COMMUNITY_PLAN_SURVEY")
                        if(surveyUrl!=null){
                            var htmlUrl = content.otherUrl
                            //当访问的为第三方任务，执行几个操作
                            htmlUrl = htmlUrl.replace("password=VALUE", "password=$surveyUrl")
                            val userEntity = SharedLiveData.getUserInfo().value
                            htmlUrl = htmlUrl.replace("uid=VALUE", "uid=" + userEntity?.userId)

                            // The launch is skipped if the fragment no longer has a context by the
                            // time both requests have returned.
                            context?.let {
                                launch(CommunityRecommendTaskWebViewActivity::class.java, it, null,
                                    "hd" to htmlUrl,
                                    "surveyId" to content.surveyId,
                                    "jf" to content.jf.toString(),
                                    "communityId" to content.communityId,
                                    "shareJf" to content.pwdJf.toString(),
                                    "sh" to content.isShenhe.toString(),//判断是否需要审核
                                    "name" to content.name,
                                    "referrerId" to "P10003",
                                )
                            }
                        }
                    }
                }
            popup.smartDismiss()
        }
    }

    /**
     * Registers an answer session for the survey, sending the device's Android id as mobileModel
     * and the caller's type string. It returns the server's string, which callers put in place of
     * password=VALUE; any failure returns null.
     */
    suspend fun saveAnswersUrl(surveyId:String,type: String): String? {
        return RxHttp.postForm("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", AppUtils.androidId())
            .add("type", type)
            .toAwaitResponse<String>()
            .tryAwait {
                // 20062：任务已结束
                if (ToastUtils.errorCode(it) == 20062) {
                    // Only this error code causes navigation; any other failure simply yields null
                    // here.
                    launch(TaskResultActivity::class.java, this, null, "surveyId" to surveyId,"type" to "已结束")
                }
            }
    }

    /**
     * Chooses the endpoint by login state at the time of the call. A failed request gives null
     * rather than an exception.
     */
    suspend fun getListFlow(): List<ListFlowEntity>? {
        return RxHttp.postForm(if (isLoggedIn()) "/business/v2/home/listFlow" else "/business/v2/home/not-loggedin")
            .toAwaitResponse<List<ListFlowEntity>>()
            .tryAwait()
    }

    /**
     * Takes no parameters and returns the homeTop list, or null if the request fails.
     */
    suspend fun getHomeTop(): List<ListFlowEntity>? {
        return RxHttp.postForm("/business/v2/home/homeTop")
            .toAwaitResponse<List<ListFlowEntity>>()
            .tryAwait()
    }

    /**
     * Returns null on failure, like the other fetchers in this class.
     */
    suspend fun getSubscribeCommunity(): GetSubscribeCommunityEntity? {
        return RxHttp.postForm("/business/other/special/getSubscribeCommunity")
            .toAwaitResponse<GetSubscribeCommunityEntity>()
            .tryAwait()
    }

    /**
     * type and surveyId are sent as form fields, and a failed request returns null.
     */
    suspend fun getSurveyById(type: Int, surveyId: String): ShareIntoEntity? {
        return RxHttp.postForm("/business/other/renwu/getSurveyById")
            .add("type", type)
            .add("surveyId", surveyId)
            .toAwaitResponse<ShareIntoEntity>()
            .tryAwait()
    }




}
