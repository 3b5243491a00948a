/*
 * Shows one community task and controls entry to it. The task comes either as JSON in the intent
 * or from a server call by surveyId, and setData fills the views and builds a sentence listing the
 * requirements. Three flags, realName, pdf and needLocation, record whether real-name, e-signature
 * and location checks still block entry. The user-info observer updates the first two, the
 * location callback updates the third, and hideTaskState trims each cleared label from the
 * sentence. The enter button goes on only when all three are false: it shows an optional confirm
 * popup and then calls goTask, which refetches the task, gets a password and opens the task web
 * page.
 */
package com.raltatec.wsq.community.task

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
import com.noober.background.drawable.DrawableCreator
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskDetailsBinding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.getErrorCode
import com.raltatec.wsq.utils.getSpBoolean
import com.raltatec.wsq.utils.putSpBoolean
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast
import com.raltatec.wsq.utils.trackEvent

import app.launch.launch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import com.permissionx.guolindev.PermissionX

import rxhttp.async
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

import com.lxj.xpopup.XPopup

/**
 * 推荐社区任务
 *
 *
 */
class CommunityRecommendTaskDetailsActivity : BaseVmVbActivity<AcTaskDetailsBinding>() {
    /**
     * Stays null until data arrives; on the fetch path it stays null if the request fails, and
     * setData then does nothing.
     */
    private var survey: SearchContent? = null
    /**
     * Holds the raw intent extra, which is the text "null" when the extra is missing (see
     * onSetup). setData then overwrites it with the task's own id.
     */
    private var surveyId: String = ""
    private var isExpand = false // 是否展开了全部介绍
    /**
     * Rebuilt by setData and shortened by hideTaskState. Other methods test it with contains on
     * the three Chinese labels, so the label text must match exactly everywhere.
     */
    var requirements: String = "" // 任务要求
    /**
     * True while the task needs real-name verification and the user has not passed it; this blocks
     * entry.
     */
    private var realName = false
    private lateinit var currentLocation: AMapLocation
    /**
     * True blocks entry; setData sets it before any location fix, and only a passing fix clears
     * it.
     */
    private var needLocation = false // 需要定位
    /**
     * True while an e-signature is required but not done; this blocks entry.
     */
    private var pdf = false
    /**
     * Reacts only to error code 20062 and ignores every other code, so the failed request simply
     * yields null. Callers pass the surveyId in msg.
     */
    private fun openTaskResult(code: Int, msg: String?) {
        if (code == 20062) {
            val intent = Intent(this, CommunityTaskResultActivity::class.java)
            intent.putExtra("surveyId", msg)
            intent.putExtra("communityId", survey?.communityId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    /**
     * 用于在上级弹框要求的时候移除相关实名验证提示
     *
     * @param name 要移除得到名称
     */
    private fun hideTaskState(name: String, view: LinearLayout) {
        // The panel is hidden even when the name no longer appears in the sentence.
        view.visibility = View.GONE
        if (requirements.contains(name)) {
            // Removes the separator together with the name so no stray "、" is left. From
            // "本任务要求您进行实名认证、位置要求", removing "位置要求" matches the first branch and leaves
            // "本任务要求您进行实名认证". Removing "实名认证" matches the second branch and leaves "本任务要求您进行位置要求".
            requirements = if (requirements.contains("、$name")) {
                requirements.replace("、$name", "")
            } else if (requirements.contains("$name、")) {
                requirements.replace("$name、", "")
            } else {
                requirements.replace(name, "")
            }
            // Only the text changes here; callers hide llRequirement once no label remains.
            binding.tvRequirement.text = requirements
        }
    }

    /**
     * 根据提示定位
     *
     * @param survey
     */
    private fun location(survey: SearchContent?) {
        // Takes a single location fix behind a loading dialog. The listener closes the dialog and
        // destroys the client in every outcome, including failure.
        val dialog = showLoading(this)
        val option = AMapLocationClientOption()
        option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        val client = AMapLocationClient(AppHolder.instance)
        // On a null or failed fix no flag changes, so needLocation keeps the true value set by
        // setData and entry stays blocked.
        client.setLocationListener { location ->
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                currentLocation = location
                if (survey != null) {
                    // isLocation == 0 selects the region check and isLonlat == 0 selects the
                    // distance check; the region check wins when both are 0.
                    if (survey.isLocation == 0) {
                        // Passes when the device's province+city+district text contains the task's
                        // province+city+area text; otherwise it falls back to comparing codes
                        // below.
                        if ((location.province + location.city + location.district).contains(
                                (survey.locationProvince + survey.locationCity + survey.locationArea)
                                    .toString() + ""
                            )
                        ) {
                            needLocation = false
                            hideTaskState("位置要求", binding.llLocation)
                        } else {
                            // Fallback: the fix's adcode must equal the task's locationCitycode.
                            needLocation = if (location.getAdCode() == survey.locationCitycode) {
                                hideTaskState("位置要求", binding.llLocation)
                                false
                            } else {
                                showToast("您不在指定区域")
                                binding.llLocation.visibility = View.VISIBLE
                                true
                            }
                        }
                    } else if (survey.isLonlat == 0) {
                        // Straight-line distance in meters between the task point and the fix.
                        // Under 1000 passes: 850 m clears the flag, 1200 m keeps it and shows the
                        // toast.
                        needLocation = if (AMapUtils.calculateLineDistance(
                                LatLng(
                                    survey.locationLatitude.toDouble(),
                                    survey.locationLongitude.toDouble()
                                ),
                                LatLng(location.latitude, location.longitude)
                            ) < 1000
                        ) {
                            hideTaskState("位置要求", binding.llLocation)
                            false
                        } else {
                            showToast("您不在指定区域")
                            binding.llLocation.visibility = View.VISIBLE
                            true
                        }
                    }
                }
                // Hides the whole requirement panel once the sentence holds none of the three
                // labels.
                if (!requirements.contains("实名认证") &&
                    !requirements.contains("位置要求") &&
                    !requirements.contains("电子签")
                ) {
                    binding.llRequirement.visibility = View.GONE
                }
            }
            dialog.smartDismiss()
            client.stopLocation()
            client.onDestroy()
        }
        // Single-shot mode is set before starting; stopLocation before startLocation ends any
        // request this client already has running.
        option.isOnceLocation = true
        client.setLocationOption(option)
        client.stopLocation()
        client.startLocation()
    }

    /**
     * 定位逻辑
     *
     */
    private fun clickLocate() {
        // Retry path used by the location panel's click. Unlike the request in setData, it shows
        // explain and go-to-settings dialogs for denied permissions.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "需要您同意定位权限才能正常使用",
                    "同意",
                    "取消"
                )
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "您需要去设置中手动开启定位权限",
                    "同意",
                    "取消"
                )
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                if (allGranted) {
                    location(survey)
                } else {
                    // Denial keeps the panel visible and blocks entry.
                    binding.llLocation.visibility = View.VISIBLE
                    needLocation = true
                }
            }
    }

    /**
     * State of the checkbox inside the confirm popup; it is saved only when the user confirms.
     */
    private var dontShowTask = false
    private fun alertTask() {
        // Confirm popup with the custom pop_task layout. Confirm runs taskStart, and cancel does
        // nothing.
        val popupBuilder = XPopup.Builder(this).asConfirm(
            null,
            null,
            "",
            "",
            { taskStart() },
            { }, false,
            R.layout.pop_task
        ).show()
        // The views are looked up after show(), once the popup content view exists.
        val root = popupBuilder.popupContentView.findViewById<LinearLayout>(R.id.root)
        val gou = popupBuilder.popupContentView.findViewById<ImageView>(R.id.gou)
        popupBuilder.popupContentView.findViewById<ImageView>(R.id.close)
            .setOnClickListener { popupBuilder.smartDismiss() }
        // Tapping the row flips the flag and swaps the tick image to match.
        root.setOnClickListener {
            dontShowTask = if (!dontShowTask) {
                gou.setBackgroundResource(R.mipmap.yes)
                true
            } else {
                gou.setBackgroundResource(R.mipmap.no)
                false
            }
        }
    }

    private fun taskStart() {
        // Saved only on confirm, so closing or cancelling does not change it. The enter button
        // reads "isTaskShow" to skip the popup next time.
        putSpBoolean("isTaskShow", dontShowTask)
        goTask()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.instance.addActivity(this)
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        // A null extra becomes the text "null" through toString, so that value selects the JSON
        // "entity" path.
        surveyId = (intent.getStringExtra("surveyId") as String?).toString()
        if (surveyId == "null") {
            // This path skips the fetch; checkContentLines runs later in onSetup for it.
            survey = Gson().fromJson(intent.getStringExtra("entity"), SearchContent::class.java)
            setData()
        } else {
            // Calls checkContentLines again after loading, because the earlier call in onSetup
            // measures the text before the content arrives.
            lifecycleScope.launch {
                val dialog = showLoading(this@CommunityRecommendTaskDetailsActivity)
                survey = getSurveyDetail(this)

                setData()
                checkContentLines()
                dialog.dismiss()
            }
        }


        // Runs on its own, with no order against the task fetch. Status 2 greys out and disables
        // the button; any other status, including a failed request that returns null, enables it
        // in green.
        lifecycleScope.launch {
            val userInfo = getUserInfo(this)

            if (userInfo?.status == 2) {
                binding.btnEnterTask.background = DrawableCreator.Builder().setSolidColor(
                    Color.parseColor("#ffe8e8e8")
                ).setCornersRadius(DensityUtils.dp2px(this@CommunityRecommendTaskDetailsActivity, 4f).toFloat())
                    .build()
                binding.btnEnterTask.text = "暂无权限"
                binding.btnEnterTask.isEnabled = false
            } else {
                binding.btnEnterTask.background = DrawableCreator.Builder().setSolidColor(
                    Color.parseColor("#3ED1A3")
                ).setCornersRadius(DensityUtils.dp2px(this@CommunityRecommendTaskDetailsActivity, 4f).toFloat())
                    .build()
                binding.btnEnterTask.text = "进入任务"
                binding.btnEnterTask.isEnabled = true
            }
        }


        // 设置展开按钮点击事件
        checkContentLines()
        // Toggles between up to 10 scrollable lines showing the full text and 3 lines with a
        // truncated copy.
        binding.llExpand.setOnClickListener { v: View? ->
            isExpand = !isExpand
            val shouldMovement = isExpand
            if (shouldMovement) {
                binding.tvContent.maxLines = 10
                binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance())
                // The full text is restored because the collapsed state replaced it with a
                // truncated copy.
                binding.tvContent.text = survey?.content
                binding.ivExpand.setImageResource(R.mipmap.shang)
            } else {
                binding.tvContent.scrollTo(0, 0)
                binding.tvContent.movementMethod = null
                binding.tvContent.maxLines = 3
                // Posted so the layout reflects the 3-line limit. getLineEnd(2) is the end offset
                // of the third line; one character before it is cut off and "..." added. If that
                // line ends at 90, characters 0 to 88 are kept.
                binding.tvContent.post {
                    val ellipse = binding.tvContent.layout.getLineEnd(2)
                    val content = binding.tvContent.text.subSequence(0, ellipse - 1)
                    binding.tvContent.text = "$content..."
                }
                binding.ivExpand.setImageResource(R.mipmap.xia)
            }
        }
        // While a finger is on the text, the parent may not intercept the drag, so the expanded
        // text can scroll. Returning false leaves normal TextView handling in place.
        binding.tvContent.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        binding.ivBack.setOnClickListener { finish() }
        // Opens RealNameActivity only when isShiming is not "Y"; otherwise the tap does nothing.
        binding.llSm.setOnClickListener {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") {
                startActivity(Intent(this@CommunityRecommendTaskDetailsActivity, RealNameActivity::class.java))
            }
        }
        // Real-name verification comes first. After it passes, an unsigned user is sent to the web
        // view with "hd" set to "签署".
        binding.llDzq.setOnClickListener {
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") {
                startActivity(Intent(this@CommunityRecommendTaskDetailsActivity, RealNameActivity::class.java))
            } else if (SharedLiveData.userInfo.value?.userAuth?.isPdf != "Y") {
                startActivity(
                    Intent(
                        this@CommunityRecommendTaskDetailsActivity,
                        WebViewActivity::class.java
                    ).putExtra("hd", "签署")
                )
            }

        }
        binding.llLocation.setOnClickListener { clickLocate() }
        // Records the tracking event, then lets the user in only if all three blocking flags are
        // false.
        binding.btnEnterTask.setOnClickListener {
            try {
                // 任务点击
                val localEventObj = JSONObject()
                localEventObj.put("page_id", "P400011")
                localEventObj.put("btn_id", "B30017")
                localEventObj.put("survey_id", survey?.surveyId)
                localEventObj.put("community_id", survey?.communityId)
                trackEvent(localEventObj, "click_taskdetail_enter_task_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (!realName && !pdf && !needLocation) {
                // Defaults to false, so the popup appears until the user confirms with the box
                // ticked.
                if (!getSpBoolean("isTaskShow", false)) {
                    alertTask()
                } else {
                    goTask()
                }
            } else {
                showToast("基本要求不符合")
            }
        }
        // 点击进入分享页
        binding.tvShare.setOnClickListener { v: View? ->
            try {
                val localEventObj = JSONObject()
                localEventObj.put("btn_id", "B30011")
                localEventObj.put("page_id", "P400011")
                localEventObj.put("survey_id", survey?.surveyId)
                trackEvent(localEventObj, "click_share_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            lifecycleScope.launch {
                val dialog = showLoading(this@CommunityRecommendTaskDetailsActivity)
                // With runCatching, a failure just skips the popup; the loading dialog is closed
                // either way.
                RxHttp.postJson("/business/v2/other/share/getPassword")
                    .add("type", "5")
                    .add("surveyId", survey?.surveyId)
                    .add("communityId", survey?.communityId)
                    .toAwaitResponse<String>()
                    .runCatching { await() }
                    .onSuccess { password ->
                        XPopup.Builder(this@CommunityRecommendTaskDetailsActivity)
                            .animationDuration(0)
                            .asCustom(
                                TaskSharePop(
                                    this@CommunityRecommendTaskDetailsActivity,
                                    password,
                                    "P400011"
                                )
                            )
                            .show()
                    }
                dialog.dismiss()
            }
        }
    }

    /**
     * Posted so lineCount is valid for the newly set text. The expand toggle shows only above
     * three lines, and the text is cut the same way as on collapse.
     */
    private fun checkContentLines() {
        binding.tvContent.post {
            if (binding.tvContent.lineCount > 3) {
                binding.llExpand.visibility = View.VISIBLE
                val ellipse = binding.tvContent.layout.getLineEnd(2)
                val content = binding.tvContent.text.subSequence(0, ellipse - 1)
                binding.tvContent.text = "$content..."
            } else {
                binding.llExpand.visibility = View.GONE
            }
        }
    }

    /**
     * tryAwait returns null on failure, which the button logic treats as a status other than 2.
     */
    private suspend fun getUserInfo(scope: CoroutineScope): UserInfoEntity? {
        return RxHttp.postJson("business/account/get-user")
            .toAwaitResponse<UserInfoEntity>()
            .async(scope)
            .tryAwait()
    }

    /**
     * On failure the error code goes to openTaskResult and the method returns null.
     */
    private suspend fun getSurveyDetail(scope: CoroutineScope): SearchContent? {
        return RxHttp.postJson("/business/community/project/survey/getPlanSurveyBySurveyId")
            .add("surveyId", surveyId)
            .toAwaitResponse<SearchContent>()
            .async(scope)
            .tryAwait { openTaskResult(getErrorCode(it), surveyId) }
    }

    /**
     * Refetches the task by the survey's id rather than reusing survey. Only type 2 continues; any
     * other type, or a failure, just closes the dialog.
     */
    private fun goTask() {
        lifecycleScope.launch {
            val dialog = showLoading(this@CommunityRecommendTaskDetailsActivity)
            val result: SearchContent? =
                RxHttp.postJson("/business/community/project/survey/getPlanSurveyBySurveyId")
                    .add(
                        "surveyId",
                        survey?.surveyId
                    )
                    .toAwaitResponse<SearchContent>()
                    .tryAwait()
            if (result == null) {
                dialog.smartDismiss()
                return@launch
            }
            if (result.type != 2) {
                dialog.smartDismiss()
                return@launch
            }
            // A null password means the request failed, so nothing opens and only the dialog
            // closes.
            val password = saveAnswersUrl(result.surveyId, "COMMUNITY_PLAN_SURVEY")
            password?.let {
                // Replaces the literal placeholders "password=VALUE" and "uid=VALUE". For example,
                // "...?password=VALUE&uid=VALUE" becomes "...?password=abc&uid=123". If user info
                // is not loaded, uid becomes the text "null".
                val url = result.otherUrl.replace(
                    "password=VALUE",
                    "password=${password}"
                ).replace(
                    "uid=VALUE",
                    "uid=${SharedLiveData.userInfo.value?.userId}".toString() + ""
                )
                // Numbers are passed as strings together with the rewritten url under "hd".
                launch(
                    CommunityRecommendTaskWebViewActivity::class.java,
                    this@CommunityRecommendTaskDetailsActivity,
                    null,
                    "hd" to url,
                    "surveyId" to result.surveyId,
                    "jf" to result.jf.toString(),
                    "communityId" to result.communityId,
                    "shareJf" to result.pwdJf.toString(),
                    "sh" to result.isShenhe.toString(),
                    "name" to result.name,
                )
            }
            dialog.smartDismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks each resume. Until the task loads, survey_id is null, and org.json's put with a
        // null value leaves that key out.
        try {
            val localEventObj = JSONObject()
            localEventObj.put("page_id", "P400011")
            localEventObj.put("survey_id", survey?.surveyId)
            trackEvent(localEventObj, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts device details with the task id. A failure goes through openTaskResult, like
     * getSurveyDetail, and returns null.
     */
    private suspend fun saveAnswersUrl(surveyId: String, type: String): String? {
        return RxHttp.postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getDeviceModel())
            .add("type", type)
            .toAwaitResponse<String>()
            .tryAwait { openTaskResult(getErrorCode(it), surveyId) }
    }

    /**
     * Does nothing when survey is null.
     */
    private fun setData() {
        survey?.let {
            surveyId = it.surveyId
            binding.tvTitle.text = it.name
            binding.tvContent.text = it.content
            binding.tvJf.text = "+".plus(it.jf).plus("积分")
            // When pwdJf is 0, the label has no reward text.
            binding.tvShare.text = if (it.pwdJf == 0) "分享任务" else "点击分享任务拿奖励 +" + it.pwdJf + "积分"
            binding.tvEndTime.text = it.endTime
            // The nested posts wait for the title and info block to be laid out, so the top bar
            // height is 52dp plus both measured heights. Location permission is requested here
            // only for tasks that need location, without explanation dialogs.
            binding.tvTitle.post {
                binding.layoutInfo.post {
                    // 根据标题动态设置顶栏高度
                    val params = binding.clTop.layoutParams as ConstraintLayout.LayoutParams
                    params.height = DensityUtils.dp2px(
                        this@CommunityRecommendTaskDetailsActivity,
                        52f
                    ) + binding.tvTitle.height + binding.layoutInfo.height
                    binding.clTop.layoutParams = params
                    if (it.isLocation == 0 || it.isLonlat == 0) {
                        binding.llLocation.visibility = View.VISIBLE
                        PermissionX.init(this@CommunityRecommendTaskDetailsActivity)
                            .permissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                                if (allGranted) {
                                    location(survey)
                                } else {
                                    showToast("请打开定位权限")
                                    binding.llLocation.visibility = View.VISIBLE
                                    needLocation = true
                                }
                            }
                    }
                }
            }
            // Builds the sentence and joins labels with "、" only after an earlier label. With
            // isShiming 0, isLonlat 0 and isPdf 0, it reads "本任务要求您进行实名认证、位置要求、电子签".
            requirements = "本任务要求您进行"
            if (it.isShiming == 0) {
                binding.llSm.visibility = View.VISIBLE
                requirements += "实名认证"
            }
            if (it.isLocation == 0 || it.isLonlat == 0) {
                binding.llLocation.visibility = View.VISIBLE
                // Set here, before the posted permission callback runs, so a passing location fix
                // can later clear it.
                needLocation = true
                requirements += if (requirements.contains("实名认证")) "、位置要求" else "位置要求"
            }
            if (it.isPdf == 0) {
                binding.llDzq.visibility = View.VISIBLE
                requirements += if (requirements.contains("实名认证") || requirements.contains("位置要求")) "、电子签" else "电子签"
            }
            // Re-checks on every user-info change, such as after returning from RealNameActivity.
            // realName and pdf are set only when the task requires them, so otherwise they stay
            // false. Each setData call adds another observer.
            SharedLiveData.userInfo.observe(this) { _ ->
                if (it.isShiming == 0) {
                    realName =
                        if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                            hideTaskState("实名认证", binding.llSm)
                            false
                        } else {
                            binding.llSm.visibility = View.VISIBLE
                            true
                        }
                }
                if (it.isPdf == 0) {
                    pdf =
                        if (SharedLiveData.userInfo.value?.userAuth?.isPdf == "Y") {
                            hideTaskState("电子签", binding.llDzq)
                            false
                        } else {
                            binding.llDzq.visibility = View.VISIBLE
                            true
                        }
                }
                if (!requirements.contains("实名认证") &&
                    !requirements.contains("位置要求") &&
                    !requirements.contains("电子签")
                ) {
                    binding.llRequirement.visibility = View.GONE
                }
            }
            // Shows the panel whenever any label is present; later clearing is done by the
            // observer and the location callback.
            if (requirements.contains("实名认证") ||
                requirements.contains("位置要求") ||
                requirements.contains("电子签")
            ) {
                binding.llRequirement.visibility = View.VISIBLE
                binding.tvRequirement.text = requirements
            }
        }
    }

}
