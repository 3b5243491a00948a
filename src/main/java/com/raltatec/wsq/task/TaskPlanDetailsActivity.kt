/*
 * Shows the details of one plan survey and lets the user enter it only once the survey's
 * requirements are met. The survey arrives either as JSON in the launching intent or from a
 * network call by surveyId. getSurveyDetails then fills the views, builds the requirement sentence
 * in deploy, and starts the location check through postLayoutChanges and requestLocation. The
 * flags shiming, sign and locationFailure are shared state: the user-info observer and the
 * location callback set or clear them, and the enter button refuses to proceed while any of them
 * is true. Entering a type-2 survey fetches a password and opens a web view whose URL is built
 * from it.
 */
package com.raltatec.wsq.task

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.noober.background.drawable.DrawableCreator
import com.permissionx.guolindev.PermissionX
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskDetailsBinding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.launch.launch

import org.json.JSONException
import org.json.JSONObject

import rxhttp.toAwait
import rxhttp.async
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class TaskPlanDetailsActivity : BaseVmVbActivity<AcTaskDetailsBinding>() {
    /**
     * Last successful fix, stored by the location callback in requestLocation.
     */
    private var location: AMapLocation? = null
    /**
     * True while a location requirement exists and is not met. getSurveyDetails sets it when the
     * survey asks for location, so entry stays blocked until a matching fix clears it in
     * requestLocation.
     */
    private var locationFailure = false
    /**
     * True when the survey requires isShiming and the current user's userAuth.isShiming is not
     * "Y". It is recomputed on every userInfo emission.
     */
    private var shiming = false
    /**
     * Same rule as shiming, applied to isPdf.
     */
    private var sign = false
    private var surveyContent: SearchContent? = null
    /**
     * State of the "don't show again" checkbox in the entry dialog. It is written to the
     * isTaskShow preference only when the dialog is confirmed.
     */
    private var isY = false
    /**
     * True while the content text is expanded by llMore.
     */
    private var proxy = false
    private var surveyId = ""
    /**
     * Requirement sentence shown in tvRequire: a fixed prefix followed by the labels of unmet
     * requirements, joined by "、". hide strips labels out of it, and the panel checks look for the
     * three labels to decide whether to stay visible.
     */
    var deploy = ""
        private set

    private fun getSurveyDetails() {
        // Does nothing when surveyContent is null, for example after a failed network load.
        surveyContent?.let { matchDetail ->
            surveyId = matchDetail.surveyId
            binding.tvName.setText(matchDetail.name)
            binding.tvContent.setText(matchDetail.content)
            // Posted so the TextView has a layout to measure. If the text runs past three lines,
            // it keeps everything up to one character before the end of the third line and appends
            // "..."; for example, a third line ending at index 90 keeps 89 characters. The more
            // button is shown only in that case.
            binding.tvContent.post {
                if (binding.tvContent.lineCount > 3) {
                    val lineEndIndex = binding.tvContent.layout.getLineEnd(2)
                    val text = binding.tvContent.text.subSequence(0, lineEndIndex - 1).toString() + "..."
                    binding.tvContent.text = text
                    binding.llMore.visibility = View.VISIBLE
                } else {
                    binding.llMore.visibility = View.GONE
                }
            }
            binding.tvJf.setText("+${matchDetail.jf}积分")
            // A pwdJf of 0 gives the plain share label; any other value shows the reward amount.
            binding.tvShare.setText(
                if (matchDetail.pwdJf == 0) "分享任务"
                else "点击分享任务拿奖励 +${matchDetail.pwdJf}积分"

            )
            binding.tvEndTime.setText(matchDetail.endTime)
            // Posted so tvName has been measured before postLayoutChanges sizes the background
            // from its height.
            binding.tvName.post {
                postLayoutChanges(matchDetail)
            }
            // Labels are appended in a fixed order, each preceded by "、" when an earlier label is
            // present. With all three requirements the text becomes "本任务要求您进行实名认证、位置要求、电子签".
            deploy = "本任务要求您进行"
            if (matchDetail.isShiming == 0) {
                binding.llSm.visibility = View.VISIBLE
                deploy += "实名认证"
            }
            // Either the region rule (isLocation) or the coordinate rule (isLonlat) counts as a
            // location requirement. locationFailure starts true here and only a matching fix
            // clears it.
            if (matchDetail.isLocation == 0 || matchDetail.isLonlat == 0) {
                binding.llLocation.visibility = View.VISIBLE
                locationFailure = true
                deploy += if (deploy.contains("实名认证")) "、位置要求"
                else "位置要求"
            }
            if (matchDetail.isPdf == 0) {
                binding.llDzq.visibility = View.VISIBLE
                deploy += if (deploy.contains("实名认证") || deploy.contains("位置要求")) "、电子签"
                else "电子签"
            }
            // The observer runs on every userInfo emission while the activity is active, so coming
            // back from the real-name or signing screens re-evaluates both flags against fresh
            // user info.
            SharedLiveData.userInfo.observe(this) {
                if (matchDetail.isShiming == 0) {
                    // Only "Y" hides the row and removes the label. Any other value, including
                    // missing user info, keeps the row visible and blocks entry.
                    shiming = if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                        hide("实名认证", binding.llSm)
                        false
                    } else {
                        binding.llSm.visibility = View.VISIBLE
                        true
                    }
                }
                if (matchDetail.isPdf == 0) {
                    sign = if (SharedLiveData.userInfo.value?.userAuth?.isPdf == "Y") {
                        hide("电子签", binding.llDzq)
                        false
                    } else {
                        binding.llDzq.visibility = View.VISIBLE
                        true
                    }
                }
                // Hides the panel once hide has stripped all three labels, leaving only the
                // prefix.
                if (!deploy.contains("实名认证") && !deploy.contains("位置要求") && !deploy.contains("电子签")) {
                    binding.llRequire.visibility = View.GONE
                }
            }
            // The panel is shown only when at least one label was appended.
            if (deploy.contains("实名认证") || deploy.contains("位置要求") || deploy.contains("电子签")) {
                binding.llRequire.visibility = View.VISIBLE
                binding.tvRequire.text = deploy
            }
        }
    }

    private fun postLayoutChanges(matchDetail: SearchContent) {
        binding.clInfo.post {
            // The background height is 52dp plus the measured heights of tvName and clInfo. For
            // example, at density 2 with a 60px name and 300px info block: 104 + 60 + 300 = 464px.
            val layoutParams = binding.viewBg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = DensityUtils.dp2px(this@TaskPlanDetailsActivity, 52f) +
                    binding.tvName.height + binding.clInfo.height
            binding.viewBg.layoutParams = layoutParams

            if (matchDetail.isLocation == 0 || matchDetail.isLonlat == 0) {
                binding.llLocation.visibility = View.VISIBLE
                // Asks for both location permissions. On grant, a fix is requested for the current
                // surveyContent. On denial, the row stays visible and entry remains blocked.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ).request { allGranted, _, _ ->
                        if (allGranted) {
                            requestLocation(surveyContent)
                        } else {
                            ToastUtils.show("请打开定位权限")
                            binding.llLocation.visibility = View.VISIBLE
                            locationFailure = true
                        }
                    }
            }
        }
    }

    private fun requestLocation(matchDetail: SearchContent?) {
        // The loading popup stays up until the first location callback dismisses it.
        val mLoadingPop: BasePopupView = AppUtils.showLoading(this)
        val option = AMapLocationClientOption()
        option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        val client = AMapLocationClient(AppHolder.instance)
        // The callback handles one result. Any fix that is null or has a non-zero errorCode leaves
        // the location check failed. In every case the callback dismisses the loading popup, then
        // stops and destroys the client, so each call works with a fresh client.
        client.setLocationListener { location ->
            if (location != null && location.errorCode == 0) {
                this.location = location
                // The region rule is checked first. It passes when the fix's
                // province+city+district string contains the survey's province+city+area string.
                if (matchDetail?.isLocation == 0) {
                    if ((location.province + location.city + location.district).contains(
                            matchDetail.locationProvince + matchDetail.locationCity + matchDetail.locationArea
                        )
                    ) {
                        hide("位置要求", binding.llLocation)
                        locationFailure = false
                    } else {
                        // If the text match fails, the fix's adCode is compared with
                        // locationCitycode, and equality also passes.
                        if (location.adCode != matchDetail.locationCitycode) {
                            ToastUtils.show("您不在指定区域")
                            binding.llLocation.visibility = View.VISIBLE
                            locationFailure = true
                        } else {
                            hide("位置要求", binding.llLocation)
                            locationFailure = false
                        }
                    }
                } else if (matchDetail?.isLonlat == 0) {
                    // The coordinate rule passes when the straight-line distance between the
                    // survey's coordinates (parsed from strings) and the fix is below 1000.
                    val l = AMapUtils.calculateLineDistance(
                        LatLng(matchDetail.locationLatitude.toDouble(), matchDetail.locationLongitude.toDouble()),
                        LatLng(location.latitude, location.longitude)
                    )
                    if (l < 1000) {
                        hide("位置要求", binding.llLocation)
                        locationFailure = false
                    } else {
                        ToastUtils.show("您不在指定区域")
                        binding.llLocation.visibility = View.VISIBLE
                        locationFailure = true
                    }
                }
                // Same panel check as in the userInfo observer, because a met location requirement
                // may have removed the last label.
                if (!deploy.contains("实名认证") && !deploy.contains("位置要求") && !deploy.contains("电子签")) {
                    binding.llRequire.visibility = View.GONE
                }
            } else {
                locationFailure = true
            }
            mLoadingPop.smartDismiss()
            client.stopLocation()
            client.onDestroy()
        }
        // Requests a single fix. stopLocation runs before startLocation on the newly created
        // client.
        option.isOnceLocation = true
        client.setLocationOption(option)
        client.stopLocation()
        client.startLocation()
    }

    private suspend fun getPlanSurveyBySurveyId(scope: CoroutineScope): SearchContent? {
        // On error, tryAwait yields null and passes the error's code to navigateToResult.
        return RxHttp.postJson("/business/project/plan/survey/getPlanSurveyBySurveyId")
            .add("surveyId", surveyId)
            .toAwait(ResponseParser<SearchContent>(SearchContent::class.java))
            .async(scope)
            .tryAwait {
                navigateToResult(ToastUtils.errorCode(it), surveyId)
            }
    }

    /**
     * Only code 20062 triggers an action: it opens TaskPlanResultActivity with the surveyId and
     * type "已结束". Any other code does nothing here.
     */
    private fun navigateToResult(resultCode: Int, surveyId: String?) {
        when (resultCode) {
            20062 -> {
                val intent = Intent(this, TaskPlanResultActivity::class.java)
                intent.putExtra("surveyId", surveyId)
                intent.putExtra("type", "已结束")
                startActivity(intent)
            }
        }
    }

    private suspend fun liData(scope: CoroutineScope): UserInfoEntity? {
        // Fetches the current account. On failure it returns null, which onSetup treats like any
        // status other than 2.
        return RxHttp.postJson("business/account/get-user")
            .toAwait(ResponseParser<UserInfoEntity>(UserInfoEntity::class.java))
            .async(scope)
            .tryAwait()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.instance.addActivity(this)
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        // getStringExtra returns null when the extra is absent, and calling toString on that null
        // yields "null". So the string "null" marks a launch that carries the survey as JSON under
        // "entity" instead.
        surveyId = (intent.getStringExtra("surveyId") as String?).toString()
        if (surveyId == "null") {
            val json = intent.getStringExtra("entity")
            surveyContent = Gson().fromJson(json, SearchContent::class.java)
            getSurveyDetails()
        } else {
            // Shows loading while fetching. getSurveyDetails is called even when the result is
            // null, and in that case it does nothing.
            lifecycleScope.launch {
                val mLoadingPop: BasePopupView = AppUtils.showLoading(this@TaskPlanDetailsActivity)
                surveyContent = getPlanSurveyBySurveyId(this)
                getSurveyDetails()
                mLoadingPop.dismiss()
            }
        }
        // Runs alongside the survey load. A status of 2 gives a grey, disabled "暂无权限" button;
        // anything else, including a failed fetch, gives a green, enabled "进入任务" button.
        lifecycleScope.launch {
            val u = liData(this)
            if (u?.status == 2) {
                binding.tvEnter.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffe8e8e8"))
                    .setCornersRadius(DensityUtils.dp2px(this@TaskPlanDetailsActivity, 4F).toFloat())
                    .build()
                binding.tvEnter.text = "暂无权限"
                binding.tvEnter.isEnabled = false
            } else {
                binding.tvEnter.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#3ED1A3"))
                    .setCornersRadius(DensityUtils.dp2px(this@TaskPlanDetailsActivity, 4F).toFloat())
                    .build()
                binding.tvEnter.text = "进入任务"
                binding.tvEnter.isEnabled = true
            }
        }
        binding.llMore.setOnClickListener {
            // Each tap flips between expanded and collapsed. Expanded shows the full content, up
            // to 10 scrollable lines.
            proxy = !proxy
            if (proxy) {
                binding.tvContent.maxLines = 10
                binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
                binding.tvContent.text = surveyContent?.content
                binding.ivMore.setImageResource(R.drawable.ic_arrow_up)
            } else {
                // Collapsing resets the scroll first, so the truncated text is not shown scrolled.
                binding.tvContent.scrollTo(0, 0)
                binding.tvContent.movementMethod = null
                binding.tvContent.maxLines = 3
                // Re-truncates after the 3-line limit has been laid out, using the same cut of one
                // character before the third line's end.
                binding.tvContent.post {
                    val lineEndIndex = binding.tvContent.layout.getLineEnd(2)
                    binding.tvContent.text = binding.tvContent.text.subSequence(0, lineEndIndex - 1).toString() + "..."
                }
                binding.ivMore.setImageResource(R.drawable.ic_arrow_down)
            }
        }
        // Stops the parent from intercepting touches between finger down and up, so the expanded
        // content can scroll inside it. Returning false leaves the event to the TextView.
        binding.tvContent.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                v.parent.requestDisallowInterceptTouchEvent(true);

            if (event.action == MotionEvent.ACTION_MOVE)
                v.parent.requestDisallowInterceptTouchEvent(true);

            if (event.action == MotionEvent.ACTION_UP)
                v.parent.requestDisallowInterceptTouchEvent(false);
             false
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Does nothing once the user is real-name verified.
        binding.llSm.setOnClickListener {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                return@setOnClickListener
            }
            startActivity(Intent(this, RealNameActivity::class.java))
        }
        binding.llDzq.setOnClickListener {
            // Signing requires real-name verification first. Unverified users go to
            // RealNameActivity; verified but unsigned users go to WebViewActivity with "hd" =
            // "签署"; users who have done both get no action.
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") {
                launch(RealNameActivity::class.java, this, null)
            } else {
                if (SharedLiveData.userInfo.value?.userAuth?.isPdf != "Y") {
                    launch(WebViewActivity::class.java, this, null, "hd" to "签署")
                } else {
                    return@setOnClickListener
                }
            }
        }
        binding.llLocation.setOnClickListener {
            // This is the manual retry. Unlike the automatic request in postLayoutChanges, it
            // explains a denial and can forward the user to the settings screen.
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意定位权限才能正常使用", "同意", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启定位权限", "同意", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        requestLocation(surveyContent)
                    } else {
                        binding.llLocation.visibility = View.VISIBLE
                        locationFailure = true
                    }
                }
        }
        binding.tvEnter.setOnClickListener {
            // The click event is reported before the requirement checks, so blocked taps are
            // counted too.
            try {
                val params2 = JSONObject().apply {
                    put("page_id", "P400011")
                    put("btn_id", "B30017")
                    put("survey_id", surveyContent?.surveyId)
                }
                AppUtils.reportEvent(params2, "click_taskdetail_enter_task_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Any unmet requirement (real name, signing or location) blocks entry.
            if (shiming || sign || locationFailure) {
                ToastUtils.show("基本要求不符合")
                return@setOnClickListener
            }
            // Once the preference is true, the agreement dialog is skipped.
            if (PrefsHelper.getBoolean("isTaskShow", false))
                goTask()
            else {
                val build = XPopup.Builder(this)
                    .asConfirm(
                        null, null, "", "",
                        {
                            // Saves the checkbox state only on confirm, so closing with iv_quit or
                            // cancelling means the dialog appears again next time.
                            PrefsHelper.putBoolean("isTaskShow", isY)
                            goTask()
                        },
                        { }, false, R.layout.dialog_task_agree
                    )
                    .show()
                // These views come from the custom dialog_task_agree layout and are looked up
                // after show.
                val sl = build.popupContentView.findViewById<LinearLayout>(R.id.ll)
                val ivSl = build.popupContentView.findViewById<ImageView>(R.id.iv_sl)
                build.popupContentView.findViewById<ImageView>(R.id.iv_quit).setOnClickListener {
                    build.smartDismiss()
                }
                // Toggles the "don't show again" checkbox
                sl.setOnClickListener {
                    if (!isY) {
                        ivSl.setBackgroundResource(R.drawable.pic_checkbox_selected_symbol)
                        isY = true
                    } else {
                        ivSl.setBackgroundResource(R.drawable.selector_unchecked)
                        isY = false
                    }
                }
            }
        }
        binding.tvShare.setOnClickListener {
            try {
                val params2 = JSONObject().apply {
                    put("btn_id", "B30011")
                    put("page_id", "P400011")
                    put("survey_id", surveyContent?.surveyId)
                }
                AppUtils.reportEvent(params2, "click_share_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // A failed getPassword call is swallowed by runCatching, so no popup appears. The
            // loading popup is dismissed in either case.
            lifecycleScope.launch {
                val mLoadingPop: BasePopupView = AppUtils.showLoading(this@TaskPlanDetailsActivity)
                val await = RxHttp.postJson("/business/v2/other/share/getPassword")
                    .add("type", "8")
                    .add("surveyId", surveyContent?.surveyId)
                    .toAwait(ResponseParser<String>(String::class.java))
                runCatching { await.await() }.onSuccess {
                    XPopup.Builder(this@TaskPlanDetailsActivity)
                        .animationDuration(0)
                        .asCustom(TaskSharePop(this@TaskPlanDetailsActivity, it, "P400011"))
                        .show()
                }
                mLoadingPop.dismiss()
            }
        }
    }

    private fun goTask() {
        // Only surveys with type 2 lead anywhere; for other types the method returns without
        // acting.
        if (surveyContent?.type == 2) {
            lifecycleScope.launch {
                val mLoadingPop: BasePopupView = AppUtils.showLoading(this@TaskPlanDetailsActivity)
                val password = saveAnswersUrl(surveyContent?.surveyId, "HALL_PLAN_SURVEY")
                // A null password means the request failed, and its error code was already routed
                // to navigateToResult, so no web view opens.
                if (password != null) {
                    surveyContent?.let {
                        // Fills the placeholders in otherUrl. For example,
                        // "…?password=VALUE&uid=VALUE" with password "abc" and userId 7 becomes
                        // "…?password=abc&uid=7". The survey's id, points, share points, review
                        // flag and name are passed along as extras.
                        val pwd = it.otherUrl.replace("password=VALUE", "password=$password")
                            .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                        launch(TaskPlanWebViewActivity::class.java, this@TaskPlanDetailsActivity, null,
                            "hd" to pwd,
                            "surveyId" to it.surveyId, "jf" to "${it.jf}",
                            "shareJf" to "${it.pwdJf}", "sh" to "${it.isShenhe}",
                            "name" to it.name
                        )
                    }
                }
                mLoadingPop.smartDismiss()
            }
        }
    }

    override fun onResume() {
        // Reports enter_page on every resume, including returns from child screens.
        super.onResume()
        try {
            val params2 = JSONObject().apply {
                put("page_id", "P400011")
                put("survey_id", surveyContent?.surveyId)
            }
            AppUtils.reportEvent(params2, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private suspend fun saveAnswersUrl(surveyId: String?, type: String): String? {
        // Unlike the other requests, this one is awaited directly in the caller's coroutine.
        // Errors follow the same route to navigateToResult and yield null.
        return RxHttp.postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getDeviceModel())
            .add("type", type)
            .toAwait(ResponseParser<String>(String::class.java))
            .tryAwait {
                navigateToResult(ToastUtils.errorCode(it), surveyId)
            }
    }

    // Hides the given requirement view and removes its label from the requirement text
    private fun hide(content: String, layout: LinearLayout) {
        layout.visibility = View.GONE
        // Removes the label together with one adjacent "、". The form with a leading "、" is tried
        // first, then the form with a trailing one. For example, in "…实名认证、电子签", hiding "电子签"
        // leaves "…实名认证", and hiding "实名认证" leaves "…电子签".
        if (deploy.contains(content)) {
            deploy = if (deploy.contains("、$content")) {
                deploy.replace("、$content", "")
            } else {
                if (deploy.contains("$content、")) {
                    deploy.replace("$content、", "")
                } else {
                    deploy.replace(content, "")
                }
            }
            binding.tvRequire.text = deploy
        }
    }
}
