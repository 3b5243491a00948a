/*
 * Shows one survey task's details and lets the user enter it only after its real-name, e-signature
 * and location requirements are met. Task data comes either from a JSON "entity" extra or, when a
 * "surveyId" extra is present, from the survey-detail request. bindTaskData then fills the views
 * and builds the requirement sentence. The flags needRealName, needSignature and locationDenied
 * are kept in step by a shared user-info observer and by the one-shot AMap location callback,
 * while removeRequirement strips each satisfied item from the sentence. onEnterTaskClick proceeds
 * only when all three flags are false, and goTask then opens a native or web task screen depending
 * on the task type.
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.drake.logcat.LogCat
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
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.showLoadingDialog
import com.raltatec.wsq.utils.trackEvent
import app.launch.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import com.lxj.xpopup.XPopup
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

/**
 * Requirement state is spread over three flags and the requirement text. The flags decide whether
 * the user may enter the task, while the text decides whether layoutRequirement stays visible, so
 * both must be updated together.
 */
class TaskDetailsActivity : BaseVmVbActivity<AcTaskDetailsBinding>() {
    /**
     * Null until the entity extra is parsed or the detail request returns, and it stays null if
     * that request fails; every reader uses safe calls for this reason.
     */
    private var taskContent: SearchContent? = null
    /**
     * Reflects the tick box in the entry popup; onTaskConfirm persists it so the popup is skipped
     * on later entries only if the box was ticked.
     */
    var agreedToTerms: Boolean = false
    /**
     * Tracks whether tvContent shows the full text (true) or the three-line trimmed text (false).
     */
    var expanded: Boolean = false
    /**
     * Starts as the raw extra (the string "null" when the extra is absent) and is overwritten with
     * the task's own surveyId once bindTaskData runs.
     */
    private var surveyId = ""
    /**
     * Last successful fix from startLocating; it is only written here.
     */
    private var location: AMapLocation? = null
    /**
     * Human-readable requirement sentence built in bindTaskData. Items are joined with "、", and
     * the `contains` checks elsewhere test for those item names, so the wording must match
     * exactly.
     */
    var requirement: String = ""
        private set
    /**
     * True while the task needs real-name verification that the current user has not completed;
     * set only by the user-info observer.
     */
    private var needRealName = false
    /**
     * True while the task needs an e-signature the current user has not completed; set only by the
     * user-info observer.
     */
    private var needSignature = false
    /**
     * Set when the task requires location or location is refused or out of range, and cleared when
     * a later fix falls inside the area.
     */
    private var locationDenied = false

    /**
     * Receives the result of TaskActivity started from goTask and copies the returned completion
     * count into taskContent.
     */
    private val taskLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.getResultCode() == 1000) {
            // 更新数据
            val completeNum = result.getData()?.getIntExtra("completeNum", 1) ?: return@registerForActivityResult
            taskContent?.completeNum = completeNum
        }
    }

    override fun onSetup(bundle: Bundle?) {
        AppHolder.instance.addActivity(this)
        ImmersionBar.with(this, false)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
        // Casting the missing extra to String? and calling toString() gives the literal "null",
        // which is what the check below compares against.
        surveyId = (intent.getStringExtra("surveyId") as String?).toString()
        LogCat.d(intent.getStringExtra("entity"))
        // With no surveyId, the full task arrives as JSON and is bound at once; otherwise it is
        // fetched with a loading dialog that closes after binding, even when the fetch returned
        // null.
        if (surveyId == "null") {
            taskContent = Gson().fromJson(intent.getStringExtra("entity"), SearchContent::class.java)
            bindTaskData()
        } else {
            lifecycleScope.launch {
                val dialog = showLoadingDialog(this@TaskDetailsActivity)
                taskContent = fetchSurveyDetail(this)
                bindTaskData()
                dialog.dismiss()
            }
        }


        // Runs alongside the detail fetch. A user status of 2 disables the enter button and greys
        // it out; any other status, or a failed request, leaves it enabled.
        lifecycleScope.launch {
            val userinfo = fetchUserInfo(this)
            if (userinfo?.status == 2) {
                binding.btnEnterTask.setBackground(DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffe8e8e8")).setCornersRadius(DensityUtils.dp2px(this@TaskDetailsActivity, 4f).toFloat()).build())
                binding.btnEnterTask.setText("暂无权限")
                binding.btnEnterTask.setEnabled(false)
            } else {
                binding.btnEnterTask.setBackground(DrawableCreator.Builder().setSolidColor(Color.parseColor("#3ED1A3")).setCornersRadius(DensityUtils.dp2px(this@TaskDetailsActivity, 4f).toFloat()).build())
                binding.btnEnterTask.setText("进入任务")
                binding.btnEnterTask.setEnabled(true)
            }
        }


        // All click handlers are attached synchronously, so they can fire before the asynchronous
        // detail has arrived and taskContent is still null.
        binding.layoutExpand.setOnClickListener { onExpandToggle(it) }
        //解决内容区域点击滚动事件与父布局滚动冲突
        binding.tvContent.setOnTouchListener { v: View, event: MotionEvent -> onContentTouch(v, event) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.llSm.setOnClickListener { onRealNameClick(it) }
        binding.llDzq.setOnClickListener { onSignClick(it) }
        binding.llLocation.setOnClickListener { onLocationClick(it) }
        binding.btnEnterTask.setOnClickListener { onEnterTaskClick(it) }
        binding.tvShare.setOnClickListener { onShareClick(it) }
    }

    /**
     * Runs after layout via post so line counts are known. For more than three lines it keeps text
     * up to the end of the third line, drops one more character and adds "...". For example, a
     * third line ending at offset 120 keeps characters 0–118 and then "...".
     */
    private fun updateContentEllipsis() {
        if (binding.tvContent.getLineCount() > 3) {
            binding.layoutExpand.setVisibility(View.VISIBLE)
            val end = binding.tvContent.getLayout().getLineEnd(2)
            binding.tvContent.setText(binding.tvContent.getText().subSequence(0, end - 1).toString() + "...")
        } else {
            binding.layoutExpand.setVisibility(View.GONE)
        }
    }

    /**
     * Manual retry from the location row. Unlike the automatic request in adjustLayoutHeight, it
     * shows explanation and go-to-settings dialogs before or after a refusal.
     */
    private fun onLocationClick(it: View?) {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope: ExplainScope, deniedList: MutableList<String?>? ->
                showLocationRationale(
                    scope,
                    deniedList
                )
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: MutableList<String?>? ->
                showSettingsRationale(
                    scope,
                    deniedList
                )
            }
            .request { allGranted: Boolean,
                 grantedList: MutableList<String?>,
                 deniedList: MutableList<String?>? ->
                onLocationPermissionResult(
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }


    /**
     * Granting both permissions starts a location fix whose callback decides locationDenied; a
     * refusal keeps the row shown and blocks entry.
     */
    private fun onLocationPermissionResult(
        allGranted: Boolean,
        grantedList: MutableList<String?>,
        deniedList: MutableList<String?>?
    ) {
        if (allGranted) {
            // 所有的权限申请成功时的逻辑...
            startLocating(taskContent)
        } else {
            binding.llLocation.setVisibility(View.VISIBLE)
            locationDenied = true
        }
    }

    private fun showLocationRationale(scope: ExplainScope, deniedList: MutableList<String?>?) {
        // Assumes PermissionX passes a non-null list here; nulls are filtered out because the
        // dialog takes a list of non-null strings.
        scope.showRequestReasonDialog(deniedList!!.filterNotNull(), "需要您同意定位权限才能正常使用", "同意", "取消")
    }

    private fun showSettingsRationale(scope: ForwardScope, deniedList: MutableList<String?>?) {
        scope.showForwardToSettingsDialog(deniedList!!.filterNotNull(), "您需要去设置中手动开启定位权限", "同意", "取消")
    }

    /**
     * The analytics event is sent on every tap, even when entry is then refused.
     */
    private fun onEnterTaskClick(it: View?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P400011")
            jsonObject.put("btn_id", "B30017")
            jsonObject.put("survey_id", taskContent?.surveyId)
            trackEvent(jsonObject, "click_taskdetail_enter_task_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Every requirement must be cleared: a real name and signature, when the task demands
        // them, as reported by the observer, and a location fix inside the area.
        if (!needRealName && !needSignature && !locationDenied) {
            // The "isTaskShow" preference is true only after the user confirmed the popup with the
            // agreement box ticked; until then, each entry attempt shows the popup.
            if (!PrefsHelper.getBoolean2("isTaskShow", false)) {

                val builder = XPopup.Builder(this)
                // Uses a custom layout for the confirm popup; the title and content arguments are
                // left empty because the layout provides its own views.
                val centerPopupView = builder.asConfirm(
                        null,
                        null,
                        "",
                        "",
                        { onTaskConfirm() },
                        { onTaskCancel() },
                        false,
                        R.layout.task_popup_layout
                    )
                    .show()
                // The tick row and the close icon come from task_popup_layout and are wired by
                // hand, since the popup's own buttons only cover confirm and cancel.
                val layout = centerPopupView.getPopupContentView().findViewById<LinearLayout>(R.id.ll)
                val imgState =
                    centerPopupView.getPopupContentView().findViewById<ImageView?>(R.id.imgState)
                val imgDelete =
                    centerPopupView.getPopupContentView().findViewById<ImageView>(R.id.imgDelete)
                imgDelete.setOnClickListener { v: View? -> onPopupCloseClick(centerPopupView, v) }

                layout.setOnClickListener { v: View? -> onAgreeToggle(imgState, v) }
            } else {

                goTask()
            }
        } else {
            ToastUtils.showToast("基本要求不符合")
        }
    }

    private fun onTaskConfirm() {
        // Stores the current tick state, so confirming without ticking still enters the task but
        // brings the popup back next time.
        PrefsHelper.putBoolean2("isTaskShow", agreedToTerms);
        goTask()
    }

    /**
     * Cancelling only closes the popup; no state changes.
     */
    private fun onTaskCancel() {
    }

    private fun onPopupCloseClick(centerPopupView: BasePopupView?, v: View?) {
        centerPopupView?.smartDismiss()
    }

    /**
     * Flips agreedToTerms and swaps the tick image to match; the image is looked up as nullable,
     * so a missing view only skips the visual change.
     */
    private fun onAgreeToggle(imgState: ImageView?, v: View?) {
        if (!agreedToTerms) {
            agreedToTerms = true
            imgState?.setBackgroundResource(R.mipmap.ic_isread)
        } else {
            agreedToTerms = false
            imgState?.setBackgroundResource(R.mipmap.ic_read)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun onShareClick(it: View?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("btn_id", "B30011")
            jsonObject.put("page_id", "P400011")
            jsonObject.put("survey_id", taskContent?.surveyId)
            trackEvent(jsonObject, "click_share_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Fetches a share password for this survey. The share popup opens only on success; on
        // failure it is silently dropped, and the loading dialog is dismissed in both cases.
        lifecycleScope.launch {
            val dialog = showLoadingDialog(this@TaskDetailsActivity)
            val passwordAwait = RxHttp.postJson("/business/v2/other/share/getPassword")
                .add("type", "1")
                .add("surveyId", taskContent?.surveyId)
                .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            // runCatching catches the request failure, so an error response cannot crash the
            // coroutine.
            runCatching { passwordAwait.await() }.onSuccess {
                XPopup.Builder(this@TaskDetailsActivity)
                    .animationDuration(0)
                    .asCustom(TaskSharePop(this@TaskDetailsActivity, it, "P400011"))
                    .show()
            }
            dialog.dismiss()
        }
    }

    /**
     * Expanding puts back the full, untrimmed content (the collapsed text was cut), allows up to
     * 10 lines and makes the view scroll internally.
     */
    private fun onExpandToggle(it: View) {
        expanded = !expanded
        if (expanded) {
            binding.tvContent.setMaxLines(10)
            binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance())
            binding.tvContent.setText(taskContent?.content)
            binding.ivExpand.setImageResource(R.mipmap.ic_arrows_up)
        } else {
            // Collapsing resets the scroll and removes the movement method before limiting to
            // three lines. The trim is posted because the line ends for three lines are only known
            // after the next layout pass.
            binding.tvContent.scrollTo(0, 0)
            binding.tvContent.setMovementMethod(null)
            binding.tvContent.setMaxLines(3)
            binding.tvContent.post {
                val end = binding.tvContent.getLayout().getLineEnd(2)
                binding.tvContent.setText(binding.tvContent.getText().subSequence(0, end - 1).toString() + "...")
            }
            binding.ivExpand.setImageResource(R.mipmap.ic_arrows_down)
        }
    }

    //解决内容区域点击滚动事件与父布局滚动冲突
    private fun onContentTouch(v: View, event: MotionEvent): Boolean {
        // While a finger is down or moving on the text, the parent is told not to intercept, so
        // the text scrolls instead of the page; releasing on ACTION_UP gives control back.
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> v.getParent()
                .requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP -> v.getParent().requestDisallowInterceptTouchEvent(false)
        }
        // Returning false lets the TextView still handle the event itself, which its scrolling
        // needs.
        return false
    }

    private fun onBackClick(it: View?) {
        finish()
    }

    private fun onRealNameClick(it: View?) {
        // Opens verification only when the shared user info does not report "Y", which includes
        // the case where user info has not loaded.
        val s = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
        if (s != "Y") {
            startActivity(Intent(this, RealNameActivity::class.java))
        }
    }

    private fun onSignClick(it: View?) {

        // Signing requires real-name verification first, so an unverified user is sent there
        // instead and the signature check is skipped.
        val s = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
        if (s != "Y") {
            launch(
                RealNameActivity::class.java,
                this,
                null
            )
            return
        }

        // The signing screen is opened only while the e-signature is not yet done; the "hd" extra
        // is passed as a key/value pair.
        if (SharedLiveData.instance.userInfo.value?.userAuth?.isPdf != "Y") {
            launch(
                WebViewActivity::class.java, this,
                null, *arrayOf("hd" to "签署")
            )
        }
    }

    /**
     * Called from a tvName post, and posts again on layoutTaskInfo so both views have been
     * measured before their heights are read.
     */
    private fun scheduleLayoutAdjust(content: SearchContent) {
        binding.layoutTaskInfo.post { adjustLayoutHeight(content) }
    }

    /**
     * Header height is 52dp plus the measured heights of the name and info blocks. For example,
     * 52dp at density 2 (104px), with 60px and 200px blocks, gives 364px.
     */
    private fun adjustLayoutHeight(content: SearchContent) {
        val layoutParams = binding.viewHeader.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.height =
            DensityUtils.dp2px(this, 52f) + binding.tvName.getHeight() + binding.layoutTaskInfo.getHeight()
        binding.viewHeader.setLayoutParams(layoutParams)
        // Right after layout, location is requested for any task with a region or coordinate
        // requirement, without explanation dialogs; the location row offers the fuller retry.
        if (content.isLocation == 0 || content.isLonlat == 0) {
            binding.llLocation.setVisibility(View.VISIBLE)

            PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request { allGranted: Boolean,
                     grantedList: MutableList<String?>,
                     deniedList: MutableList<String?>? ->
                    onLocationRetryResult(
                        allGranted,
                        grantedList,
                        deniedList
                    )
                }
        }
    }


    /**
     * Same outcome as onLocationPermissionResult, plus a toast asking the user to turn location
     * on.
     */
    private fun onLocationRetryResult(
        allGranted: Boolean,
        grantedList: MutableList<String?>,
        deniedList: MutableList<String?>?
    ) {
        if (allGranted) {
            // 所有的权限申请成功时的逻辑...
            startLocating(taskContent)
        } else {
            ToastUtils.showToast("请打开定位权限")
            binding.llLocation.setVisibility(View.VISIBLE)
            locationDenied = true
        }
    }

    /**
     * Reacts only to error code 20062, opening the result screen with type "已结束"; every other
     * error code does nothing here.
     */
    private fun openTaskResult(errCode: Int, surveyId: String?) {
        if (errCode == 20062) {
            val intent = Intent(this, TaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("type", "已结束")
            this.startActivity(intent)
        }
    }

    /**
     * Hides the requirement row and removes the item with its separator. For example,
     * "本任务要求您进行实名认证、位置要求" minus "位置要求" matches "、位置要求" and leaves "本任务要求您进行实名认证". A leading item
     * takes its trailing "、" with it instead.
     */
    private fun removeRequirement(target: String, view: LinearLayout) {
        view.setVisibility(View.GONE)
        if (requirement.contains(target)) {
            if (requirement.contains("、$target")) {
                requirement = requirement.replace("、$target", "")
            } else if (requirement.contains("$target、")) {
                requirement = requirement.replace("$target、", "")
            } else {
                requirement = requirement.replace(target, "")
            }
            // The text is updated only when the item was present, so repeated removals are
            // harmless.
            binding.tvRequirement.setText(requirement)
        }
    }
    /**
     * Requests a single fix and tears the client down in its own callback. The loading dialog
     * closes whether or not the fix succeeded; a failed fix leaves every flag as it was.
     */
    private fun startLocating(content: SearchContent?) {
        val dialog = showLoadingDialog(this)
        val mOption = AMapLocationClientOption()
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
        val mLocationClient = AMapLocationClient(AppHolder.instance)
        mLocationClient.setLocationListener { aMapLocation ->
            if (aMapLocation != null && aMapLocation.errorCode == 0) {

                location = aMapLocation
                if (content != null) {
                    // A region requirement is checked before a coordinate one, so a task with both
                    // only gets the region test.
                    if ((content.isLocation == 0)) {
                        // First tries a text match: the fix's province+city+district string must
                        // contain the task's province+city+area string. If that fails, it falls
                        // back to comparing the fix's adCode with the task's locationCitycode.
                        if((aMapLocation.province + aMapLocation.city + aMapLocation.district).contains(content.locationProvince+content.locationCity+content.locationArea)) {
                            removeRequirement("位置要求", binding.llLocation)
                            locationDenied = false
                        } else if (aMapLocation.adCode == content.locationCitycode) {
                            removeRequirement("位置要求", binding.llLocation)
                            locationDenied = false
                        } else {
                            ToastUtils.showToast("您不在指定区域")
                            binding.llLocation.setVisibility(View.VISIBLE)
                            locationDenied = true
                        }
                    } else if ((content.isLonlat == 0)) {
                        val distance = AMapUtils.calculateLineDistance(
                            LatLng(
                                content.locationLatitude.toDouble(),
                                content.locationLongitude.toDouble()
                            ),
                            LatLng(aMapLocation.latitude, aMapLocation.longitude)
                        )
                        if (distance < 1000) {
                            removeRequirement("位置要求", binding.llLocation)
                            locationDenied = false
                        } else {

                            ToastUtils.showToast("您不在指定区域")
                            binding.llLocation.setVisibility(View.VISIBLE)

                            locationDenied = true
                        }
                    }
                }

                // Once no requirement names remain in the sentence, the whole requirement block is
                // hidden.
                if (!requirement.contains("实名认证") && !requirement.contains("位置要求") && !requirement.contains("电子签")) {
                    binding.layoutRequirement.setVisibility(View.GONE)
                }
            }
            dialog.smartDismiss()
            mLocationClient.stopLocation()
            mLocationClient.onDestroy()
        }
        mOption.setOnceLocation(true)
        mLocationClient.setLocationOption(mOption)
        // Stopping before starting resets any earlier run on this client; with
        // setOnceLocation(true), the listener is expected to fire once.
        mLocationClient.stopLocation()
        mLocationClient.startLocation()
    }

    // the response parser is built from the expected body type
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchSurveyDetail(scope: CoroutineScope): SearchContent? {
        return RxHttp.postJson("/business/v2/renwu/get-survey-detail")
            .add("surveyId", surveyId)
            .toAwait(ResponseParser<SearchContent>(typeOf<SearchContent>().javaType))
            .async(scope)
            .tryAwait {
                openTaskResult(ToastUtils.errorCode(it), surveyId)
            }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchUserInfo(scope: CoroutineScope): UserInfoEntity? {
        return RxHttp.postJson("business/account/get-user")
            .toAwait(ResponseParser<UserInfoEntity>(typeOf<UserInfoEntity>().javaType))
            .async(scope)
            .tryAwait()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchAnswersUrl(surveyId: String?, type: String): String? {
        return RxHttp.postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.deviceModel())
            .add("type", type)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .tryAwait {
                openTaskResult(ToastUtils.errorCode(it), surveyId)
            }
    }

    private fun goTask() {
        // Types 1 and 4 open the native task screen through taskLauncher so the completion count
        // can come back; type 2 opens a web task; any other type does nothing.
        if (taskContent?.type == 1 || taskContent?.type == 4) {
            val intent = Intent(this, TaskActivity::class.java)
            intent.putExtra("surveyId", taskContent?.surveyId)
            intent.putExtra("completeNum", taskContent?.completeNum)
            intent.putExtra("jf", taskContent?.jf.toString())
            intent.putExtra("shareJf", taskContent?.pwdJf.toString())
            intent.putExtra("sh", taskContent?.isShenhe.toString())
            taskLauncher.launch(intent)
        } else if (taskContent?.type == 2) {
            //先请求一次数据
            lifecycleScope.launch {
                val dialog = showLoadingDialog(this@TaskDetailsActivity)
                // This request must succeed first, because its result is the password placed in
                // the URL; on null the user sees a failure toast and nothing opens.
                val password = fetchAnswersUrl(taskContent?.surveyId, "HALL_SURVEY")
                if (password == null) {
                    ToastUtils.showToast("上传手机信息失败")
                    dialog.smartDismiss()
                    return@launch
                }

                val intent = Intent(this@TaskDetailsActivity, TaskWebViewActivity::class.java)
                taskContent?.let {
                    // The otherUrl from the task is expected to carry the literal placeholders
                    // "password=VALUE" and "uid=VALUE"; each is replaced, and a URL without them
                    // is passed on unchanged.
                    val replace = it.otherUrl.replace("password=VALUE", "password=$password")
                    intent.putExtra(
                        "hd",
                        replace.replace("uid=VALUE", "uid=" + SharedLiveData.instance.userInfo.value?.userId)
                    )
                    intent.putExtra("surveyId", it.surveyId)
                    intent.putExtra("jf", "" + it.jf)
                    intent.putExtra("shareJf", "" + it.pwdJf)
                    intent.putExtra("sh", "" + it.isShenhe)
                    intent.putExtra("name", it.name)
                }

                startActivity(intent)
                dialog.smartDismiss()
            }
        }
    }

    /**
     * Sends an analytics event on every resume. On the first resume the detail may still be
     * loading, so survey_id is null and JSONObject.put leaves the key out.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P400011")
            jsonObject.put("survey_id", taskContent?.surveyId)
            trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun bindTaskData() {
        if (taskContent != null) {
            taskContent?.let {
                // Replaces surveyId with the task's own id, so later requests use it even when the
                // screen was opened from the entity extra.
                surveyId = it.surveyId
                binding.tvName.setText(it.name)
                binding.tvContent.setText(it.content)
                binding.tvContent.post { updateContentEllipsis() }
                binding.tvJf.setText("+" + it.jf + "积分")
                binding.tvShare.setText(
                    if (it.pwdJf == 0) "分享任务" else "点击分享任务拿奖励 +" + it.pwdJf + "积分"
                )
                binding.tvEndTime.setText(it.endTime)
                // The layout adjustment waits for tvName's layout and then for layoutTaskInfo's
                // layout before measuring.
                binding.tvName.post { scheduleLayoutAdjust(it) }


                // Builds the sentence in a fixed order: 实名认证, then 位置要求, then 电子签. Each flag equal
                // to 0 adds its item, and a "、" is added only after an earlier item. With all
                // three flags at 0, the result is "本任务要求您进行实名认证、位置要求、电子签".
                requirement = "本任务要求您进行"
                if (it.isShiming == 0) {
                    binding.llSm.setVisibility(View.VISIBLE)
                    requirement += "实名认证"
                }
                if (it.isLocation == 0 || it.isLonlat == 0) {
                    binding.llLocation.setVisibility(View.VISIBLE)
                    // Location always starts out blocking entry; only a fix inside the area, from
                    // startLocating, clears it.
                    locationDenied = true
                    requirement += when (requirement.contains("实名认证")) {
                        true -> "、位置要求"
                        false -> "位置要求"
                    }
                }
                if (it.isPdf == 0) {
                    binding.llDzq.setVisibility(View.VISIBLE)
                    requirement += if (!requirement.contains("实名认证") && !requirement.contains("位置要求")) {
                        "电子签"
                    } else {
                        "、电子签"
                    }
                }

                // The observer ignores the emitted value and rereads the current user info; `it`
                // here is still the task, not the user. It updates the real-name and signature
                // flags on every change, such as after returning from verification or signing.
                SharedLiveData.instance.userInfo.observe(this@TaskDetailsActivity) { _ ->
                    if (it.isShiming == 0) {
                        if (SharedLiveData.instance.userInfo.value?.userAuth?.isShiming == "Y") {
                            needRealName = false
                            removeRequirement("实名认证", binding.llSm)
                        } else {
                            binding.llSm.setVisibility(View.VISIBLE)
                            needRealName = true
                        }
                    }

                    if (it.isPdf == 0) {
                        if (SharedLiveData.instance.userInfo.value?.userAuth
                                ?.isPdf == "Y"
                        ) {
                            needSignature = false
                            removeRequirement("电子签", binding.llDzq)
                        } else {
                            binding.llDzq.setVisibility(View.VISIBLE)
                            needSignature = true
                        }
                    }

                    // Hides the block when this update removed the last remaining item.
                    if (!requirement.contains("实名认证") && !requirement.contains("位置要求") && !requirement.contains("电子签")) {
                        binding.layoutRequirement.setVisibility(View.GONE)
                    }
                }

                // Only a sentence that still names an item is shown; a task with no requirements
                // keeps the block hidden.
                if (requirement.contains("实名认证") || requirement.contains("位置要求") || requirement.contains(
                        "电子签"
                    )
                ) {
                    binding.layoutRequirement.setVisibility(View.VISIBLE)
                    binding.tvRequirement.setText(requirement)
                }
            }
        }
    }


}
