/*
 * Hosts the home screen as a three-page ViewPager2 with swiping turned off, so pages change only
 * through the bottom bar, TaskVm's page value and onNewIntent. TaskVm's homeTab and count values,
 * together with SharedLiveData.primaryFlowList, set the middle button's style and text.
 * onActionButtonClick reads the same state back to decide which screen to open. initData, also
 * called again on a "login" intent, fetches user info and then starts several RxHttp requests at
 * once; their results choose the startup popups, the floating views, the update check and a
 * pending share link. onNewIntent and onResume handle later intents, refresh the floating views
 * and record page-view analytics.
 */
package com.raltatec.wsq

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.jpush.android.api.JPushInterface
import com.drake.logcat.LogCat
import com.drake.spannable.replaceSpanFirst
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.noober.background.drawable.DrawableCreator
import com.permissionx.guolindev.PermissionX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.ScopeHelper
import com.petterp.floatingx.listener.IFxViewLifecycle
import com.petterp.floatingx.listener.control.IFxScopeControl
import com.petterp.floatingx.view.FxViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.DailyCollectionActivity
import com.raltatec.wsq.base.DailyRecommendProjectSurveyActivity
import com.raltatec.wsq.base.DayPkActivity
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.base.IntoByLinkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.AcMainBinding
import com.raltatec.wsq.entity.CheckPopupEntity
import com.raltatec.wsq.entity.DailyRecommendProjectSurveyEntity
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.HotSearchEntity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.jg.WsJgActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.main.FindFragment
import com.raltatec.wsq.main.MainFragment
import com.raltatec.wsq.main.MyFragment
import com.raltatec.wsq.main.m.TaskVm
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.shop.MoreIntegralActivity
import com.raltatec.wsq.shop.ShopActivity
import com.raltatec.wsq.shop.ShopItemDetailsActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.GuidePopup2
import com.raltatec.wsq.utils.PopupMask
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo1
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.view.ZYDownloading
import app.launch.launch
import java.io.File
import java.util.ArrayList
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.async
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.toDownloadFlow
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import android.text.style.AbsoluteSizeSpan
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.drake.spannable.span.ColorSpan
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.entity.CardCollectionProgressEntity
import com.raltatec.wsq.utils.TaskAskPo
import rxhttp.wrapper.entity.Progress
import rxhttp.toClass
import com.drake.spannable.addSpan

/**
 * The AcMainBinding supplies viewPager, the three bottom-bar views tvFind, tvMain and tvMy, and
 * bottomBar; handleSearchResult also reads btnApply. The three fields below hold state that has to
 * outlive a single callback.
 */
class MainActivity : BaseVmVbActivity<AcMainBinding>() {

    /**
     * Obtained with viewModels(), so it is scoped to this activity and survives configuration
     * changes. onSetup observes its refreshing, page, homeTab and count values. The click handlers
     * and onNewIntent write selected, page, loggedIn, refreshing and finished.
     */
    private val taskVm: TaskVm by viewModels()

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is far outside the 2000 ms window and only shows the toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Floating ad control, created in initData only when fetchFloatingAd returns content. onResume
     * cancels it when the ad request later comes back empty, and a "logout" intent cancels it. It
     * stays null until it is created.
     */
    private var floatingPopup: IFxScopeControl? = null
    /**
     * Card-collection progress view, created in initData on each logged-in start. onResume reloads
     * its progress, and a "logout" intent cancels it.
     */
    private var taskPopup: IFxScopeControl? = null

    /* ------------------- 生命周期 ------------------- */
    override fun onSetup(savedInstanceState: Bundle?) {
        // Makes the status bar transparent and turns off fitsSystemWindows, so the pages draw
        // behind the status bar.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
        }.init()

        // Writes homeTab's current value back to itself. LiveData dispatches every setValue even
        // when the value is the same, so the homeTab observer below runs again and re-applies the
        // tab style and button text. Nothing happens while homeTab is still null.
        taskVm.refreshing.observe(this) {
            val value = taskVm.homeTab.value
            if (value != null) {
                taskVm.homeTab.value = value
            }
        }
        // Lets other code move the pager by posting to page; the switch is instant, with no scroll
        // animation.
        taskVm.page.observe(this) { page ->
            binding.viewPager.setCurrentItem(page, false)
        }

        // Passing 3 falls into the else branch of setTabStyle, which gives the blue "更多圈子" bar. 1
        // gives the blue gradient, and the card at index count then rewrites the text. 2 gives the
        // red "更多积分" bar. A null value changes nothing.
        taskVm.homeTab.observe(this) {
            when (it) {
                0 -> setTabStyle(3)
                1 -> {
                    setTabStyle(1)
                    // Must run after setTabStyle(1), which sets the generic text "立即参与".
                    // updateBottomButton then replaces that text with the current card's own. It
                    // is skipped if either the list or count is null, and count must be a valid
                    // index into the list.
                    SharedLiveData.primaryFlowList.value?.let { list ->
                        taskVm.count.value?.let { position ->
                            list[position].updateBottomButton()
                        }
                    }
                }

                2 -> {
                    setTabStyle(2)
                }
            }
        }
        // count is the index of the current card in SharedLiveData.primaryFlowList. The style
        // follows homeTab only while the middle page (index 1) is showing. On pages 0 and 2, and
        // whenever homeTab is null, it falls back to the plain style 0.
        taskVm.count.observe(this) { position ->
            if (taskVm.homeTab.value == 0 && binding.viewPager.currentItem == 1) {
                // Makes the button visible again. The homeTab 1 branch gets the same call inside
                // updateBottomButton.
                binding.tvMain.setVisible()
                setTabStyle(3)
            } else if (taskVm.homeTab.value == 1 && binding.viewPager.currentItem == 1) {
                setTabStyle(1)
                SharedLiveData.primaryFlowList.value?.let { list ->
                    LogCat.d("position:$position size:${list.size}")
                    // Indexes the list directly with count, so count must be below list.size; the
                    // log line records both values for that check.
                    list[position].updateBottomButton()
                }
            } else if (taskVm.homeTab.value == 2 && binding.viewPager.currentItem == 1) {
                binding.tvMain.setVisible()
                setTabStyle(2)
            } else {
                binding.tvMain.setVisible()
                setTabStyle()
            }
        }

        binding.viewPager.apply {
            adapter = Adapter(this@MainActivity)
            // A limit of 3 keeps all three pages alive, so no fragment is destroyed when switching
            // pages.
            offscreenPageLimit = 3
            isUserInputEnabled = false          // 禁止滑动
            // Starts on the middle page. Index 0 and index 2 are the side pages opened by tvFind
            // and tvMy.
            setCurrentItem(1, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Uses the same rule as the count observer. The side pages get style 0. The middle
                // page gets the style for homeTab, and homeTab 1 also refreshes the card's button
                // text. Any other homeTab value, including null, gets style 3.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0 || position == 2) {
                        setTabStyle()
                    } else if (taskVm.homeTab.value == 1) {
                        setTabStyle(1)
                        SharedLiveData.primaryFlowList.value?.let { list ->
                            taskVm.count.value?.let {
                                list[it].updateBottomButton()
                            }
                        }
                    } else if (taskVm.homeTab.value == 2) {
                        setTabStyle(2)
                    } else {
                        setTabStyle(3)
                    }
                }
            })
        }

        binding.apply {
            // Each of the three handlers checks login first and sends logged-out users to
            // LoginActivity.
            tvFind.setOnClickListener { onTaskTabClick(it) }
            tvMain.setOnClickListener { onActionButtonClick(it) }
            tvMy.setOnClickListener { onRewardTabClick(it) }
        }
        // Shows the mask until it has been dismissed once. CommunityMaskDismissListener stores 1
        // under isCommunityMask on dismiss, so this check fails on every later start.
        // animationDuration(0) shows it without animation.
        if (PrefsHelper.getInt2("isCommunityMask", 0) == 0) {
            XPopup.Builder(this).animationDuration(0)
                .setPopupCallback(CommunityMaskDismissListener())
                .asCustom(PopupMask(this))
                .show()
        }
    }

    override fun initData() {
        // Runs in lifecycleScope, so the pending requests and the coroutine end together with the
        // activity.
        lifecycleScope.launch {
            if (isLoggedIn()) {
                // Awaited before the other requests start. Passing false skips the isTags
                // bookkeeping in getUserInfo.
                getUserInfo(false)
                // Each fetch helper starts its request with async in this coroutine's scope, so
                // the seven requests run concurrently from here on. The tryAwait calls below only
                // collect the results, and each gives null if its request failed.
                val guideAsync = fetchAnniversaryGuide(this)
                val checkPopupAsync = fetchCheckPopup(this)
                val surveyDayAsync = fetchSurveyDay(this)
                val dailyRecommendAsync = fetchDailyRecommend(this)
                val refreshAsync = refreshAuth(this)
                val hotSearchAsync = fetchHotSearch(this)
                val floatingAdAsync = fetchFloatingAd(this)
                // Sends the push registration id only while the "jpush" preference is empty, and
                // waits for that request before the other results are read.
                if (PrefsHelper.getString2("jpush", "") == "") {
                    bindJPush(this).tryAwait()
                }
                // The order of these awaits costs no extra time because every request is already
                // running. refreshAsync is awaited only so that it finishes; its result is not
                // kept.
                val surveyDay = surveyDayAsync.tryAwait()
                val dailyRecommend = dailyRecommendAsync.tryAwait()
                val hotSearch = hotSearchAsync.tryAwait()
                refreshAsync.tryAwait()
                val guide = guideAsync.tryAwait()
                val checkPopup = checkPopupAsync.tryAwait()
                // A failed hot-search request leaves the previous value in taskVm.hotSearch.
                if (hotSearch != null) {
                    taskVm.hotSearch.value = hotSearch
                }
                // When the guide request returns 1, GuidePopup2 replaces both recommendation
                // popups. Any other result, including null from a failed request, goes on to them.
                if (guide != 1) {
                    // The recommendation popups appear only when AppHolder holds no pending share
                    // text. That text is opened at the end of this coroutine by shareIntoByLink.
                    if (AppHolder.getToken() == "") {
                        // The daily recommendation comes first. The check-in popup is shown only
                        // when that recommendation is missing or has no survey.
                        if (dailyRecommend?.survey == null) {
                            if (surveyDay != null) {
                                // No check-in popup when jixuButton is 2 or when the survey has no
                                // name.
                                if (surveyDay.jixuButton != 2 && surveyDay.name != null) {
                                    // The last asConfirm argument is a custom layout id. Touching
                                    // outside does not close the popup; only the confirm action or
                                    // the close icon looked up in that layout does.
                                    val view = XPopup.Builder(this@MainActivity).dismissOnTouchOutside(false)
                                        .asConfirm("每日答题打卡", "您今日还未打卡\n完成可获得积分", null, "前往打卡", {
                                            //sensor 采集
                                            try {
                                                val jsonObject = JSONObject()
                                                jsonObject.put("page_id", "P10003")
                                                jsonObject.put("btn_id", "B10014")
                                                jsonObject.put("surveyId", surveyDay.surveyId)
                                                AppUtils.track(jsonObject, "click_btn")
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                            // This call sits after the try/catch, so a
                                            // JSONException while tracking still reaches
                                            // DayTaskDkActivity with the surveyId extra.
                                            launch(
                                                DayTaskDkActivity::class.java, this@MainActivity, null,
                                                "surveyId" to surveyDay.surveyId
                                            )
                                        }, null, true, 2131427497).show()
                                    view.findViewById<ImageView>(2131231290).setOnClickListener { view.dismiss() }
                                }
                            }
                        } else {
                            // The survey name and jf go into the text. The confirm action passes
                            // the whole DailyRecommendProjectSurveyEntity as Gson JSON under "m".
                            val view = XPopup.Builder(this@MainActivity).dismissOnTouchOutside(false)
                                .asConfirm(
                                    "任务推荐",
                                    "本期推荐任务：" + dailyRecommend.survey.name,
                                    null,
                                    "去答题+" + dailyRecommend.survey.jf + "积分",
                                    {
                                        //sensor 采集
                                        try {
                                            val jsonObject = JSONObject()
                                            jsonObject.put("page_id", "P10008")
                                            jsonObject.put("btn_id", "B10012")
                                            jsonObject.put("survey_id", dailyRecommend.survey.surveyId)
                                            AppUtils.track(jsonObject, "click_popup_bluebtn")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        launch(
                                            DailyRecommendProjectSurveyActivity::class.java, this@MainActivity, null,
                                            "m" to Gson().toJson(dailyRecommend)
                                        )
                                    },
                                    null,
                                    true,
                                    2131427496
                                ).show()
                            view.findViewById<ImageView>(2131231290).setOnClickListener { view.dismiss() }
                        }
                    }
                } else {
                    // Attaches an empty SimpleCallback and shows the guide popup without
                    // animation.
                    XPopup.Builder(this@MainActivity).animationDuration(0)
                        .setPopupCallback(object : SimpleCallback() {})
                        .asCustom(GuidePopup2(this@MainActivity))
                        .show()
                }
                // Asks for a rating only when check-popup reports isPopup. A failed request gives
                // null and shows nothing.
                if (checkPopup != null) {
                    if (checkPopup.isPopup) {
                        // Back press and outside touches are turned off, so the popup closes only
                        // through the confirm action, the feedback text or the close icon. Its
                        // views exist only after show(), which is why they are styled and wired
                        // below that call.
                        val view = XPopup.Builder(this@MainActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                            .asConfirm("给玩数圈五星好评吧", null, "", "", {
                                try {
                                    // Any exception from starting the market intent, such as no
                                    // installed app handling that scheme, is printed and ignored.
                                    val intent = Intent(Intent.ACTION_VIEW, "market://details?id=com.raltatec.wsq".toUri())
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, {}, false, 2131427514).show()
                        // Colors the first "五星" in the title with a ForegroundColorSpan by
                        // replacing it inside the text.
                        view.findViewById<TextView>(2131232366).text =
                            "给玩数圈五星好评吧".replaceSpanFirst("五星") {
                                ForegroundColorSpan(Color.parseColor("#FF6F5A"))
                            }
                        view.findViewById<TextView>(2131232244).setOnClickListener {
                            launch(FeedbackActivity::class.java, this@MainActivity, null)
                            view.dismiss()
                        }
                        view.findViewById<ImageView>(2131231290).setOnClickListener { view.dismiss() }
                    }
                }
                // Awaited only after the popups above are on screen, so a slow ad request delays
                // just the floating view.
                val floatingAd = floatingAdAsync.tryAwait()
                if (floatingAd != null) {
                    // Builds a FloatingX control scoped to this activity and anchored at the
                    // bottom right, 200 px above the bottom edge. HdFloatingViewCallback loads the
                    // ad icon when the view is created.
                    floatingPopup = ScopeHelper.builder().apply {
                        setLayout(2131427613)
                        setGravity(FxGravity.RIGHT_OR_BOTTOM)
                        setBottomBorderMargin(200.0f)
                        setIFxViewLifecycle(object : IFxViewLifecycle {
                            override fun initView(holder: FxViewHolder) {
                                HdFloatingViewCallback(this@MainActivity, floatingAd).initView(holder)
                            }
                        })
                    }.build().toControl(this@MainActivity)
                    floatingPopup?.show()
                    // Click listeners are attached through viewHolder after show(). The ?. chain
                    // skips them when no holder is available.
                    floatingPopup?.viewHolder?.getView<ImageView>(2131231162)?.setOnClickListener {
                        floatingPopup?.cancel()
                    }
                    // Opens the ad URL with the stored token and the ad id appended with '&', so
                    // they extend the query that floatingAd.url already carries.
                    floatingPopup?.viewHolder?.getView<ImageView>(2131231262)?.setOnClickListener {
                        launch(
                            WebViewActivity::class.java, this@MainActivity, null,
                            "hd" to floatingAd.url + "&token=" + PrefsHelper.getString2("token", "") +
                                    "&activityId=" + floatingAd.id
                        )
                    }
                }
                // Unlike the ad view, this view is created on every logged-in start. Its margins
                // are converted from dp, while the ad view's 200 is passed as is.
                taskPopup = ScopeHelper.builder().apply {
                    setLayout(2131427614)
                    setGravity(FxGravity.LEFT_OR_TOP)
                    setTopBorderMargin(150.dpToPx().toFloat())
                    setRightBorderMargin(12.dpToPx().toFloat())
                }.build().toControl(this@MainActivity)
                taskPopup?.show()
                taskPopup?.viewHolder?.let { holder ->
                    val progressBar = holder.getView<ProgressBar>(R.id.pb4Progress)
                    val entry = holder.getView<ImageView>(2131231262)
                    val progress = holder.getView<TextView>(R.id.tv4Progress)
                    val image = holder.getView<ImageView>(R.id.iv4Close)
                    val close = holder.getView<ImageView>(2131231162)
                    // Loads the progress in its own coroutine, so the outer coroutine goes on
                    // wiring clicks and reaches updateApk without waiting for it.
                    lifecycleScope.launch { updateProgress(progressBar, image, progress) }
                    close.setOnClickListener { taskPopup?.cancel() }
                    entry.setOnClickListener {
                        //sensor 采集
                        try {
                            val jsonObject = JSONObject()
                            // The page id depends on which page and sub-tab are showing when the
                            // entry is tapped; see pageIdFor.
                            jsonObject.put("page_id", pageIdFor(binding.viewPager.currentItem))
                            jsonObject.put("btn_id", "B10012")
                            AppUtils.track(jsonObject, "click_btn")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        launch(DailyCollectionActivity::class.java, this@MainActivity, null)
                    }
                }
            }
            // Runs for every user, logged in or not, after the startup work above.
            updateApk()
            // AppHolder's token slot holds pending share text rather than a login token. An empty
            // value means there is nothing to open.
            if (AppHolder.getToken() == "") {
                return@launch
            }
            // A logged-out user goes to login, and the text stays in AppHolder until
            // shareIntoByLink clears it. A later onNewIntent can then open it.
            if (!isLoggedIn()) {
                launch(LoginActivity::class.java, this@MainActivity, null)
                return@launch
            }
            shareIntoByLink(AppHolder.getToken())
        }
    }

    /**
     * Leaving takes two back presses within 2000 ms. With a press at 10000 and another at 11500,
     * the gap is 1500, which is not over 2000, so MobclickAgent.onKillProcess runs and the
     * activity finishes. A second press at 12500 would only show the toast again and restart the
     * window. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show("再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
                return true
            }
            MobclickAgent.onKillProcess(AppHolder.instance)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets later getIntent calls see the new intent. After the "type" branch, the pending
        // link, the user code and the share text are handled whatever the type was.
        setIntent(intent)
        when (intent?.getStringExtra("type")) {
            "login" -> {
                lifecycleScope.launch {
                    // Runs with _obtain true in its own coroutine, alongside initData, which
                    // fetches user info again with false.
                    getUserInfo()
                }
                initData()
                // refreshing set to true makes its observer re-post homeTab, so the bottom bar is
                // restyled for the logged-in user.
                taskVm.loggedIn.value = true
                taskVm.refreshing.value = true
                taskVm.selected.value = 1
                //sensor 采集
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("device_id", DensityUtils.deviceId(this))
                    jsonObject.put("page_id", "P10006")
                    AppUtils.track(jsonObject, "complete_login_register")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            "logout" -> {
                // Resets the task flags and returns to the middle page. It also logs out of
                // SensorsDataAPI and cancels both floating views, which stay hidden until initData
                // builds them again.
                PrefsHelper.putBoolean2("isTaskShow", false)
                taskVm.refreshing.value = false
                taskVm.finished.value = false
                taskVm.selected.value = 1
                binding.viewPager.setCurrentItem(1, false)
                SensorsDataAPI.sharedInstance().logout()
                floatingPopup?.cancel()
                taskPopup?.cancel()
            }

            "backMain" -> {
                taskVm.selected.value = 1
            }

            "DailyCollectionBackMain" -> {
                binding.viewPager.setCurrentItem(1, false)
                taskVm.selected.value = 1
            }

            "toShop" -> {
                // Switches the pager through TaskVm.page; the page observer in onSetup applies it.
                taskVm.page.value = 1
                taskVm.selected.value = 2
            }
        }
        // handlePending moves the value into the token slot, so the token check at the end of this
        // method opens it during this same call.
        if (AppHolder.getDeviceId() != "") {
            handlePending(AppHolder.getDeviceId())
        }
        if (AppHolder.getUserCode() != "") {
            // A non-empty user code opens WsJgActivity, passing the code under "jg".
            launch(WsJgActivity::class.java, this, null, "jg" to AppHolder.getUserCode())
        }
        // Logged-in users open the share text at once. Others go to LoginActivity, and the text
        // waits in AppHolder.
        if (AppHolder.getToken() != "") {
            if (isLoggedIn()) {
                lifecycleScope.launch {
                    shareIntoByLink(AppHolder.getToken())
                }
            } else {
                launch(LoginActivity::class.java, this, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Checks the ad again on each resume. tryAwait gives null both when there is no ad and
            // when the request fails, and either case cancels the floating ad.
            val floatingAd = fetchFloatingAd(this).tryAwait()

            if (floatingAd == null) {
                floatingPopup?.cancel()
            }
        }
        // Skipped until initData has created taskPopup, and whenever it has no view holder.
        taskPopup?.let {
            val holder = it.viewHolder ?: return@let
            val progressBar = holder.getView<ProgressBar>(R.id.pb4Progress)
            val progress = holder.getView<TextView>(R.id.tv4Progress)
            val image = holder.getView<ImageView>(R.id.iv4Close)
            lifecycleScope.launch { updateProgress(progressBar, image, progress) }
        }
        //sensor 采集
        try {
            val jsonObject = JSONObject()
            // Records an enter_page event for whichever page and sub-tab is visible on resume.
            jsonObject.put("page_id", pageIdFor(binding.viewPager.currentItem))
            AppUtils.track(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /* ------------------- 数据/请求 ------------------- */
    internal suspend fun downloadApk(progress: ZYDownloading) {
        // Downloads into wsq.apk under the app's external files directory; false as the append
        // flag makes the file be written from the start. Each progress event updates the
        // ZYDownloading view. The collected value is the saved file path, which installApk opens.
        // The call suspends until the download ends.
        RxHttp.get("https://www.app-download.example/download/app.apk")
            .toDownloadFlow(getExternalFilesDir("")?.path + "/wsq.apk", false)
            .onProgress { progress.setProgress(it.progress) }
            .collect {
                it.installApk()
            }
    }

    private fun String.installApk() {
        // The receiver string is the path of the downloaded file.
        val file = File(this)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(this@MainActivity, "com.raltatec.wsq.fileprovider", file)
        else Uri.fromFile(file)
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }

    private suspend fun updateApk() {
        // Posts the installed versionName. The reply string picks the popup: "强制升级" gives one the
        // user cannot dismiss, and "提示升级" gives one they can close. Any other reply, or a failed
        // request, shows nothing.
        val request = RxHttp.postForm("edge/app/version")
            .add("platform", "Android")
            .add("version", packageManager.getPackageInfo(packageName, 0).versionName)
            .toAwaitResponse<String>()
        runCatching { request.await() }.onSuccess {
            if (it == "强制升级") {
                // These views are declared before show() and filled in after it. The confirm
                // lambda captures the variables and reads them only when tapped, which happens
                // after the assignments below. autoDismiss(false) keeps the popup open so the
                // progress view can run in it.
                var zy: ZYDownloading? = null
                var tv: TextView? = null
                var tv1: TextView? = null
                var tvConfirm: MaterialButton? = null
                val view = XPopup.Builder(this).autoDismiss(false).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asConfirm(null, null, "", "", {
                        confirmUpdate(tv, tvConfirm, tv1, zy)
                    }, {}, false, 2131427524).show()
                zy = view.findViewById(2131232495)
                tv = view.findViewById(R.id.tv4Progress)
                tv1 = view.findViewById(2131232196)
                tvConfirm = view.findViewById(2131232243)
            } else if (it == "提示升级") {
                var zy: ZYDownloading? = null
                var tv: TextView? = null
                var tv1: TextView? = null
                var tvConfirm: MaterialButton? = null
                // Same layout as the forced case, but back press and outside touches keep their
                // default behavior, and the close icon is made visible.
                val view = XPopup.Builder(this).autoDismiss(false)
                    .asConfirm(null, null, "", "", {
                        confirmUpdate(tv, tvConfirm, tv1, zy)
                    }, {}, false, 2131427524).show()
                zy = view.findViewById(2131232495)
                tv = view.findViewById(R.id.tv4Progress)
                tv1 = view.findViewById(2131232196)
                tvConfirm = view.findViewById(2131232243)
                val close = view.findViewById<ImageView>(2131231290)
                close.visibility = View.VISIBLE
                close.setOnClickListener { view.smartDismiss() }
            }
        }
    }

    // Android 8.0 起安装 apk 需要先申请安装权限
    private fun confirmUpdate(tv: TextView?, tvConfirm: MaterialButton?, tv1: TextView?, zy: ZYDownloading?) {
        // Below Android 8.0 the download starts at once. From 8.0 on, it starts only when
        // PermissionX reports the permission granted; a refusal leaves the popup unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startApkDownload(tv, tvConfirm, tv1, zy)
            return
        }
        PermissionX.init(this)
            .permissions("android.permission.REQUEST_INSTALL_PACKAGES")
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能安装", "同意", "不同意")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    startApkDownload(tv, tvConfirm, tv1, zy)
                }
            }
    }

    private fun startApkDownload(tv: TextView?, tvConfirm: MaterialButton?, tv1: TextView?, zy: ZYDownloading?) {
        // Hides tv and tvConfirm and shows tv1 and zy before downloading. Nothing is downloaded
        // when zy is null.
        tv?.visibility = View.GONE
        tvConfirm?.visibility = View.GONE
        tv1?.visibility = View.VISIBLE
        zy?.visibility = View.VISIBLE
        lifecycleScope.launch {
            zy?.let { downloadApk(it) }
        }
    }

    /**
     * Delegates to loadCardCollectionProgress with the same three views.
     */
    private suspend fun updateProgress(pb: ProgressBar, img: ImageView, tv: TextView) = loadCardCollectionProgress(pb, img, tv)

    /**
     * Maps the pager index, and for the middle page also homeTab, to an analytics page id. Any
     * other combination, including homeTab null, gives an empty string.
     */
    private fun pageIdFor(tab: Int): String = when (tab) {
        0 -> "P10001"
        1 -> when (taskVm.homeTab.value) {
            0 -> "P10003"
            1 -> "P10004"
            2 -> "P10005"
            else -> ""
        }

        2 -> "P10002"
        else -> ""
    }

    /* ------------------- 底部按钮 & 样式 ------------------- */
    private fun onTaskTabClick(v: View) {
        // After the login check, it resets selected to 1 and opens page 0. The pager's
        // onPageSelected callback then restyles the bar for a side page.
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        taskVm.selected.value = 1

        binding.viewPager.setCurrentItem(0, false)
        //sensor 采集
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P10001")
            AppUtils.track(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as onTaskTabClick but for page 2.
     */
    private fun onRewardTabClick(v: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        taskVm.selected.value = 1

        binding.viewPager.setCurrentItem(2, false)
        //sensor 采集
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P10002")
            AppUtils.track(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The button's meaning is read back from homeTab and its current text, both set by setTabStyle
     * and updateBottomButton. With homeTab 1 and any text except "任务", it acts on the current
     * card. "更多积分" under homeTab 2 and "更多圈子" under homeTab 0 open their lists. Anything else,
     * including "任务" on the side pages, returns to the middle page.
     */
    private fun onActionButtonClick(v: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }

        if (taskVm.homeTab.value == 1 && binding.tvMain.text != "任务") {
            // Blocks card actions only while finished is exactly false; a null value lets them
            // through.
            if (taskVm.finished.value == false) return
            SharedLiveData.primaryFlowList.value?.let { list ->
                taskVm.count.value?.let { position ->
                    val top = list[position]
                    // Each homePageType branch reads its own field of the card, such as
                    // brandCommunitySurvey for "1" or community for "4".
                    when (top.homePageType) {

                        "1" -> {
                            // Types "1" and "2" go through goTask1, which uses the community
                            // survey screens.
                            val survey = top.brandCommunitySurvey
                            lifecycleScope.launch { goTask1(survey) }
                        }

                        "2" -> {
                            val survey = top.industryCommunitySurvey
                            lifecycleScope.launch { goTask1(survey) }
                        }

                        "3" -> {
                            // Types "3" and "8" go through goTask, which uses the hall survey
                            // screens.
                            val survey = top.surveyDto
                            lifecycleScope.launch { goTask(survey) }
                        }

                        "4" -> {
                            val c = top.community

                            // Only type 1 communities depend on brandSubscribeStatus. Any other
                            // type opens CommunityIndustryActivity after tracking.
                            if (c.type == 1) {            // 品牌圈
                                when (c.brandSubscribeStatus) {
                                    "0" -> {
                                        //sensor 采集
                                        try {
                                            val jsonObject = JSONObject()
                                            jsonObject.put("btn_id", "B10007")
                                            jsonObject.put("page_id", "P10003")
                                            jsonObject.put("btn_name", binding.tvMain.text)
                                            jsonObject.put("category", "C10003")
                                            // toInt() turns communityId into a number for the
                                            // community_id field.
                                            jsonObject.put("community_id", c.communityId.toInt())
                                            AppUtils.track(jsonObject, "click_reco_bluebtn")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        // For community 109, the subscribed-community request is
                                        // awaited before the brand screen opens. Every other id
                                        // opens it at once.
                                        if (c.communityId.toString() == "109") {
                                            lifecycleScope.launch {
                                                fetchSubscribedCommunity()
                                                launch(
                                                    CommunityBrandActivity::class.java, this@MainActivity, null,
                                                    "item" to Gson().toJson(c),
                                                    "referrerId" to "P10003"
                                                )
                                            }
                                        } else {
                                            launch(
                                                CommunityBrandActivity::class.java, this, null,
                                                "item" to Gson().toJson(c),
                                                "referrerId" to "P10003"
                                            )
                                        }
                                    }

                                    "2", "3", "5" -> ToastUtils.show("圈子报名未通过审核")
                                    "4" -> ToastUtils.show("圈子报名审核中")
                                    "6" -> ToastUtils.show("您已退出圈子")
                                    else -> {
                                        // The remaining statuses, including "1" and null, lead to
                                        // joining. A user whose isShiming is "N" sees TaskAskPo2
                                        // for this community. Anyone else opens
                                        // AddCommunityActivity, which includes the case where user
                                        // info is not loaded yet, since null is not "N".
                                        if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "N") {
                                            XPopup.Builder(this).animationDuration(0)
                                                .asCustom(TaskAskPo2(this, c.communityId.toString()))
                                                .show()
                                        } else {
                                            lifecycleScope.launch {
                                                launch(
                                                    AddCommunityActivity::class.java, this@MainActivity, null,
                                                    "item" to Gson().toJson(c),
                                                    "communityId" to c.communityId.toString()
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {                      // 行业圈
                                //sensor 采集
                                try {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("btn_id", "B10007")
                                    jsonObject.put("page_id", "P10003")
                                    jsonObject.put("btn_name", binding.tvMain.text)
                                    jsonObject.put("category", "C10003")
                                    jsonObject.put("community_id", c.communityId.toInt())
                                    AppUtils.track(jsonObject, "click_reco_bluebtn")
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                launch(
                                    CommunityIndustryActivity::class.java, this, null,
                                    "item" to Gson().toJson(c),
                                    "referrerId" to "P10003"
                                )
                            }
                        }
                        /*大报告*/
                        "5" -> {
                            // Type "5" shows TaskAskPo1 with the report data instead of opening a
                            // screen.
                            val c = top.reportData
                            //sensor 采集
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("btn_id", "B10007")
                                jsonObject.put("page_id", "P10003")
                                jsonObject.put("btn_name", binding.tvMain.text)
                                jsonObject.put("category", "C10004")
                                jsonObject.put("article_id", c.id)
                                AppUtils.track(jsonObject, "click_reco_bluebtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            XPopup.Builder(this).animationDuration(0).asCustom(TaskAskPo1(this, c)).show()
                        }
                        /*资讯*/
                        "6" -> {
                            // Type "6" opens the article in InformationActivity as JSON with type
                            // "行业".
                            val c = top.articleEntity
                            //sensor 采集
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("btn_id", "B10007")
                                jsonObject.put("page_id", "P10003")
                                jsonObject.put("btn_name", binding.tvMain.text)
                                jsonObject.put("category", "C10004")
                                jsonObject.put("article_id", c.id)
                                AppUtils.track(jsonObject, "click_reco_bluebtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            launch(
                                InformationActivity::class.java, this, null,
                                "entity" to Gson().toJson(c),
                                "type" to "行业"
                            )
                        }

                        "7" -> {
                            val hd = top.activity
                            //sensor 采集
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("btn_id", "B10007")
                                jsonObject.put("page_id", "P10003")
                                jsonObject.put("btn_name", binding.tvMain.text)
                                jsonObject.put("category", "C10001")
                                jsonObject.put("activity_id", hd.id)
                                AppUtils.track(jsonObject, "click_reco_bluebtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // There are three URL forms. Red-packet activities and the default
                            // case append the stored token and activityId. activityType "1"
                            // appends the invite code and an app channel instead. For example,
                            // hd.url "a?x=1" with token "t" and id 7 gives
                            // "a?x=1&token=t&activityId=7". Without user info, the code part
                            // becomes "&code=null", because a null value in string concatenation
                            // turns into that text.
                            if (hd.isRedPacket == "1") {
                                lifecycleScope.launch {
                                    val token = PrefsHelper.getString2("token", "")
                                    launch(
                                        WebViewActivity::class.java, this@MainActivity, null,
                                        "hd" to hd.url + "&token=" + token + "&activityId=" + hd.id,
                                        "activityId" to hd.id.toString(),
                                        "referrerId" to "P10003"
                                    )
                                }
                            } else if (hd.activityType == "1") {
                                val method =
                                    (hd.url + "&code=" + SharedLiveData.userInfo.value?.inviteCode + "&activityChannel=app")
                                launch(
                                    WebViewActivity::class.java, this, null,
                                    "hd" to method,
                                    "activityId" to hd.id.toString(),
                                    "referrerId" to "P10003",
                                    "activityType" to "1",
                                )
                            } else {
                                val token = PrefsHelper.getString2("token", "")
                                val method =
                                    (hd.url + "&token=" + token + "&activityId=" + hd.id)
                                launch(
                                    WebViewActivity::class.java, this, null,
                                    "hd" to method,
                                    "activityId" to hd.id.toString(),
                                    "referrerId" to "P10003"
                                )
                            }
                        }

                        "8" -> {
                            val survey = top.surveyOther
                            lifecycleScope.launch { goTask(survey) }
                        }

                        "9" -> {
                            // Type "9" is a banner, routed on its type by hdSkip.
                            val hd = top.banner
                            //sensor 采集
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("btn_id", "B10007")
                                jsonObject.put("page_id", "P10003")
                                jsonObject.put("btn_name", binding.tvMain.text)
                                jsonObject.put("category", "C10005")
                                jsonObject.put("banner_type_id", hd.type)
                                AppUtils.track(jsonObject, "click_reco_bluebtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            hdSkip(hd)
                        }

                        "10" -> {
                            // Types "10" and "11" both read projectSurveyDto. "10" goes through
                            // goTask2, while "11" and "12" go through goTask12.
                            val survey = top.projectSurveyDto
                            lifecycleScope.launch { goTask2(survey) }
                        }

                        "11" -> {
                            val survey = top.projectSurveyDto
                            lifecycleScope.launch { goTask12(survey) }
                        }

                        "12" -> {
                            val survey = top.hallProjectPlanSurveyDto
                            lifecycleScope.launch { goTask12(survey) }
                        }

                        "13" -> {
                            // Type "13" passes the goods entity as JSON under "sc"; "14" opens
                            // DayPkActivity; unknown types do nothing.
                            val entity = top.shopGoodsEntity
                            launch(
                                ShopItemDetailsActivity::class.java, this, null,
                                "sc" to Gson().toJson(entity)
                            )
                        }

                        "14" -> launch(
                            DayPkActivity::class.java, this, null
                        )// 每日pk
                        else -> {}
                    }
                }
            }

        } else if (taskVm.homeTab.value == 2 && binding.tvMain.text == "更多积分") {
            // Logs the click with its button and page ids before opening the points list.
            AppUtils.trackClick("click_shop_allbtn", "B20029", "P10005")
            launch(MoreIntegralActivity::class.java, this, null)
        } else if (taskVm.homeTab.value == 0 && binding.tvMain.text == "更多圈子") {
            launch(MoreCommunityActivity::class.java, this, null)
        } else {
            // 切换到任务 tab
            binding.viewPager.setCurrentItem(1, false)
            //sensor 采集
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", "P10003")
                AppUtils.track(jsonObject, "enter_page")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /* ----------- 跳转辅助 ----------- */
    private fun hdSkip(hd: HdContent) {
        // Routes a banner by type 1 to 11; other types do nothing. Type 1 appends the stored token
        // and activityId to url, type 2 carries the survey id in url, and type 11 opens url
        // unchanged.
        when (hd.type) {
            1 -> launch(
                WebViewActivity::class.java, this, null,
                "hd" to hd.url + "&token=" + PrefsHelper.getString2(
                    "token",
                    ""
                ) + "&activityId=" + hd.activityId
            )

            2 -> launch(
                TaskDetailsActivity::class.java, this, null,
                "surveyId" to hd.url
            )

            3 -> launch(UserDataActivity::class.java, this, null)
            4 -> launch(ShopActivity::class.java, this, null)
            // Type 5 opens real-name verification unless isShiming is "Y". Missing user info
            // therefore also opens it.
            5 -> if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y")
                ToastUtils.show("您已实名认证")
            else launch(RealNameActivity::class.java, this, null)

            // Type 6 needs isShiming "Y". It then passes "查看" or "签署" as the "hd" extra, depending
            // on whether isPdf is "Y". Otherwise it shows a toast and opens RealNameActivity.
            6 -> {
                if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                    if (SharedLiveData.userInfo.value?.userAuth?.isPdf == "Y")
                        launch(
                            WebViewActivity::class.java, this, null,
                            "hd" to "查看"
                        )
                    else launch(
                        WebViewActivity::class.java, this, null,
                        "hd" to "签署"
                    )
                } else {
                    ToastUtils.show("请先实名认证")
                    launch(RealNameActivity::class.java, this, null)
                }
            }

            7 -> launch(RecommendActivity::class.java, this, null)
            8 -> launch(HelpCenterActivity::class.java, this, null)
            9 -> launch(LabelActivity::class.java, this, null)
            10 -> launch(FeedbackActivity::class.java, this, null)
            11 -> launch(
                WebViewActivity::class.java, this, null,
                "hd" to hd.url
            )

            else -> {

            }
        }
    }

    /**
     * Type 1 opens the native TaskActivity with the survey fields as extras. Type 2 asks
     * saveAnswersUrl for a password, fills the "password=VALUE" and "uid=VALUE" placeholders in
     * otherUrl and opens TaskWebViewActivity. Other types do nothing. For example,
     * "?password=VALUE&uid=VALUE" with password "p1" and userId 42 becomes "?password=p1&uid=42".
     * Without user info, uid becomes "null".
     */
    internal fun goTask(model: SearchContent) {
        if (model.type == 1) {
            launch(
                TaskActivity::class.java, this, null,
                "surveyId" to model.surveyId,
                "completeNum" to model.completeNum,
                "jf" to model.jf.toString(),
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString()
            )
        } else if (model.type == 2) {
            lifecycleScope.launch {
                // The loading dialog is closed after the attempt whether or not a password came
                // back. A null password opens nothing here; saveAnswersUrl may have opened
                // TaskResultActivity itself.
                val dialog = AppUtils.showLoading(this@MainActivity)
                val password = saveAnswersUrl(model.surveyId, "HALL_SURVEY")
                if (password != null) {
                    val hd = model.otherUrl.replace("password=VALUE", "password=$password")
                    launch(
                        TaskWebViewActivity::class.java, this@MainActivity, null,
                        "hd" to hd.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                        "surveyId" to model.surveyId,
                        "jf" to model.jf.toString(),
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name,
                        "referrerId" to "P10003"
                    )
                }
                dialog.smartDismiss()
            }
        }
    }

    /**
     * Same flow as goTask, but it sends COMMUNITY_SURVEY, also passes communityId, and opens the
     * community task screens.
     */
    internal fun goTask1(model: SearchContent) {
        if (model.type == 1) {
            launch(
                CommunityTaskActivity::class.java, this, null,
                "surveyId" to model.surveyId,
                "communityId" to model.communityId,
                "completeNum" to model.completeNum,
                "jf" to model.jf.toString(),
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString()
            )
        } else if (model.type == 2) {
            lifecycleScope.launch {
                val dialog = AppUtils.showLoading(this@MainActivity)
                val password = saveAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")
                if (password != null) {
                    val hd = model.otherUrl.replace("password=VALUE", "password=$password")
                    launch(
                        CommunityTaskWebViewActivity::class.java, this@MainActivity, null,
                        "hd" to hd.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                        "surveyId" to model.surveyId,
                        "jf" to model.jf.toString(),
                        "communityId" to model.communityId,
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name,
                        "referrerId" to "P10003"
                    )
                }
                dialog.smartDismiss()
            }
        }
    }

    /**
     * Fetches the survey again by id from the plan-survey endpoint and goes on only when the reply
     * has type 2. A failed request or any other type closes the loading dialog and stops. The
     * extras come from the fetched content, not from the model passed in, and the password is
     * requested with HALL_PLAN_SURVEY.
     */
    internal fun goTask12(model: SearchContent) {
        lifecycleScope.launch {
            val dialog = AppUtils.showLoading(this@MainActivity)
            val content = RxHttp.postForm("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toAwaitResponse<SearchContent>().tryAwait()
            if (content == null || content.type != 2) {
                dialog.smartDismiss()
                return@launch
            }
            val password = saveAnswersUrl(content.surveyId, "HALL_PLAN_SURVEY")
            if (password != null) {
                val hd = content.otherUrl.replace("password=VALUE", "password=$password")
                launch(
                    TaskPlanWebViewActivity::class.java, this@MainActivity, null,
                    "hd" to hd.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                    "surveyId" to content.surveyId,
                    "jf" to content.jf.toString(),
                    "shareJf" to content.pwdJf.toString(),
                    "sh" to content.isShenhe.toString(),
                    "name" to content.name,
                    "referrerId" to "P10003"
                )
            }
            dialog.smartDismiss()
        }
    }

    /**
     * Same flow as goTask12, but it uses the community plan endpoint, sends COMMUNITY_PLAN_SURVEY,
     * also passes communityId, and opens CommunityRecommendTaskWebViewActivity.
     */
    internal fun goTask2(model: SearchContent) {
        lifecycleScope.launch {
            val dialog = AppUtils.showLoading(this@MainActivity)
            val content = RxHttp.postForm("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toAwaitResponse<SearchContent>().tryAwait()
            if (content == null || content.type != 2) {
                dialog.smartDismiss()
                return@launch
            }
            val password = saveAnswersUrl(content.surveyId, "COMMUNITY_PLAN_SURVEY")
            if (password != null) {
                val hd = content.otherUrl.replace("password=VALUE", "password=$password")
                launch(
                    CommunityRecommendTaskWebViewActivity::class.java, this@MainActivity, null,
                    "hd" to hd.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                    "surveyId" to content.surveyId,
                    "jf" to content.jf.toString(),
                    "communityId" to content.communityId,
                    "shareJf" to content.pwdJf.toString(),
                    "sh" to content.isShenhe.toString(),
                    "name" to content.name,
                    "referrerId" to "P10003"
                )
            }
            dialog.smartDismiss()
        }
    }

    /* ------------------- 业务接口 ------------------- */

    private suspend fun refreshAuth(scope: CoroutineScope) =
        RxHttp.postForm("auth/refresh").toAwaitResponse<String>().async(scope)

    /**
     * Like every helper that takes a scope, it returns a Deferred started with async in that
     * scope, so the request is already running when the caller awaits it.
     */
    private suspend fun bindJPush(scope: CoroutineScope) =
        RxHttp.postForm("business/jpush")
            .add("registrationId", JPushInterface.getRegistrationID(this))
            .toAwaitResponse<String>().async(scope)

    /**
     * Returns the active floating ad. A null result after tryAwait covers both no ad and a failed
     * request.
     */
    private suspend fun fetchFloatingAd(scope: CoroutineScope) =
        RxHttp.postForm("/business/v2/home/getFloatingAdActivity").toAwaitResponse<HdContent>().async(scope)

    private suspend fun fetchSurveyDay(scope: CoroutineScope) =
        RxHttp.postForm("/business/v2/renwu/get-survey-day").toAwaitResponse<SearchContent>().async(scope)

    /**
     * Sends the platform and the installed versionName; the package info is read through
     * AppHolder.instance rather than this activity.
     */
    private suspend fun fetchCheckPopup(scope: CoroutineScope) =
        RxHttp.postForm("/edge/app/check-popup").add("platform", "Android")
            .add("version", AppHolder.instance.packageManager.getPackageInfo(AppHolder.instance.packageName, 0).versionName)
            .toAwaitResponse<CheckPopupEntity>().async(scope)

    private suspend fun fetchHotSearch(scope: CoroutineScope) =
        RxHttp.postForm("/business/v2/other/hot-search").toAwaitResponse<HotSearchEntity>().async(scope)

    /**
     * Awaited directly and gives null on failure, unlike the helpers that take a scope.
     */
    internal suspend fun fetchSubscribedCommunity() =
        RxHttp.postForm("/business/other/special/getSubscribeCommunity")
            .toAwaitResponse<GetSubscribeCommunityEntity>().tryAwait()

    private suspend fun fetchDailyRecommend(scope: CoroutineScope) =
        RxHttp.postForm("/business/v2/renwu/getDailyRecommendProjectSurvey")
            .toAwaitResponse<DailyRecommendProjectSurveyEntity>().async(scope)

    /**
     * A result of 1 makes initData show GuidePopup2.
     */
    private suspend fun fetchAnniversaryGuide(scope: CoroutineScope) =
        RxHttp.postForm("/business/activity/isShowAnniversaryGuide")
            .toAwaitResponse<Int>().async(scope)

    /**
     * Registers an answer session with the device model and the given type string. It returns the
     * reply text, which callers put in as the password, or null on failure. The error callback
     * opens TaskResultActivity marked "已结束" when ToastUtils.code reports 20062; any other error
     * just gives null.
     */
    private suspend fun saveAnswersUrl(surveyId: String, type: String): String? =
        RxHttp.postForm("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.model())
            .add("type", type)
            .toAwaitResponse<String>()
            .tryAwait {
                if (ToastUtils.code(it) == 20062) {
                    launch(
                        TaskResultActivity::class.java, this, null,
                        "surveyId" to surveyId,
                        "type" to "已结束"
                    )
                }
            }

    /**
     * Gives null on failure; handleSearchResult stops on that null.
     */
    internal suspend fun fetchShareIntoEntity(type: Int, surveyId: String) =
        RxHttp.postForm("/business/other/renwu/getSurveyById").add("type", type)
            .add("surveyId", surveyId).toAwaitResponse<ShareIntoEntity>().tryAwait()

    /* ------------------- 分享相关 ------------------- */
    internal fun getCommunityShareUrl(m: SearchContent, type: String) {
        // Requests a share password for the survey and community and shows it in TaskSharePop.
        // runCatching absorbs a failure, so no popup appears and the loading dialog is still
        // closed.
        lifecycleScope.launch {
            val dialog = AppUtils.showLoading(this@MainActivity)
            runCatching {
                RxHttp.postForm("/business/v2/other/share/getPassword")
                    .add("type", type)
                    .add("surveyId", m.surveyId)
                    .add("communityId", m.communityId)
                    .toAwaitResponse<String>().await()
            }.onSuccess { password ->
                XPopup.Builder(this@MainActivity).animationDuration(0)
                    .asCustom(TaskSharePop(this@MainActivity, password))
                    .show()
            }
            dialog.dismiss()
        }
    }

    /**
     * Takes the deep link that the splash screen kept and hands it on as the pending share link,
     * which the lines after the call open (after a login when needed).
     */
    private fun handlePending(link: String) {
        // Clearing the device-id slot first stops onNewIntent from handling the same link again.
        // The value then sits in the token slot, which shareIntoByLink reads and clears.
        AppHolder.setDeviceId("")
        AppHolder.setToken(link)
    }

    /**
     * Turns share text into a ShareIntoEntity. On success, "任务处理中" shows for 800 ms, and
     * openShareEntity runs when it closes.
     */
    private suspend fun shareIntoByLink(txt: String) {
        val request = RxHttp.postForm("/business/v2/other/share/intoByLink").add("txt", txt)
            .toAwaitResponse<ShareIntoEntity>()
        runCatching { request.await() }.onSuccess { m ->
            AppUtils.showLoadingText(this, "任务处理中")
                .delayDismissWith(800L) { openShareEntity(m) }
        }
        // Cleared after the request whether it succeeded or not, so the same text is not sent
        // again on the next initData or onNewIntent.
        AppHolder.setToken("")
    }

    private fun openShareEntity(m: ShareIntoEntity) {
        // Types "2" and "9" split on subscribe: subscribed users go to IntoByLinkActivity, and
        // others join m.community through AddCommunityActivity. Every other type opens
        // IntoByLinkActivity with the entity as JSON.
        when (m.type) {
            "2", "9" -> if (m.subscribe)
                launch(IntoByLinkActivity::class.java, this, null, "m" to Gson().toJson(m))
            else launch(
                AddCommunityActivity::class.java, this, null,
                "item" to Gson().toJson(m.community), "communityId" to m.community.communityId.toString()
            )

            else -> launch(IntoByLinkActivity::class.java, this, null, "m" to Gson().toJson(m))
        }
    }

    private suspend fun getUserInfo(_obtain: Boolean = true): Result<UserInfoEntity> {
        val request = RxHttp.postForm("business/account/get-user")
            .toAwaitResponse<UserInfoEntity>()
        // On success it publishes the user to SharedLiveData and logs the userId into
        // SensorsDataAPI. The runCatching Result goes back to the caller either way.
        return runCatching { request.await() }.onSuccess { entity ->
            SharedLiveData.updateUserInfo(entity)
            // setAlias takes a sequence number along with the alias; a random non-negative Int is
            // drawn on each call.
            JPushInterface.setAlias(this, Random.nextInt(Int.MAX_VALUE), entity.userId)
            SensorsDataAPI.sharedInstance().login(entity.userId)
            // With _obtain true, the first call that finds isTags at 0 stores 1.
            if (_obtain) {
                if (PrefsHelper.getInt2("isTags", 0) == 0) {
                    PrefsHelper.putInt2("isTags", 1)
                } else if (entity.userAuth.isUserinfoStatus == "N") {
                }
            }
        }
    }

    /* ------------------- 私有：根据列表实体设置按钮文案 ------------------- */
    private fun ListFlowEntity.updateBottomButton(): Unit = binding.tvMain.run {
        // Sets the middle button's text from this card. Callers run setTabStyle(1) first, so this
        // text replaces the generic one. Since run is inline, the return below leaves the whole
        // function. On survey cards, a jixuButton other than 0 shows "立即参与" and 0 shows "继续参与". A
        // type "8" card whose surveyOther.type is 4 shows "分享题目" instead.
        setVisible()
        // 未登录统一文案
        if (!isLoggedIn()) {
            binding.tvMain.text = "登录/注册"
            return
        }

        // 根据卡片类型给按钮文案
        when (this@updateBottomButton.homePageType) {
            "1" -> binding.tvMain.text =
                if (brandCommunitySurvey.jixuButton != 0) "立即参与" else "继续参与"

            "2" -> binding.tvMain.text =
                if (industryCommunitySurvey.jixuButton != 0) "立即参与" else "继续参与"

            "3" -> binding.tvMain.text =
                if (surveyDto.jixuButton != 0) "立即参与" else "继续参与"

            "4" -> {
                // Only type 1 communities depend on brandSubscribeStatus. Status "4" also turns
                // the button into a faint outline over a transparent bar, and it keeps that look
                // until setTabStyle sets background and colors again.
                val c = community
                binding.tvMain.text = if (c.type == 1) {
                    when (c.brandSubscribeStatus) {
                        "0" -> "进入圈子"
                        "1" -> "继续参与"
                        "2" -> "被筛选掉"
                        "3" -> "配额已满"
                        "4" -> {
                            binding.tvMain.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#00ffffff")).setStrokeColor(
                                Color.parseColor("#30ffffff")
                            ).setStrokeWidth(1.dpToPx()).setCornersRadius(24.dpToPx()).build()
                            binding.bottomBar.setBackgroundColor(Color.parseColor("#00ffffff"))
                            binding.tvMain.setTextColor(Color.parseColor("#30ffffff"))
                            "待审核"
                        }

                        "5" -> "审核拒绝"
                        "6" -> "退订"
                        else -> "立即报名"
                    }
                } else "进入圈子"
            }

            "5", "6" -> binding.tvMain.text = "继续阅读"

            "7" -> binding.tvMain.text = "立即参与"

            "8" -> binding.tvMain.text = if (surveyOther.type == 4) "分享题目"
            else if (surveyOther.jixuButton != 0) "立即参与" else "继续参与"

            "9" -> binding.tvMain.text = "了解更多"

            "10", "11" -> binding.tvMain.text =
                if (projectSurveyDto.jixuButton != 0) "立即参与" else "继续参与"

            "12" -> binding.tvMain.text =
                if (hallProjectPlanSurveyDto.jixuButton != 0) "立即参与" else "继续参与"

            "13" -> binding.tvMain.text = "前往兑换"
            "14" -> binding.tvMain.text = "立即参与"
            else -> {}
        }
    }

    /**
     * Styles the bar for one mode. 0 is a white bar with "任务", and the side-page tab is darkened.
     * 1 is a blue gradient with white text over a transparent bar. 2 is the red "更多积分" bar. Any
     * other value, such as 3 for homeTab 0, is the blue "更多圈子" bar. Logged-out users then get
     * "登录/注册" instead.
     */
    private fun setTabStyle(index: Int = 0) {
        when (index) {
            0 -> {
                binding.tvMain.setBackgroundColor(Color.WHITE)
                binding.bottomBar.setBackgroundColor(Color.WHITE)
                binding.tvMain.text = "任务"
                // Darkens tvFind on page 0 and tvMy on page 2. With page 1 current, no tab text
                // color changes.
                if (binding.viewPager.currentItem == 0) {
                    binding.tvFind.setTextColor(Color.parseColor("#333333"))
                    binding.tvMain.setTextColor(Color.parseColor("#999999"))
                    binding.tvMy.setTextColor(Color.parseColor("#999999"))
                } else if (binding.viewPager.currentItem == 2) {
                    binding.tvFind.setTextColor(Color.parseColor("#999999"))
                    binding.tvMain.setTextColor(Color.parseColor("#999999"))
                    binding.tvMy.setTextColor(Color.parseColor("#333333"))
                }
            }

            // All three texts turn white because the bar becomes fully transparent (#00ffffff has
            // zero alpha).
            1 -> {
                binding.tvFind.setTextColor(Color.WHITE)
                binding.tvMain.setTextColor(Color.WHITE)
                binding.tvMy.setTextColor(Color.WHITE)
                val gradientDrawable = DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#54ACFF"), Color.parseColor("#2A74FE"))
                    .setCornersRadius(24.dpToPx()).build()
                binding.tvMain.background = gradientDrawable
                binding.bottomBar.setBackgroundColor(Color.parseColor("#00ffffff"))
                binding.tvMain.text = "立即参与"
            }

            2 -> {
                binding.tvMain.setTextColor(Color.WHITE)
                binding.bottomBar.setBackgroundColor(Color.WHITE)
                binding.tvMain.text = "更多积分"
                val gradientDrawable = DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#FF6F5A"), Color.parseColor("#F0473B"))
                    .setCornersRadius(24.dpToPx()).build()
                binding.tvMain.background = gradientDrawable

                binding.tvFind.setTextColor(Color.parseColor("#999999"))
                binding.tvMy.setTextColor(Color.parseColor("#999999"))
            }

            else -> {
                binding.tvMain.setTextColor(Color.WHITE)
                binding.bottomBar.setBackgroundColor(Color.WHITE)
                binding.tvMain.text = "更多圈子"
                val gradientDrawable = DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#54ACFF"), Color.parseColor("#2A74FE"))
                    .setCornersRadius(24.dpToPx()).build()
                binding.tvMain.background = gradientDrawable

                binding.tvFind.setTextColor(Color.parseColor("#999999"))
                binding.tvMy.setTextColor(Color.parseColor("#999999"))
            }

        }

        // 未登录统一文案
        if (!isLoggedIn()) {
            // The logged-out look keeps the red gradient and the white bar only for mode 2. Every
            // other mode gets the blue gradient over a transparent bar, including mode 0, whose
            // button was set white above.
            binding.tvMain.background = if (index == 2) {
                DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#FF6F5A"), Color.parseColor("#F0473B"))
                    .setCornersRadius(24.dpToPx()).build()
            } else {
                DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#54ACFF"), Color.parseColor("#2A74FE"))
                    .setCornersRadius(24.dpToPx()).build()
            }
            if (index == 2) {
                binding.bottomBar.setBackgroundColor(Color.WHITE)
            } else {
                binding.bottomBar.setBackgroundColor(Color.parseColor("#00ffffff"))
            }
            binding.tvMain.text = "登录/注册"
            binding.tvMain.setTextColor(Color.WHITE)
        }
    }

    /* ------------------- ViewPager2 适配器 ------------------- */
    class Adapter(activity: androidx.fragment.app.FragmentActivity) :
        FragmentStateAdapter(activity) {

        /**
         * The three fragments are built once with the adapter, and createFragment returns these
         * same instances. Their order 0, 1, 2 is the index that setCurrentItem and pageIdFor use
         * throughout.
         */
        private val fragments = ArrayList<androidx.fragment.app.Fragment>()

        init {
            fragments.add(FindFragment())      // 发现
            fragments.add(MainFragment())    // 任务
            fragments.add(MyFragment())    // 我的
        }

        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): androidx.fragment.app.Fragment =
            fragments[position]
    }

    class NoOpPopupListener : SimpleCallback() {
        /**
         * onDismiss has an empty body, so dismissing a popup with this callback triggers nothing.
         */
        override fun onDismiss(popupView: BasePopupView) {
        }
    }

    class CommunityMaskDismissListener() : SimpleCallback() {
        override fun onDismiss(pop: BasePopupView) {
            // Records the mask as seen however it is closed, so onSetup skips it from then on.
            PrefsHelper.putInt2("isCommunityMask", 1)
        }

    }

    /**
     * 下载进度回调，将进度同步到下载视图
     */
    private fun downloadProgressAction(downloading: ZYDownloading?): suspend (Progress) -> Unit {
        // The returned suspend callback forwards each Progress value to the view, and does nothing
        // when the view is null.
        return { h -> downloading?.setProgress(h.progress) }
    }

    private suspend fun loadCardCollectionProgress(
        mProgressBar1: ProgressBar,
        tvProgressThumb: ImageView,
        mTvCardCollectionProgress: TextView
    ) {
        // A failed request leaves the bar, thumb and text with their old values.
        runCatching {
            RxHttp.get("/business/cardCollection/cardCollectionProgress")
                .toClass<CardCollectionProgressEntity>()
                .await()
        }.onSuccess { entity ->
            // 根据任务完成情况计算进度（每个任务完成增加 20%）
            var completedTasks = 0
            
            // 任务1：每日调研
            if (entity.surveyDay != 0) {
                completedTasks++
            }
            
            // 任务2：每周话题
            if (entity.weeklyTopics != 0) {
                completedTasks++
            }
            
            // 任务3：商城浏览
            if (entity.shopBrowse != 0) {
                completedTasks++
            }
            
            // 任务4：社区调研
            if (entity.communitySurvey != 0) {
                completedTasks++
            }
            
            // 任务5：活动浏览
            if (entity.activityBrowse != 0) {
                completedTasks++
            }

            // 任务6：邀请好友
            if (entity.inviteUser != 0) {
                completedTasks++
            }

            // The six flags give 0 to 120. ProgressBar.setProgress clamps to the bar's max, so the
            // progress read back below is the clamped value.
            val threshold = (completedTasks * 20)
            mProgressBar1.progress = threshold

            // Positions the thumb along 108 dp less 12 dp. For example, 3 tasks give progress 60,
            // ratio 0.6, and 0.6 × 108 − 12 = 52.8 dp, converted to pixels.
            val progressRatio = mProgressBar1.progress / 100f
            val progressLength = progressRatio * dpToPx(108) - dpToPx(12)
            val marginStart = (progressLength)
            val roadView3LayoutParams =
                tvProgressThumb.layoutParams as ConstraintLayout.LayoutParams
            val updatedProgress = mProgressBar1.progress

            // 应用偏移逻辑
            val finalMarginStart = when {
                // Zero pins the thumb at the start rather than at the −12 dp the formula gives.
                // Every value from 1 to 119 uses the formula unchanged.
                updatedProgress == 0 -> 0
                updatedProgress < 20 -> marginStart
                updatedProgress < 40 -> marginStart
                updatedProgress < 60 -> marginStart
                updatedProgress < 80 -> marginStart
                updatedProgress < 100 -> marginStart
                updatedProgress < 120 -> marginStart
                else -> {
                    // 当进度大于等于 120% 时，将进度标志向左移 4dp
                    marginStart - dpToPx(4)
                }
            }

            // toInt drops the fractional pixels of the offset.
            roadView3LayoutParams.marginStart = finalMarginStart.toInt()
            tvProgressThumb.layoutParams = roadView3LayoutParams

            // Shows text such as "3/6": the count in the default style, followed by "/6" in white
            // at 6 dp.
            mTvCardCollectionProgress.text = "$completedTasks".addSpan(
                "/6",
                listOf(ColorSpan("#FFFFFF"), AbsoluteSizeSpan(6, true))
            )
        }
    }

    /**
     * 处理问答入口的点击逻辑：
     * - 获取分享数据，获取不到时直接返回
     * - 报名状态为 0 时：条件齐全则直接进入调研，否则弹出任务提示
     * - 报名状态为 2~6 时：根据不同状态给出提示
     * - 其他状态：未实名时弹出实名提示，否则进入加入圈子页面
     */
    private suspend fun handleSearchResult(
        m: SearchContent,
        entity: ListFlowEntity
    ) {
        // The loading dialog is closed before the null check, so a failed fetch leaves no dialog
        // on screen.
        val loading = AppUtils.showLoading(this)

        val share = fetchShareIntoEntity(2, m.surveyId)
        loading.dismiss()

        if (share == null) {
            return
        }
        when (m.brandSubscribeStatus) {
            "0" -> {
                // 埋点：点击按钮
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("btn_id", "B10007")
                    jsonObject.put("page_id", "P10003")
                    // The button name comes from binding.btnApply, not tvMain as in
                    // onActionButtonClick.
                    jsonObject.put("btn_name", binding.btnApply.text)
                    jsonObject.put("category", "C10002")
                    jsonObject.put("survey_id", m.surveyId)
                    AppUtils.trackEvent(jsonObject, "click_reco_bluebtn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // 检查实名、PDF、定位等条件是否均已满足
                var isValid = true
                // All four flags must be non-zero to go straight to goTask1. A single 0 shows
                // TaskAskPo with the card's homePageType and the page id instead.
                if (m.isShiming == 0) isValid = false
                if (m.isPdf == 0) isValid = false
                if (m.isLocation == 0) isValid = false
                if (m.isLonlat == 0) isValid = false

                if (isValid) {
                    // 权限已全，直接进
                    goTask1(m)
                } else {
                    XPopup.Builder(this@MainActivity)
                        .animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                this@MainActivity,
                                m,
                                entity.homePageType,
                                "P10003"
                            )
                        )
                        .show()
                }
            }
            "2" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "3" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "4" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u5ba1\u6838\u4e2d")
            "5" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "6" -> ToastUtils.show("\u60a8\u5df2\u9000\u51fa\u5708\u5b50")
            else -> {
                // 检查是否实名认证
                val account = SharedLiveData.instance.getUserInfo().value
                // True only when the flag is "N". Missing user info counts as not "N" and opens
                // AddCommunityActivity.
                val isShiming = account?.userAuth?.isShiming == "N"
                if (isShiming) {
                    XPopup.Builder(this@MainActivity)
                        .animationDuration(0)
                        .asCustom(TaskAskPo2(this@MainActivity, m.communityId))
                        .show()
                } else {
                    launch(
                        AddCommunityActivity::class.java,
                        this@MainActivity,
                        null,
                        *arrayOf("communityId" to m.communityId)
                    )
                }
            }
        }
    }

    /**
     * HD 浮窗回调，初始化视图时加载图标
     */
    class HdFloatingViewCallback(
        private val activity: MainActivity,
        private val content: HdContent
    ) : IFxViewLifecycle {

        override fun initView(holder: FxViewHolder) {
            // Runs the interface's default initView first. Glide.with(activity) ties the icon load
            // to the activity's lifecycle.
            super.initView(holder)
            val imageView = holder.getView<ImageView>(R.id.image)
            Glide.with(activity).load(content.icon).into(imageView)
        }
    }

    /**
     * 红色 Span 工厂，用于生成自定义颜色的 Span。
     */
    object RedColorSpanFactory : (MatchResult) -> Any {
        /**
         * Has the (MatchResult) -> Any shape that span replacement takes. Each call returns a new
         * ColorSpan, so every match gets its own span object.
         */
        override fun invoke(it: MatchResult): Any {
            return ColorSpan(Color.parseColor("#FF2D50"))
        }
    }
}
