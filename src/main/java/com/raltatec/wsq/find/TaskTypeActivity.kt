/*
 * Shows the cards of one task category in a paged list that stops on one card at a time, and
 * points a single main button at whichever card is snapped. A pull-to-refresh, started once on
 * open, sends the category id to the server and hands the result to
 * SharedLiveData.secondaryFlowList. Only the observer of that LiveData fills the list, and
 * loadCount decides whether it skips a replayed first value. Each snap sets currentEntity,
 * relabels the button and restarts a ticker whose finish reports a view of that card. The button
 * and banner paths dispatch on type codes to native screens or web pages. Web surveys first fetch
 * a password to put into their URL.
 */
package com.raltatec.wsq.find

import android.os.Bundle
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper

import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.header.MaterialHeader
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.AcTaskTypeBinding
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.shop.ShopActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.SnapPagerScrollListener
import com.raltatec.wsq.utils.TaskAskPo1
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.getErrorCode
import com.raltatec.wsq.utils.getSpValue
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.putSpValue
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast
import com.raltatec.wsq.utils.trackEvent
import com.raltatec.wsq.utils.setVisible

import app.launch.activityExtra
import app.launch.launch

import java.util.concurrent.TimeUnit

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Needed because typeOf<...>().javaType is marked experimental in the standard library. It gives
 * ResponseParser the full generic type, such as MutableList<ListFlowEntity>.
 */
@OptIn(ExperimentalStdlibApi::class)
class TaskTypeActivity : BaseVmVbActivity<AcTaskTypeBinding>() {
    /**
     * Values passed in by the launching screen. id picks the category that listSurveyByType asks
     * for and also keys the guide flag in showMaskPopup. name and content fill the header and that
     * popup. The two background strings are image sources handed to Glide.
     */
    private val id: String by activityExtra()
    private val name: String by activityExtra()
    private val content: String by activityExtra()
    private val background1: String by activityExtra()
    private val background2: String by activityExtra()

    var longIntervals = mutableMapOf<Long, Interval>()

    var intIntervals = mutableMapOf<Int, Interval>()
    /**
     * Counts once per second. It is reset and started on every snap, so each card gets a fresh
     * count, and its subscribe callback stops it at the first tick above zero.
     */
    private val ticker = Interval(1, TimeUnit.SECONDS)
    /**
     * The card last snapped to, or null until the first snap. The main button, the share handler,
     * the view tracking and the relabel after a list update all read it. So they act on the
     * snapped card rather than on the card where a click happened.
     */
    private var currentEntity: ListFlowEntity? = null

    // LiveData 回调次数，首次回调不刷新列表 (it replays an earlier visit's list; with none, the first is this visit's)
    var loadCount = if (SharedLiveData.secondaryFlowList.value == null) 1 else 0

    /**
     * PAGE_ID tags both tracking events sent from this screen. PREF_MASK_PREFIX is joined with id
     * to form the preference key written when the guide popup closes.
     */
    private companion object {
        const val PAGE_ID = "P30001"
        const val PREF_MASK_PREFIX = "isTaskTypeMask"
    }

    /**
     * The adapter and the click handlers are set up before the observer is registered, so the
     * first list that arrives already has a ListFlowEntity type to bind.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        // Makes the status bar transparent and, with fitsSystemWindows off, lets the layout draw
        // under it.
        val bar = ImmersionBar.with(this, false)
        bar.fitsSystemWindows(false)
        bar.transparentStatusBar()
        bar.init()
        // The first tick whose value is above zero resets and stops the ticker, so it never counts
        // past that tick. A later snap starts it again from the beginning.
        ticker.subscribe { remaining ->
            if (remaining > 0) {
                ticker.reset()
                ticker.stop()
            }
        }.finish {
            // Reports which survey was on screen. survey_id and survey_type come from the
            // sub-object that matches homePageType. Codes without a branch, such as 4 to 7 and 9,
            // fall back to surveyDto, and 10 and 11 share projectSurveyDto. Nothing is sent while
            // no card has been snapped, and a JSONException from put is only printed.
            try {
                val data = JSONObject()
                currentEntity?.let { entity ->
                    data.put("page_id", PAGE_ID)
                    data.put(
                        "survey_id",
                        when (entity.homePageType) {
                            "1" -> entity.brandCommunitySurvey.surveyId
                            "2" -> entity.industryCommunitySurvey.surveyId
                            "3" -> entity.surveyDto.surveyId
                            "8" -> entity.surveyOther.surveyId
                            "10", "11" -> entity.projectSurveyDto.surveyId
                            "12" -> entity.hallProjectPlanSurveyDto.surveyId
                            else -> entity.surveyDto.surveyId
                        }
                    )
                    data.put(
                        "survey_type",
                        when (entity.homePageType) {
                            "1" -> entity.brandCommunitySurvey.surveyType
                            "2" -> entity.industryCommunitySurvey.surveyType
                            "3" -> entity.surveyDto.surveyType
                            "8" -> entity.surveyOther.surveyType
                            "10", "11" -> entity.projectSurveyDto.surveyType
                            "12" -> entity.hallProjectPlanSurveyDto.surveyType
                            else -> entity.surveyDto.surveyType
                        }
                    )

                    trackEvent(data, "pageview_disc_sur_taskintro")
                }
            } catch (err: JSONException) {
                err.printStackTrace()
            }
        }
        binding.refreshLayout.setRefreshHeader(MaterialHeader(this))
        binding.tvName.text = name
        binding.tvTitleName.text = name
        binding.tvContent.text = content
        Glide.with(this).load(background1).into(binding.ivBackground1)
        Glide.with(this).load(background2).into(binding.ivBackground2)
        // The header and the title bar each carry their own back and search buttons, and each pair
        // does the same thing.
        binding.ivBack.setOnClickListener { finish() }
        binding.ivTitleBack.setOnClickListener { finish() }
        // Makes the list stop on exactly one card after each fling, which gives the snap listener
        // a single index to report.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(
            SnapPagerScrollListener(pagerSnapHelper, 0, true) { index ->
                if (index < 0)
                    return@SnapPagerScrollListener
                // A negative index, skipped just above, means no card is snapped. The cast holds
                // because ListFlowEntity is the only type registered in the adapter setup below.
                // Restarting the ticker here gives each card its own view timing.
                binding.rv.models?.let { models ->
                    val entity = models[index] as ListFlowEntity
                    currentEntity = entity
                    updateActionButton(entity)
                    ticker.reset()
                    ticker.start()
                }
            }
        )
        binding.ivSearch.setOnClickListener { launch(SearchActivity::class.java, this, null) }
        binding.ivTitleSearch.setOnClickListener { launch(SearchActivity::class.java, this, null) }
        binding.ivGuide.setOnClickListener { showMaskPopup() }
        // Dispatches on the snapped card's homePageType. 1 and 2 start community surveys, and 3
        // and 8 start plain surveys. 10 starts a community plan survey, and 11 and 12 start a hall
        // plan survey. 4 to 7 and 9 open community, report, article, activity or banner targets.
        // Any other code, or no snapped card, does nothing.
        binding.tvMain.setOnClickListener {
            currentEntity?.let { entity ->
                when (entity.homePageType) {
                    "1" -> {
                        val item = entity.brandCommunitySurvey
                        lifecycleScope.launch {
                            startCommunityTask(item)
                        }
                    }
                    "2" -> {
                        val item = entity.industryCommunitySurvey
                        lifecycleScope.launch {
                            startCommunityTask(item)
                        }
                    }
                    "3" -> {
                        val item = entity.surveyDto
                        lifecycleScope.launch {
                            startSurveyTask(item)
                        }
                    }
                    "4" -> {
                        // A community of type 1 is handled by its brandSubscribeStatus. Status 0
                        // opens the brand page, and 2 to 6 only show a toast. Every other status,
                        // including 1, goes to the join flow below. Communities of any other type
                        // open the industry page.
                        val item = entity.community
                        if (item.type == 1) {
                            when (item.brandSubscribeStatus) {
                                "0" -> launch(
                                    CommunityBrandActivity::class.java,
                                    this,
                                    null,
                                    "item" to Gson().toJson(item)
                                )
                                "2", "3", "5" -> showToast("圈子报名未通过审核")
                                "4" -> showToast("圈子报名审核中")
                                "6" -> showToast("您已退出圈子")
                                else -> {
                                    // Only an explicit "N" for real-name status shows the
                                    // TaskAskPo2 popup. When the user info or its auth part is
                                    // null, the comparison is false and the join page opens
                                    // directly.
                                    val user = SharedLiveData.userInfo.value
                                    if (user?.userAuth?.isShiming == "N") {
                                        XPopup.Builder(this)
                                            .animationDuration(0)
                                            .asCustom(TaskAskPo2(this, item.communityId.toString()))
                                            .show()
                                    } else {
                                        // 已实名，跳转到报名圈子页面
                                        launch(
                                            AddCommunityActivity::class.java,
                                            this,
                                            null,
                                            "communityId" to item.communityId.toString()
                                        )
                                    }
                                }
                            }
                        } else {
                            launch(
                                CommunityIndustryActivity::class.java,
                                this,
                                null,
                                "item" to Gson().toJson(item)
                            )
                        }
                    }
                    "5" -> {
                        val item = entity.reportData
                        XPopup.Builder(this)
                            .animationDuration(0)
                            .asCustom(TaskAskPo1(this, item))
                            .show()
                    }
                    "6" -> {
                        val item = entity.articleEntity
                        launch(
                            InformationActivity::class.java,
                            this,
                            null,
                            "entity" to Gson().toJson(item),
                            "type" to "行业"
                        )
                    }
                    "7" -> {
                        // The saved token and the activity id are appended after an ampersand.
                        // With url "a?p=1", token "t" and id 5, the page gets
                        // "a?p=1&token=t&activityId=5".
                        val item = entity.activity
                        val token = getSpValue("token", "")
                        launch(
                            WebViewActivity::class.java,
                            this,
                            null,
                            "hd" to item.url + "&token=" + token + "&activityId=" + item.id
                        )
                    }
                    "8" -> {
                        val item = entity.surveyOther
                        lifecycleScope.launch {
                            startSurveyTask(item)
                        }
                    }
                    "9" -> {
                        val item = entity.banner
                        launchHdContent(item)
                    }
                    "10" -> {
                        // Code 10 goes to the community plan flow. Code 11 shares the hall plan
                        // flow with 12, even though 10 and 11 both read projectSurveyDto.
                        val item = entity.projectSurveyDto
                        lifecycleScope.launch {
                            startCommunityPlanTask(item)
                        }
                    }
                    "11" -> {
                        val item = entity.projectSurveyDto
                        lifecycleScope.launch {
                            startPlanTask(item)
                        }
                    }
                    "12" -> {
                        val item = entity.hallProjectPlanSurveyDto
                        lifecycleScope.launch {
                            startPlanTask(item)
                        }
                    }
                }
            }
        }

        // ListFlowEntity is the only registered type, which is what lets the snap listener cast
        // models by index. The click handlers read currentEntity rather than the clicked item.
        binding.rv.linear().setup {
            addType<ListFlowEntity>(HomePageTypeLayout)
            onBind(TaskTypeItemBinder(this@TaskTypeActivity))
            // Shares the snapped card, always passing its surveyDto along with its homePageType as
            // the share type.
            onClick(2131231304) {
                currentEntity?.let { entity ->
                    launchCommunityShare(entity.surveyDto, entity.homePageType)
                }
            }
            // Routes this child click through tvMain, so it follows the same homePageType dispatch
            // as the main button.
            onClick(2131230916) {
                binding.tvMain.performClick()
            }
            onClick(2131232245) { }
            onClick(2131231330) {
                showMaskPopup()
            }
        }
        binding.refreshLayout.setPreloadIndex(5)
        // refreshing() runs this once on open. The result goes to SharedLiveData instead of
        // straight into the list, so the observer below stays the one place that sets models. A
        // failed request gives null: the old list is kept and the header finishes as failed.
        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                val list = listSurveyByType()
                if (list != null) {
                    SharedLiveData.updateSecondaryFlowList(list)
                }
                binding.refreshLayout.finish(list != null)
            }
        }.refreshing()
        // Worked through: if an earlier visit left a non-null list, loadCount starts at 0. The
        // replayed list is then skipped and the count rises to 1, so the refresh result arrives as
        // the second callback and is shown. An empty list hides the main button and shows the
        // empty view. Otherwise the button is relabelled for the snapped card, if there is one.
        SharedLiveData.secondaryFlowList.observe(this) { model ->
            if (loadCount != 0) {
                binding.rv.models = model
                if (binding.rv.models?.size == 0) {
                    binding.tvMain.setGone()
                    binding.clNull.setVisible()
                } else {
                    binding.clNull.setGone()
                    binding.tvMain.setVisible()
                    currentEntity?.let { updateActionButton(it) }
                }
            }
            loadCount++
        }
    }

    /**
     * Sends the category id and parses the body as a list of ListFlowEntity. tryAwait turns any
     * failure into null, which the refresh handler treats as a failed load.
     */
    suspend fun listSurveyByType(): MutableList<ListFlowEntity>? {
        return RxHttp.postJson("/business/v2/home/listSurveyByType")
            .add("id", id)
            .toAwait(ResponseParser<MutableList<ListFlowEntity>>(typeOf<MutableList<ListFlowEntity>>().javaType))
            .tryAwait()
    }

    /**
     * Type 1 surveys open the native answer screen with their counts and point values as extras.
     * Type 2 surveys are answered in a web page whose URL first needs a password from
     * fetchAnswersUrl. Any other type does nothing.
     */
    fun startSurveyTask(item: SearchContent) {
        if (item.type == 1) {
            launch(
                TaskActivity::class.java,
                this,
                null,
                "surveyId" to item.surveyId,
                "completeNum" to item.completeNum,
                "jf" to item.jf.toString(),
                "shareJf" to item.pwdJf.toString(),
                "sh" to item.isShenhe.toString()
            )
        } else if (item.type == 2) {
            // The placeholders in otherUrl are replaced. With otherUrl
            // "a?password=VALUE&uid=VALUE", password "p9" and user id 42, the page gets
            // "a?password=p9&uid=42". With no user info loaded, the template writes the text null.
            // When no password comes back nothing opens, but the loading view is still dismissed.
            lifecycleScope.launch {
                val loading = showLoading(this@TaskTypeActivity)
                val hd = fetchAnswersUrl(item.surveyId, "HALL_SURVEY")
                hd?.let {
                    val url = item.otherUrl.replace("password=VALUE", "password=$it")
                    val uUrl =
                        url.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                    launch(
                        TaskWebViewActivity::class.java,
                        this@TaskTypeActivity,
                        null,
                        "hd" to uUrl,
                        "surveyId" to item.surveyId,
                        "jf" to item.jf.toString(),
                        "shareJf" to item.pwdJf.toString(),
                        "sh" to item.isShenhe.toString(),
                        "name" to item.name
                    )
                }
                loading.smartDismiss()
            }
        }
    }

    /**
     * Same two paths as startSurveyTask, but for community surveys. Both screens also receive
     * communityId, and the password is requested with type COMMUNITY_SURVEY.
     */
    fun startCommunityTask(item: SearchContent) {
        if (item.type == 1) {
            launch(
                CommunityTaskActivity::class.java,
                this,
                null,
                "surveyId" to item.surveyId,
                "communityId" to item.communityId,
                "completeNum" to item.completeNum,
                "jf" to item.jf.toString(),
                "shareJf" to item.pwdJf.toString(),
                "sh" to item.isShenhe.toString()
            )
        } else if (item.type == 2) {
            lifecycleScope.launch {
                val loading = showLoading(this@TaskTypeActivity)
                val hd = fetchAnswersUrl(item.surveyId, "COMMUNITY_SURVEY")
                hd?.let {
                    val url = item.otherUrl.replace("password=VALUE", "password=$it")
                    val uUrl =
                        url.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                    launch(
                        CommunityTaskWebViewActivity::class.java,
                        this@TaskTypeActivity,
                        null,
                        "hd" to uUrl,
                        "surveyId" to item.surveyId,
                        "jf" to item.jf.toString(),
                        "communityId" to item.communityId,
                        "shareJf" to item.pwdJf.toString(),
                        "sh" to item.isShenhe.toString(),
                        "name" to item.name
                    )
                }
                loading.smartDismiss()
            }
        }
    }

    /**
     * Does not use the passed item's fields beyond its id: it reloads the survey from the hall
     * plan endpoint. It continues only if that copy exists and has type 2, so a failed lookup or
     * any other type just closes the loading view. All extras come from the reloaded survey.
     */
    fun startPlanTask(item: SearchContent) {
        lifecycleScope.launch {
            val loading = showLoading(this@TaskTypeActivity)
            val survey = RxHttp.postJson("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId", item.surveyId)
                .toAwait(ResponseParser<SearchContent>(typeOf<SearchContent>().javaType))
                .tryAwait()
            if (survey == null || survey.type != 2) {
                loading.smartDismiss()
                return@launch
            }
            val hd = fetchAnswersUrl(survey.surveyId, "HALL_PLAN_SURVEY")
            hd?.let {
                val url = survey.otherUrl.replace("password=VALUE", "password=$it")
                val uUrl =
                    url.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                launch(
                    TaskPlanWebViewActivity::class.java,
                    this@TaskTypeActivity,
                    null,
                    "hd" to uUrl,
                    "surveyId" to survey.surveyId,
                    "jf" to survey.jf.toString(),
                    "shareJf" to survey.pwdJf.toString(),
                    "sh" to survey.isShenhe.toString(),
                    "name" to survey.name
                )
            }
            loading.smartDismiss()
        }
    }

    /**
     * Community counterpart of startPlanTask, with the same reload and type-2 check but against
     * the community plan endpoint. It uses COMMUNITY_PLAN_SURVEY as the password type and also
     * passes communityId on.
     */
    fun startCommunityPlanTask(item: SearchContent) {
        lifecycleScope.launch {
            val loading = showLoading(this@TaskTypeActivity)
            val survey = RxHttp.postJson("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId", item.surveyId)
                .toAwait(ResponseParser<SearchContent>(typeOf<SearchContent>().javaType))
                .tryAwait()
            if (survey == null || survey.type != 2) {
                loading.smartDismiss()
                return@launch
            }
            val hd = fetchAnswersUrl(survey.surveyId, "COMMUNITY_PLAN_SURVEY")
            hd?.let {
                val url = survey.otherUrl.replace("password=VALUE", "password=$it")
                val uUrl =
                    url.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                launch(
                    CommunityRecommendTaskWebViewActivity::class.java,
                    this@TaskTypeActivity,
                    null,
                    "hd" to uUrl,
                    "surveyId" to survey.surveyId,
                    "jf" to survey.jf.toString(),
                    "communityId" to survey.communityId,
                    "shareJf" to survey.pwdJf.toString(),
                    "sh" to survey.isShenhe.toString(),
                    "name" to survey.name
                )
            }
            loading.smartDismiss()
        }
    }

    /**
     * Returns the string that callers put in place of the password placeholder. The request also
     * sends the device model and the caller's type code. Any failure yields null, and apart from
     * error 20062 that null result is the only effect. Callers then skip their web page and only
     * close the loading view.
     */
    private suspend fun fetchAnswersUrl(
        surveyId: String,
        type: String
    ): String? {
        return RxHttp.postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getDeviceModel())
            .add("type", type)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .tryAwait {
                // 任务已结束时跳转结果页
                if (getErrorCode(it) == 20062) {
                    launch(
                        TaskResultActivity::class.java,
                        this,
                        null,
                        "surveyId" to surveyId,
                        "type" to "已结束"
                    )
                }
            }
    }

    /**
     * Shows the category name and content in a confirm popup with a custom layout, which a tap
     * outside cannot close. However it closes, onDismiss stores 1 under PREF_MASK_PREFIX plus id,
     * so id "7" writes isTaskTypeMask7 and the flag is kept per category.
     */
    fun showMaskPopup() {
        val popup = XPopup.Builder(this@TaskTypeActivity)
            .dismissOnTouchOutside(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    putSpValue("$PREF_MASK_PREFIX$id", 1)
                }
            })
            .asConfirm(
                name,
                content,
                null,
                null,
                null,
                null,
                true,
                2131427523
            )
            .show()
        // The close button is wired by hand; dismissing here also runs the onDismiss callback
        // above, so the flag is stored.
        popup.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            popup.dismiss()
        }
    }

    /**
     * Empties the shared list in place and hands the same, now empty, object back through
     * updateSecondaryFlowList. The stored value is then non-null, so the next visit's loadCount
     * starts at 0 and skips that replay.
     */
    override fun onDestroy() {
        super.onDestroy()
        val value = SharedLiveData.secondaryFlowList.value
        if (value != null) {
            value.clear()
            SharedLiveData.updateSecondaryFlowList(value)
        }
    }

    /**
     * Sends an enter_page event every time the screen resumes, not only on first open.
     */
    override fun onResume() {
        super.onResume()
        try {
            val data = JSONObject()
            data.put("page_id", PAGE_ID)
            trackEvent(data, "enter_page")
        } catch (err: JSONException) {
            err.printStackTrace()
        }
    }

    /**
     * Dispatches a banner by its numeric type, and types outside 1 to 10 do nothing. For type 2,
     * the url field carries the survey id passed to the details screen.
     */
    fun launchHdContent(item: HdContent) {
        when (item.type) {
            //1 外链
            1 -> {
                val token = getSpValue("token", "")
                launch(
                    WebViewActivity::class.java,
                    this,
                    null,
                    "hd" to item.url + "&token=" + token + "&activityId=" + item.activityId
                )
            }
            //2 任务详情（id）
            2 -> launch(TaskDetailsActivity::class.java, this, null, "surveyId" to item.url)
            //3 个人资料
            3 -> launch(UserDataActivity::class.java, this, null)
            //4 商城
            4 -> launch(ShopActivity::class.java, this, null)
            //5 实名认证
            5 -> {
                // Any value other than "Y", including missing user info, opens real-name
                // verification. Only a confirmed status shows the toast.
                if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y")
                    launch(RealNameActivity::class.java, this, null)
                else
                    showToast("您已实名认证")
            }
            //6 实名后签署或查看
            6 -> {
                val user = SharedLiveData.userInfo.value
                // If the user info is not loaded yet, the real-name page is opened.
                if (user?.userAuth?.isShiming != "Y") {
                    showToast("请先实名认证")
                    launch(RealNameActivity::class.java, this, null)
                } else {
                    // This branch is reached only when isShiming is "Y", so user is non-null here.
                    // isPdf "Y" passes the first hd value, and anything else passes the second.
                    if (user?.userAuth?.isPdf == "Y")
                        launch(WebViewActivity::class.java, this, null, "hd" to "查看")
                    else
                        launch(WebViewActivity::class.java, this, null, "hd" to "签署")
                }
            }
            //7 推荐好友
            7 -> launch(RecommendActivity::class.java, this, null)
            //8 帮助中心
            8 -> launch(HelpCenterActivity::class.java, this, null)
            //9 标签管理
            9 -> launch(LabelActivity::class.java, this, null)
            //10 意见反馈
            10 -> launch(FeedbackActivity::class.java, this, null)
        }
    }

    /**
     * Fetches a share password for the survey and community using the given type. Unlike the other
     * requests, this one uses await inside runCatching, so a failure is caught and simply shows no
     * popup. The loading view is dismissed either way.
     */
    fun launchCommunityShare(item: SearchContent, type: String) {
        lifecycleScope.launch {
            val loading = showLoading(this@TaskTypeActivity)
            runCatching {
                RxHttp.postJson("/business/v2/other/share/getPassword")
                    .add("type", type)
                    .add("surveyId", item.surveyId)
                    .add("communityId", item.communityId)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                    .await()
            }.onSuccess {
                XPopup.Builder(this@TaskTypeActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(this@TaskTypeActivity, it, "P10001"))
                    .show()
            }
            loading.dismiss()
        }
    }

    /**
     * Labels the main button for a card. For survey-backed codes, a nonzero jixuButton picks the
     * first label and zero picks the second. Brand communities map brandSubscribeStatus to a label
     * and return early, so the generic community label below is not applied. Codes not listed
     * leave the previous card's text in place.
     */
    fun updateActionButton(entity: ListFlowEntity) {
        when (entity.homePageType) {
            "1" -> {
                val item = entity.brandCommunitySurvey
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
            "2" -> {
                val item = entity.industryCommunitySurvey
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
            "3" -> {
                val item = entity.surveyDto
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
            "4" -> {
                val item = entity.community
                if (item.type == 1) {
                    binding.tvMain.text = when (item.brandSubscribeStatus) {
                        "0" -> "进入圈子"
                        "1" -> "继续参与"
                        "2" -> "被筛选掉"
                        "3" -> "配额已满"
                        "4" -> "待审核"
                        "5" -> "审核拒绝"
                        "6" -> "退订"
                        else -> "立即报名"
                    }
                    return
                }
                binding.tvMain.text = "进入圈子"
            }
            "5", "6" -> {
                binding.tvMain.text = "继续阅读"
            }
            "7" -> {
                binding.tvMain.text = "立即参与"
            }
            "8" -> {
                val item = entity.surveyOther
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
            "9" -> {
                binding.tvMain.text = "了解更多"
            }
            "10", "11" -> {
                val item = entity.projectSurveyDto
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
            "12" -> {
                val item = entity.hallProjectPlanSurveyDto
                binding.tvMain.text = if (item.jixuButton != 0) "立即参与" else "继续参与"
            }
        }
    }

    suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? {
        return RxHttp.postJson("/business/other/special/getSubscribeCommunity")
            .toAwait(ResponseParser<GetSubscribeCommunityEntity>(typeOf<GetSubscribeCommunityEntity>().javaType))
            .tryAwait()
    }

    suspend fun fetchShareInfo(type: Int, surveyId: String): ShareIntoEntity? {
        return RxHttp.postJson("/business/other/renwu/getSurveyById")
            .add("type", type)
            .add("surveyId", surveyId)
            .toAwait(ResponseParser<ShareIntoEntity>(typeOf<ShareIntoEntity>().javaType))
            .tryAwait()
    }
}
