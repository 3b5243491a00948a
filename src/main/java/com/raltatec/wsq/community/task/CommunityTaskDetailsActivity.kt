/*
 * Shows one community task's details and decides whether the user may enter it. Task data comes
 * either as a Gson-encoded entity in the intent or from the survey-detail request, and setData
 * then fills the views, builds the requirements sentence and observes SharedLiveData.userInfo to
 * clear the real-name and e-signature requirements. A location requirement is checked against a
 * one-shot AMap fix, compared with the task's region or coordinates. The three blocked flags set
 * by these checks gate onEnterTaskClick. Type 1 tasks then open CommunityTaskActivity for a
 * result, and type 2 tasks first fetch a password string and open CommunityTaskWebViewActivity.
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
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
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskSharePop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import rxhttp.async
import rxhttp.toClass
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import com.lxj.xpopup.XPopup

class CommunityTaskDetailsActivity : BaseVmVbActivity<AcTaskDetailsBinding>() {
    /**
     * False means the description is collapsed to three lines; onExpandClick flips it.
     */
    private var expanded = false
    /**
     * Holds "null" when the intent carries no surveyId extra; setData overwrites it with the
     * loaded task's id.
     */
    private var surveyId = ""
    private var content: SearchContent? = null
    /**
     * Readable from outside but only written here: setData builds it from a fixed prefix plus
     * tokens joined by "、", hideRequirement strips tokens, and later contains checks on the three
     * tokens decide whether o stays visible.
     */
    var requirements = ""
        private set
    /**
     * The three blocked flags are read only in onEnterTaskClick, where any true one stops entry.
     * They start false, so a requirement whose check has not finished yet does not block.
     */
    private var realNameBlocked = false
    private var pdfBlocked = false
    private var locationBlocked = false
    /**
     * Stores the last successful fix; nothing in this class reads it back.
     */
    private var location: AMapLocation? = null
    /**
     * Ticked state of the popup checkbox, saved under "isTaskShow" when the popup is confirmed.
     */
    private var agreed = false

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; goTask launches it for type 1 tasks.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleResult(result)
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.getInstance().addActivity(this)
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        // The cast to String? followed by toString turns a missing extra into the text "null",
        // which the next line tests for.
        surveyId = (intent.getStringExtra("surveyId") as String?).toString()
        if (surveyId == "null") {
            // Gson returns null for a null JSON string, so a missing "entity" extra leaves content
            // null and setData returns early.
            content = Gson().fromJson(intent.getStringExtra("entity"), SearchContent::class.java)
            setData()
        } else {
            // On a failed request getSurveyDetail yields null, setData does nothing, and the
            // loading popup is still dismissed.
            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@CommunityTaskDetailsActivity)
                content = getSurveyDetail(this)
                setData()
                loading.dismiss()
            }
        }

        // Runs alongside the detail load. Only status 2 greys out and disables b; any other
        // status, including a null result from a failed request, enables it.
        lifecycleScope.launch {
            val it = getUserInfo(this)
            if (it?.status == 2) {
                binding.b.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffe8e8e8"))
                    .setCornersRadius(DensityUtils.dpToPx(this@CommunityTaskDetailsActivity, 4f).toFloat()).build()
                binding.b.text = "暂无权限"
                binding.b.isEnabled = false
            } else {
                binding.b.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#3ED1A3"))
                    .setCornersRadius(DensityUtils.dpToPx(this@CommunityTaskDetailsActivity, 4f).toFloat()).build()
                binding.b.text = "进入任务"
                binding.b.isEnabled = true
            }
        }

        binding.m.setOnClickListener { onExpandClick() }
        binding.s.setOnTouchListener { v, event -> touchIntercept(v, event) }
        binding.g.setOnClickListener { finish() }
        binding.n.setOnClickListener { onRealNameClick() }
        binding.k.setOnClickListener { onSignClick() }
        binding.l.setOnClickListener { onLocationClick() }
        binding.b.setOnClickListener { onEnterTaskClick() }
        binding.v.setOnClickListener { onShareClick() }
    }

    /**
     * Only code 20062 opens the result screen, marked "已结束"; for any other code the error
     * handler's toast is all that happens.
     */
    private fun navigateToResult(code: Int, surveyId: String?) {
        if (code == 20062) {
            val intent = Intent(this, CommunityTaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("communityId", content?.communityId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    /**
     * Always hides the given row, but rewrites the sentence only if the token is present, taking a
     * neighbouring "、" with it. Example: removing "实名认证" from "本任务要求您进行实名认证、电子签" finds no "、实名认证",
     * matches "实名认证、" and leaves "本任务要求您进行电子签".
     */
    private fun hideRequirement(requirement: String, view: LinearLayout) {
        view.visibility = View.GONE
        if (requirements.contains(requirement)) {
            requirements = when {
                requirements.contains("、$requirement") -> requirements.replace("、$requirement", "")
                requirements.contains("$requirement、") -> requirements.replace("$requirement、", "")
                else -> requirements.replace(requirement, "")
            }
            binding.x.text = requirements
        }
    }

    /**
     * Unlike the automatic request in postLayoutAdjust, this one shows explain and go-to-settings
     * dialogs before reporting the result.
     */
    private fun onLocationClick() {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope, deniedList -> explainLocationPermission(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> forwardLocationPermission(scope, deniedList) }
            .request { allGranted, _, _ -> onLocationPermissionResult(allGranted) }
    }

    /**
     * A grant starts a new fix for the current task; a denial keeps the location row visible and
     * blocks entry.
     */
    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) requestLocation(content)
        else {
            binding.l.visibility = View.VISIBLE
            locationBlocked = true
        }
    }

    private fun explainLocationPermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意定位权限才能正常使用", "同意", "取消")
    }

    private fun forwardLocationPermission(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启定位权限", "同意", "取消")
    }

    /**
     * Tracking runs first, and a JSON error there is only printed. Entry is then refused while any
     * requirement is blocked, and the confirmation popup appears until "isTaskShow" has been saved
     * as true.
     */
    private fun onEnterTaskClick() {
        try {
            val obj = JSONObject().apply {
                put("page_id", "P400011")
                put("btn_id", "B30017")
                put("survey_id", content?.surveyId)
                put("community_id", content?.communityId)
            }
            AppUtils.trackEvent(obj, "click_taskdetail_enter_task_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (realNameBlocked || pdfBlocked || locationBlocked) {
            ToastUtils.show("基本要求不符合")
            return
        }
        if (!PrefsHelper.getBoolean2("isTaskShow", false)) {
            // Confirm runs acceptTaskShow, and cancel does nothing. The close and checkbox
            // listeners are attached after show() because they look up views inside the popup's
            // content view.
            val popupView = XPopup.Builder(this)
                .asConfirm(null, null, "", "", { acceptTaskShow() }, { doNothing() }, false, R.layout.pop_task_show)
                .show()
            val llCheckBox = popupView.popupContentView.findViewById<LinearLayout>(R.id.llCheckBox)
            val checkBox = popupView.popupContentView.findViewById<ImageView>(R.id.checkBox)
            val close = popupView.popupContentView.findViewById<ImageView>(R.id.close)
            close.setOnClickListener { dismissPopup(popupView) }
            llCheckBox.setOnClickListener { toggleAgree(checkBox) }
        } else {
            goTask()
        }
    }

    private fun acceptTaskShow() {
        // Stores the checkbox state, not true: confirming with the box unticked saves false, so
        // the popup appears again next time.
        PrefsHelper.putBoolean2("isTaskShow", agreed)
        goTask()
    }

    private fun doNothing() {}

    private fun dismissPopup(popupView: BasePopupView) {
        popupView.smartDismiss()
    }

    /**
     * Switches the checkbox image and the agreed flag together, so the image always matches the
     * value later saved.
     */
    private fun toggleAgree(checkBox: ImageView) {
        if (!agreed) {
            checkBox.setBackgroundResource(R.mipmap.mine_setting_checkbox_y_y)
            agreed = true
        } else {
            checkBox.setBackgroundResource(R.mipmap.mine_setting_checkbox_y)
            agreed = false
        }
    }

    /**
     * After tracking, it fetches a password string for this survey and community. runCatching
     * swallows any failure, so the share popup only opens on success, and the loading popup is
     * dismissed either way.
     */
    private fun onShareClick() {
        try {
            val obj = JSONObject().apply {
                put("btn_id", "B30011")
                put("page_id", "P400011")
                put("survey_id", content?.surveyId)
            }
            AppUtils.trackEvent(obj, "click_share_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@CommunityTaskDetailsActivity)
            runCatching {
                RxHttp.get("/business/v2/other/share/getPassword")
                    .add("type", "2")
                    .add("surveyId", content?.surveyId)
                    .add("communityId", content?.communityId)
                    .toClass<String>()
                    .await()
            }.onSuccess {
                XPopup.Builder(this@CommunityTaskDetailsActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(this@CommunityTaskDetailsActivity, it, "P400011"))
                    .show()
            }
            loading.dismiss()
        }
    }

    /**
     * Expanding restores the full text, because collapsed text was truncated, and allows scrolling
     * within 10 lines. Collapsing scrolls back to the top, drops scrolling, sets 3 lines and
     * truncates only after the posted relayout, when layout reflects the new limit.
     */
    private fun onExpandClick() {
        expanded = !expanded
        if (expanded) {
            binding.s.maxLines = 10
            binding.s.movementMethod = ScrollingMovementMethod.getInstance()
            binding.s.text = content?.content
            binding.i.setImageResource(R.mipmap.backtop)
        } else {
            binding.s.scrollTo(0, 0)
            binding.s.movementMethod = null
            binding.s.maxLines = 3
            binding.s.post { collapseDescription() }
            binding.i.setImageResource(R.mipmap.shrinktop)
        }
    }

    /**
     * Cuts one character before the end of the third line and appends "...". If line three ends at
     * offset 90, characters 0–88 are kept.
     */
    private fun collapseDescription() {
        val end = binding.s.layout.getLineEnd(2)
        val text = binding.s.text.subSequence(0, end - 1).toString() + "..."
        binding.s.text = text
    }

    /**
     * Stops the parent from intercepting during down and move so s can scroll its own text, and
     * releases this on up. Returning false leaves the event to s's normal handling.
     */
    private fun touchIntercept(v: View, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) v.parent.requestDisallowInterceptTouchEvent(true)
        if (event?.action == MotionEvent.ACTION_MOVE) v.parent.requestDisallowInterceptTouchEvent(true)
        if (event?.action == MotionEvent.ACTION_UP) v.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }

    /**
     * Posted from setData so that lineCount and layout are measured. With more than 3 lines, m is
     * shown and the text is cut the same way as in collapseDescription; otherwise m is hidden.
     */
    private fun updateDescriptionLines() {
        if (binding.s.lineCount > 3) {
            binding.m.visibility = View.VISIBLE
            val end = binding.s.layout.getLineEnd(2)
            val text = binding.s.text.subSequence(0, end - 1).toString() + "..."
            binding.s.text = text
        } else {
            binding.m.visibility = View.GONE
        }
    }

    /**
     * Opens real-name verification whenever isShiming is not "Y", including when userInfo or
     * userAuth is null.
     */
    private fun onRealNameClick() {
        if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") {
            startActivity(Intent(this, RealNameActivity::class.java))
        }
    }

    /**
     * Real-name verification comes first; the signing web page opens only for users who have it
     * but lack isPdf "Y".
     */
    private fun onSignClick() {
        if (SharedLiveData.userInfo.value?.userAuth?.isShiming != "Y") {
            startActivity(Intent(this, RealNameActivity::class.java))
        } else if (SharedLiveData.userInfo.value?.userAuth?.isPdf != "Y") {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("hd", "签署"))
        }
    }

    /**
     * Posted so that u and c have measured heights. h is set to 52dp plus both, for example 52dp +
     * 40px + 300px. A location-requiring task then asks for location permission without
     * explanation dialogs.
     */
    private fun postLayoutAdjust(content: SearchContent) {
        binding.c.post {
            val lp = binding.h.layoutParams as ConstraintLayout.LayoutParams
            lp.height = DensityUtils.dpToPx(this@CommunityTaskDetailsActivity, 52f) + binding.u.height + binding.c.height
            binding.h.layoutParams = lp

            if (content.isLocation == 0 || content.isLonlat == 0) {
                binding.l.visibility = View.VISIBLE
                PermissionX.init(this)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .request { allGranted, _, _ -> onPermissionResult(allGranted) }
            }
        }
    }

    /**
     * Same as onLocationPermissionResult, but it also toasts on denial because this request was
     * not started by the user.
     */
    private fun onPermissionResult(allGranted: Boolean) {
        if (allGranted) requestLocation(content)
        else {
            ToastUtils.show("请打开定位权限")
            binding.l.visibility = View.VISIBLE
            locationBlocked = true
        }
    }

    /**
     * Builds a fresh one-shot client per request. The listener stops and destroys it before
     * handling the result, so each client reports at most once; the loading popup is passed along
     * so the result handler can dismiss it.
     */
    private fun requestLocation(item: SearchContent?) {
        val loading = AppUtils.showLoading(this)
        val option = AMapLocationClientOption()
        option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        val locationClient = AMapLocationClient(AppHolder.getInstance())
        option.isOnceLocation = true
        locationClient.setLocationOption(option)
        locationClient.setLocationListener {
            locationClient.stopLocation()
            locationClient.onDestroy()
            onLocationResult(item, loading, it)
        }
        locationClient.stopLocation()
        locationClient.startLocation()
    }

    private fun onLocationResult(item: SearchContent?, loading: BasePopupView, location: AMapLocation?) {
        // A non-zero errorCode shows the location row and blocks entry. The loading popup is
        // dismissed either way.
        if (location?.errorCode == 0) {
            this.location = location
            // Region check: the device's province+city+district text must contain the task's
            // province+city+area, or the adCode must equal the task's city code. Device
            // "P"+"C"+"D" passes a task of "P"+"C"+"D".
            if (item?.isLocation == 0) {
                locationBlocked = if ((location.province + location.city + location.district).contains(item.locationProvince + item.locationCity + item.locationArea)
                    || location.adCode == item.locationCitycode
                ) {
                    hideRequirement("位置要求", binding.l)
                    false
                } else {
                    ToastUtils.show("您不在指定区域")
                    binding.l.visibility = View.VISIBLE
                    true
                }
            } else if (item?.isLonlat == 0) {
                // Coordinate check: the straight-line distance in metres must be under 1000, so
                // 850 m passes and 1200 m blocks.
                val distance = AMapUtils.calculateLineDistance(
                    LatLng(item.locationLatitude.toDouble(), item.locationLongitude.toDouble()),
                    LatLng(location.latitude, location.longitude)
                )
                locationBlocked = if (distance < 1000) {
                    hideRequirement("位置要求", binding.l)
                    false
                } else {
                    ToastUtils.show("您不在指定区域")
                    binding.l.visibility = View.VISIBLE
                    true
                }
            }
            // Hides o once no requirement token is left in the sentence.
            if (!requirements.contains("实名认证") && !requirements.contains("位置要求") && !requirements.contains("电子签")) binding.o.visibility = View.GONE
        } else {
            binding.l.visibility = View.VISIBLE
            locationBlocked = true
        }
        loading.smartDismiss()
    }

    /**
     * Reads the surveyId field, so it must run after onSetup sets it. On error, tryAwait runs the
     * handler, which may open the ended-task screen, and returns null.
     */
    private suspend fun getSurveyDetail(scope: CoroutineScope): SearchContent? {
        return RxHttp.get("/business/v2/community/renwu/get-survey-detail")
            .add("surveyId", surveyId)
            .toClass<SearchContent>()
            .async(scope)
            .tryAwait { navigateToResult(ToastUtils.handleError(it), surveyId) }
    }

    private suspend fun getUserInfo(scope: CoroutineScope): UserInfoEntity? {
        // Any error simply yields null, which onSetup treats as not status 2.
        return RxHttp.get("business/account/get-user").toClass<UserInfoEntity>().async(scope).tryAwait()
    }

    /**
     * Sends the device model and the given type along with the survey id; the returned string is
     * used by goTask as the password in the task URL. Errors give null after the same ended-task
     * handling.
     */
    private suspend fun saveAnswersUrl(surveyId: String?, title: String?): String? {
        return RxHttp.get("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getDeviceModel())
            .add("type", title)
            .toClass<String>()
            .tryAwait { navigateToResult(ToastUtils.handleError(it), surveyId) }
    }

    /**
     * Only types 1 and 2 do anything. Numeric extras are sent as strings through toString, so a
     * null content gives the text "null".
     */
    private fun goTask() {
        if (content?.type == 1) {
            val intent = Intent(this, CommunityTaskActivity::class.java)
            intent.putExtra("surveyId", content?.surveyId)
            intent.putExtra("communityId", content?.communityId)
            intent.putExtra("completeNum", content?.completeNum)
            intent.putExtra("jf", content?.jf.toString())
            intent.putExtra("shareJf", content?.pwdJf.toString())
            intent.putExtra("sh", content?.isShenhe.toString())
            resultLauncher.launch(intent)
        } else if (content?.type == 2) {
            lifecycleScope.launch {
                val loading = AppUtils.showLoading(this@CommunityTaskDetailsActivity)
                val realUrl = saveAnswersUrl(content?.surveyId, "COMMUNITY_SURVEY")
                // A failed upload stops here with a toast, and the web view is not opened.
                if (realUrl == null) {
                    ToastUtils.show("上传手机信息失败")
                    loading.smartDismiss()
                    return@launch
                }
                val intent = Intent(this@CommunityTaskDetailsActivity, CommunityTaskWebViewActivity::class.java)
                content?.let {
                    // Fills the "password=VALUE" and "uid=VALUE" placeholders in otherUrl with the
                    // fetched string and the current user id.
                    val str = it.otherUrl.replace("password=VALUE", "password=$realUrl")
                    intent.putExtra("hd", str.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"))
                    intent.putExtra("surveyId", it.surveyId)
                    intent.putExtra("communityId", it.communityId)
                    intent.putExtra("jf", it.jf.toString())
                    intent.putExtra("shareJf", it.pwdJf.toString())
                    intent.putExtra("sh", it.isShenhe.toString())
                    intent.putExtra("name", it.name)
                }
                startActivity(intent)
                loading.smartDismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // On the first resume the task may still be loading, so survey_id can be null here.
            val obj = JSONObject().apply {
                put("page_id", "P400011")
                put("survey_id", content?.surveyId)
            }
            AppUtils.trackEvent(obj, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only result code 1000 with data updates completeNum, defaulting to 1 when the extra is
     * missing, so the next type 1 launch passes the new count.
     */
    private fun handleResult(it: ActivityResult) {
        if (it.resultCode == 1000) {
            val intent = it.data
            if (intent != null) {
                val completeNum = intent.getIntExtra("completeNum", 1)
                content?.completeNum = completeNum
            }
        }
    }

    private fun setData() {
        if (content == null) return
        // The local non-null copy is captured by the posted blocks and the observer below, so they
        // keep this task even if the field changes.
        val content = this.content!!
        surveyId = content.surveyId
        binding.u.text = content.name
        binding.s.text = content.content
        binding.s.post { updateDescriptionLines() }
        binding.t.text = "+" + content.jf + "积分"
        binding.v.text = if (content.pwdJf == 0) "分享任务" else "点击分享任务拿奖励 +" + content.pwdJf + "积分"
        binding.w.text = content.endTime
        binding.u.post { postLayoutAdjust(content) }

        // Example: isShiming 0 and isPdf 0 with no location requirement give "本任务要求您进行实名认证、电子签".
        requirements = "本任务要求您进行"
        if (content.isShiming == 0) {
            binding.n.visibility = View.VISIBLE
            requirements += "实名认证"
        }
        if (content.isLocation == 0 || content.isLonlat == 0) {
            binding.l.visibility = View.VISIBLE
            requirements += if (requirements.contains("实名认证")) "、位置要求" else "位置要求"
        }
        if (content.isPdf == 0) {
            binding.k.visibility = View.VISIBLE
            requirements += if (!requirements.contains("实名认证") && !requirements.contains("位置要求")) "电子签" else "、电子签"
        }
        // LiveData delivers the current value on registration and again on each change, for
        // example after returning from verification. This clears or blocks the real-name and
        // e-signature requirements for this activity's lifetime.
        SharedLiveData.userInfo.observe(this) {
            if (content.isShiming == 0) {
                if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "Y") {
                    hideRequirement("实名认证", binding.n)
                    realNameBlocked = false
                } else {
                    binding.n.visibility = View.VISIBLE
                    realNameBlocked = true
                }
            }
            if (content.isPdf == 0) {
                if (SharedLiveData.userInfo.value?.userAuth?.isPdf == "Y") {
                    hideRequirement("电子签", binding.k)
                    pdfBlocked = false
                } else {
                    binding.k.visibility = View.VISIBLE
                    pdfBlocked = true
                }
            }
            if (!requirements.contains("实名认证") && !requirements.contains("位置要求") && !requirements.contains("电子签")) {
                binding.o.visibility = View.GONE
            }
        }
        // o is shown only when the sentence holds a requirement; otherwise x keeps its previous
        // text.
        if (requirements.contains("实名认证") || requirements.contains("位置要求") || requirements.contains("电子签")) {
            binding.o.visibility = View.VISIBLE
            binding.x.text = requirements
        }
    }
}
