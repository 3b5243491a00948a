/*
 * Shows a full-screen checklist of the requirements a user must meet before starting a survey
 * task, checks each one in turn behind a spinning icon, and then opens the matching task screen.
 * onCreate builds the requirement rows from model and homeType and starts the first row.
 * startItemAnim spins a row, and when that spin ends a listener records whether the row passed,
 * advances the shared index and spins the next row. Subscription status (uP) comes from a network
 * call made during the "sq" row and is reused by the "rz" row and the buttons, while the location
 * row uses a one-shot AMap fix through locateItem. After the last row, if every row passed, the
 * popup dismisses itself and routes by homeType to one of four go* methods; otherwise tvNext stays
 * dimmed and the per-row buttons let the user fix each requirement.
 */
package com.raltatec.wsq.utils

import app.launch.launch
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.lxj.xpopup.impl.FullScreenPopupView
import com.noober.background.drawable.DrawableCreator
import com.permissionx.guolindev.PermissionX
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.PopupTaskAsk
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.DialogAskBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import kotlinx.coroutines.launch
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

/**
 * model is the task being opened, homeType selects which rows appear and which task path runs, and
 * referrerId is passed through to the web task screens.
 */
class TaskAskPo(context: Context,
                private val model: SearchContent,
                private val homeType: String,
                private val referrerId: String? = null) :
    FullScreenPopupView(context) {
    /**
     * Position in list of the row currently being checked. It starts at 0, only increases, and is
     * shared by every animation listener, so rows are checked one after another in list order.
     */
    var index: Int = 0
    /**
     * Subscription and certification status for model's community, filled by the request started
     * for the "sq" row. It stays null when that row is absent or the request fails; then the "rz"
     * row fails and the subscribe button does nothing.
     */
    var uP: UserSubscribeStatusEntity? = null
    /**
     * Outcome of the latest location check: true after a pass, false after a failure or a denied
     * permission.
     */
    var dw = false
    /**
     * Requirement rows in display and check order. A row's type flag is true once it has passed,
     * and tvNext is only treated as active when every row's flag is true.
     */
    val list = mutableListOf<PopupTaskAsk>()

    /**
     * Finishes the spin of one non-location row. It decides pass or fail from uP or the shared
     * user info, swaps the icon or shows the row's action button, then either ends the chain or
     * starts the next row.
     */
    class ItemAnimationListener(private val item: PopupTaskAsk,private val po: TaskAskPo,private val binding: DialogAskBinding): Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            // Each name maps to one rule: "rz" passes when uP marks personal or expert status "2",
            // "sm" and "pdf" pass when the matching user info flag is "Y", and "sq" passes when uP
            // says subscribed. A failed row hides its icon and reveals the button that lets the
            // user fix it.
            when(item.name){
                "rz"->{
                    // Relies on "sq" being added before "rz" in onCreate, so the status request
                    // has already filled uP by the time this row ends. If uP is still null, both
                    // checks fail and tvRz is shown.
                    if (po.uP?.isPersonal=="2"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                    }else if (po.uP?.isExpert=="2"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                    }else{
                        item.type = false
                        item.image.setGone()
                        binding.tvRz.setVisible()
                    }
                }
                "sm"->{
                    // Reads the shared user info at the moment the spin ends, not a value captured
                    // when the popup opened.
                    if (SharedLiveData.instance.userInfo.value?.userAuth?.isShiming=="Y"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                    }else{
                        item.type = false
                        item.image.setGone()
                        binding.tvSm.setVisible()
                    }
                }
                "pdf"->{
                    if (SharedLiveData.instance.userInfo.value?.userAuth?.isPdf=="Y"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                    }else{
                        item.type = false
                        item.image.setGone()
                        binding.tvDzq.setVisible()
                    }
                }
                "sq"->{
                    // For "sq" the subscribe button is shown in both outcomes; only its outline,
                    // text and text colour differ. The tvSq handler only sends a request while uP
                    // says "N".
                    item.image.setGone()
                    if (po.uP?.isSubscribe=="Y"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                        binding.tvSq.setVisible()
                        binding.tvSq.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#1A000000"))
                            .setStrokeWidth(dpToPx(1))
                            .setCornersRadius(dpToPx(24)).build()
                        binding.tvSq.text = "已订阅"
                        binding.tvSq.setTextColor(Color.parseColor("#999999"))
                    }else{
                        item.type = false
                        binding.tvSq.setVisible()
                        binding.tvSq.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#2A74FE"))
                            .setStrokeWidth(dpToPx(1))
                            .setCornersRadius(dpToPx(24)).build()
                        binding.tvSq.text = "点击订阅"
                        binding.tvSq.setTextColor(Color.parseColor("#2A74FE"))
                    }
                }
            }
            // On the last row the whole checklist is evaluated. With rows [sm, pdf] where sm
            // passed and pdf failed, filter holds 1 of 2 entries, so tvNext is dimmed to 0.3 and
            // the popup stays open.
            if (po.index == po.list.size - 1){
                val filter = po.list.filter { it.type }
                if (filter.size == po.list.size){
                    binding.tvNext.alpha = 1f
                    binding.tvNext.text = "正在跳转中..."
                    // All rows passed: after a 500 ms delay the popup closes and routing runs.
                    // homeType "1" or "2" go to the community task, "3" or "8" to the hall task,
                    // "10" or "11" to the community plan, and "12" to the hall plan; any other
                    // value only closes the popup.
                    po.delayDismissWith(500){
                        when(po.homeType){
                            "1","2"->{
                                po.goCommunityTask()
                            }
                            "3","8"->{
                                po.goHallTask()
                            }
                            "10","11"->{
                                po.goCommunityPlanTask()
                            }
                            "12"->{
                                po.goHallPlanTask()
                            }
                        }
                    }
                }else{
                    binding.tvNext.alpha = 0.3f
                }
            }else{
                // Not the last row yet: the shared index advances, the next icon is revealed and
                // spun, so the chain continues from this callback.
                po.index++
                po.list[po.index].image.setVisible()
                po.startItemAnim(po.list[po.index],binding)
            }
        }
        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Wires every button and starts the check chain once the popup's view exists.
     */
    override fun onCreate() {
        super.onCreate()
        // Binds the layout named by getImplLayoutId. All row setup must finish before list[index]
        // is read below.
        DialogAskBinding.bind(popupImplView).apply {
            tvClose.click {
                dismiss()
            }
            imgClose.click {
                dismiss()
            }
            // Rows are appended in a fixed order (sq, sm, rz, pdf, dw), and each only when needed.
            // homeType "11" with isPdf 1 and isLocation 0 gives [sq, sm, rz, dw]; homeType "3"
            // with isShiming 1, isPdf 0, isLocation 1 and isLonlat 0 gives [pdf, dw].
            if (homeType == "2" || homeType == "11"){
                llSq.setVisible()
                list.add(PopupTaskAsk("sq",imgSq))
                tvCommunityName.text = model.communityName
            }
            // The real-name row is added when the task requires it (isShiming 0), and always for
            // homeType "2" and "11".
            if (model.isShiming == 0 || homeType == "2" || homeType == "11"){
                llSm.setVisible()
                list.add(PopupTaskAsk("sm",imgSm))
            }
            if (homeType == "2" || homeType == "11"){
                llRz.setVisible()
                list.add(PopupTaskAsk("rz",imgRz))
            }
            if (model.isPdf == 0){
                llDzq.setVisible()
                list.add(PopupTaskAsk("pdf",imgDzq))
            }
            // One location row covers both the region rule (isLocation 0) and the coordinate rule
            // (isLonlat 0); locateItem picks between them.
            if (model.isLocation == 0 || model.isLonlat == 0){
                llDw.setVisible()
                list.add(PopupTaskAsk("dw",imgDw))
            }
            // Starts the check chain at position 0. At least one row must have been added, since
            // this reads list[0].
            list[index].image.setVisible()
            startItemAnim(list[index],this)
            // Manual start once the chain has finished. It proceeds only if every row passed,
            // closes the popup at once with no delay, then routes with the same homeType table as
            // the automatic path.
            tvNext.click {
                val filter = list.filter { it.type }
                if (filter.size == list.size){
                    dismiss()
                    // 根据首页类型进入对应的任务
                    when(homeType){
                        "1","2"->{
                            goCommunityTask()
                        }
                        "3","8"->{
                            goHallTask()
                        }
                        "10","11"->{
                            goCommunityPlanTask()
                        }
                        "12"->{
                            goHallPlanTask()
                        }
                    }
                }
            }
            tvSq.click {
                // Only a known unsubscribed status sends the request; with uP null or already "Y"
                // the tap has no effect.
                if (uP?.isSubscribe=="N"){
                    lifecycleScope.launch {
                        val token = AppUtils.showLoading(context as AppCompatActivity)
                        // communityId is sent as a Long, so model.communityId must be a numeric
                        // string or toLong throws before the request is built.
                        val request = RxHttp.postJson("/business/community/industry/subscribe")
                            .add("communityId", model.communityId.toLong())
                            .toResponse<CommunityListRecommendEntityContent>()
                        // runCatching keeps a failed request from propagating. On failure nothing
                        // changes except that the loading dialog is dismissed below.
                        runCatching {
                            request.await()
                        }.onSuccess {
                            ToastUtils.show("已订阅")
                            uP?.isSubscribe = "Y"
                            tvSq.background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor("#ffffff"))
                                .setStrokeColor(Color.parseColor("#1A000000"))
                                .setStrokeWidth(dpToPx(1))
                                .setCornersRadius(dpToPx(24)).build()
                            tvSq.text = "已订阅"
                            tvSq.setTextColor(Color.parseColor("#999999"))
                            // After subscribing, every cached entry for this community is marked
                            // with subscribeStatus "0" and pushed back through SharedLiveData, so
                            // observers of those lists see the change. Ids are compared as
                            // strings, converting numeric ids with toString.
                            SharedLiveData.instance.primaryFlowList.value?.let { list ->
                                list.forEach {
                                    if (it.homePageType == "2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                        it.industryCommunitySurvey.subscribeStatus = "0"
                                    }
                                    if (it.homePageType == "4" && model.communityId == it.community.communityId.toString()) {
                                        it.community.subscribeStatus = "0"
                                    }
                                }
                                SharedLiveData.instance.setPrimaryFlowList(list)
                            }
                            SharedLiveData.instance.secondaryFlowList.value?.let { list ->
                                list.forEach {
                                    if (it.homePageType == "2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                        it.industryCommunitySurvey.subscribeStatus = "0"
                                    }
                                }
                                SharedLiveData.instance.setSecondaryFlowList(list)
                            }
                            // The search content holds three lists for this community; the same
                            // object is assigned back to value after its entries are edited, so
                            // observers are notified.
                            SharedLiveData.instance.searchTaskUrl.value?.let { content ->
                                content.communitys.forEach {
                                    if (model.communityId == it.communityId.toString()) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                content.communitySurveys.forEach {
                                    if (model.communityId == it.communityId) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                content.communityProjectSurveys.forEach {
                                    if (model.communityId == it.communityId) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                SharedLiveData.instance.searchTaskUrl.value = content
                            }
                            // list is the popup's row list again here, because the shadowing
                            // lambda parameters have ended. Marking "sq" passed and recomputing
                            // lets tvNext light up when this was the only failed row.
                            list.firstOrNull { it.name == "sq" }?.type = true
                            val filter = list.filter { it.type }
                            if (filter.size==list.size){
                                tvNext.alpha = 1f
                            }else{
                                tvNext.alpha = 0.3f
                            }
                        }
                        token.smartDismiss()
                    }
                }

            }
            // Leaves the popup so the user can complete real-name verification.
            tvSm.click {
                dismiss()
                launch(RealNameActivity::class.java, context, null)
            }
            tvRz.click {
                // Certification requires a subscription. An unsubscribed user is asked to confirm,
                // is subscribed, and is then sent to CommunityAuthenticationActivity with uP
                // serialized to JSON. When uP is null the else branch runs, and Gson writes it as
                // "null".
                if (uP?.isSubscribe == "N"){
                    com.lxj.xpopup.XPopup.Builder(context).asConfirm("","订阅圈子后方可进行专业认证，立即订阅？") {
                        lifecycleScope.launch {
                            val token = AppUtils.showLoading(context as AppCompatActivity)
                            val request = RxHttp.postJson("/business/community/industry/subscribe")
                                .add("communityId", model.communityId.toLong())
                                .toResponse<CommunityListRecommendEntityContent>()
                            runCatching {
                                request.await()
                            }.onSuccess {
                                ToastUtils.show("已订阅")
                                uP?.isSubscribe = "Y"
                                // Opens certification before the shared caches are updated. The
                                // same cache updates as the subscribe button follow, then the
                                // popup closes; after a failed request the popup stays open.
                                launch(CommunityAuthenticationActivity::class.java, context, null, "communityId" to model.communityId.toLong(), "userPower" to Gson().toJson(uP))
                                SharedLiveData.instance.primaryFlowList.value?.let { list ->
                                    list.forEach {
                                        if (it.homePageType == "2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                            it.industryCommunitySurvey.subscribeStatus = "0"
                                        }
                                        if (it.homePageType == "4" && model.communityId == it.community.communityId.toString()) {
                                            it.community.subscribeStatus = "0"
                                        }
                                    }
                                    SharedLiveData.instance.setPrimaryFlowList(list)
                                }
                                SharedLiveData.instance.secondaryFlowList.value?.let { list ->
                                    list.forEach {
                                        if (it.homePageType == "2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                            it.industryCommunitySurvey.subscribeStatus = "0"
                                        }
                                    }
                                    SharedLiveData.instance.setSecondaryFlowList(list)
                                }
                                SharedLiveData.instance.searchTaskUrl.value?.let { content ->
                                    content.communitys.forEach {
                                        if (model.communityId == it.communityId.toString()) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    content.communitySurveys.forEach {
                                        if (model.communityId == it.communityId) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    content.communityProjectSurveys.forEach {
                                        if (model.communityId == it.communityId) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    SharedLiveData.instance.searchTaskUrl.value = content
                                }
                                dismiss()
                            }
                            token.smartDismiss()
                        }
                    }.show()
                }else{
                    dismiss()
                    launch(CommunityAuthenticationActivity::class.java, context, null, "communityId" to model.communityId.toLong(), "userPower" to Gson().toJson(uP))
                }
            }
            // The pdf step needs real-name first. Without "Y" on isShiming, the user goes to
            // RealNameActivity and the WebViewActivity step is skipped. If both flags are already
            // "Y", the tap only closes the popup.
            tvDzq.click {
                dismiss()
                val isShiming = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
                if (isShiming != "Y") {
                    launch(RealNameActivity::class.java, context, null)
                    return@click
                }
                val isPdf = SharedLiveData.instance.userInfo.value?.userAuth?.isPdf
                if (isPdf != "Y") {
                    launch(WebViewActivity::class.java, context, null, "hd" to "签署")
                }
            }
            // Retries the location row after a failure by asking for coarse and fine location
            // again. If there is no "dw" row, only the tvNext state below is recomputed.
            tvDw.click {
                val filterDw = list.firstOrNull { it.name=="dw" }
                filterDw?.let {
                    PermissionX.init(context as AppCompatActivity)
                        .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .request { permissionsGranted, _, _ ->
                            if (permissionsGranted) {
                                //获取位置信息
                                locateItem(model, it, this@apply)
                            } else {
                                ToastUtils.show("请打开定位权限")
                                dw = false
                                it.image.setGone()
                                tvDw.setVisible()
                            }
                        }
                }

                // Recomputed at tap time from the current flags, before the permission prompt or
                // the location result comes back.
                val filter = list.filter { it.type }
                if (filter.size == list.size){
                    tvNext.alpha = 1f
                }else{
                    tvNext.alpha = 0.3f
                }
            }

        }
    }
    /**
     * Spins one row's icon and attaches the logic that decides it. "dw" and "sq" spin with
     * INFINITE repeats and end only when their async work calls clearAnimation. Other rows spin
     * twice and are judged from data already in memory.
     */
    fun startItemAnim(item: PopupTaskAsk,binding: DialogAskBinding) {
        // Location row: permission is requested first, and the spinner starts right away, while
        // the permission prompt or the fix is pending.
        if (item.name=="dw"){
            val item1 = item
            PermissionX.init(context as AppCompatActivity)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request { permissionsGranted, _, _ ->
                    if (permissionsGranted) {
                        //获取位置信息
                        locateItem(model, item1, binding)
                    } else {
                        ToastUtils.show("请打开定位权限")
                        dw = false
                        item1.image.setGone()
                        binding.tvDw.setVisible()
                    }
                }
            // This row does not use the shared ItemAnimationListener. Its own listener only
            // advances or finishes the chain, because locateItem has already set the row's type
            // before it clears the animation.
            val animation2 = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation2.duration = 500
            animation2.repeatCount = Animation.INFINITE
            animation2.interpolator = LinearInterpolator()
            animation2.fillAfter = true
            animation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // Same end-of-chain logic as ItemAnimationListener.onAnimationEnd. The last row
                // triggers the delayed dismissal and routing when all rows passed; otherwise index
                // advances and the next row spins.
                override fun onAnimationEnd(animation: Animation) {
                    if (index == list.size - 1){
                        val filter = list.filter { it.type }
                        if (filter.size == list.size){
                            binding.tvNext.alpha = 1f
                            binding.tvNext.text = "正在跳转中..."
                            delayDismissWith(500){
                                when(homeType){
                                    "1","2"->{
                                        goCommunityTask()
                                    }
                                    "3","8"->{
                                        goHallTask()
                                    }
                                    "10","11"->{
                                        goCommunityPlanTask()
                                    }
                                    "12"->{
                                        goHallPlanTask()
                                    }
                                }
                            }
                        }else{
                            binding.tvNext.alpha = 0.3f
                        }
                    }else{
                        index++
                        list[index].image.setVisible()
                        startItemAnim(list[index],binding)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            item.image.startAnimation(animation2)
        }else if (item.name == "sq"){
            val animation2 = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation2.duration = 500
            animation2.repeatCount = Animation.INFINITE
            // The status request runs alongside the spinner. clearAnimation after the response
            // ends it, and ItemAnimationListener then re-applies the "sq" result. If the request
            // returns null, the spinner still stops and the item is left failed.
            lifecycleScope.launch {
                // uP is assigned here before clearAnimation below, so both this block and
                // ItemAnimationListener judge the row from the same fresh value.
                uP = requestUserSubscribeStatus()
                uP?.let {
                    item.image.setGone()
                    if (it.isSubscribe=="Y"){
                        item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                        item.type = true
                        binding.tvSq.setVisible()

                        binding.tvSq.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#1A000000"))
                            .setStrokeWidth(dpToPx(1))
                            .setCornersRadius(dpToPx(24)).build()
                        binding.tvSq.text = "已订阅"
                        binding.tvSq.setTextColor(Color.parseColor("#999999"))
                    }else{
                        item.type = false
                        binding.tvSq.setVisible()
                        binding.tvSq.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#2A74FE"))
                            .setStrokeWidth(dpToPx(1))
                            .setCornersRadius(dpToPx(24)).build()
                        binding.tvSq.text = "点击订阅"
                        binding.tvSq.setTextColor(Color.parseColor("#2A74FE"))
                    }
                }
                item.image.clearAnimation()
            }
            animation2.interpolator = LinearInterpolator()
            animation2.fillAfter = true
            animation2.setAnimationListener(ItemAnimationListener(item,this@TaskAskPo,binding))
            item.image.startAnimation(animation2)
        } else{
            val animation2 = RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation2.duration = 500
            // repeatCount 1 gives two 500 ms turns, so a row's result appears about one second
            // after it starts.
            animation2.repeatCount = 1
            animation2.interpolator = LinearInterpolator()
            animation2.fillAfter = true
            animation2.setAnimationListener(ItemAnimationListener(item,this@TaskAskPo,binding))
            item.image.startAnimation(animation2)
        }
    }
    /**
     * XPopup inflates this layout into popupImplView, which onCreate binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ask
    }

    /**
     * Runs one AMap location fix and judges the "dw" row from it. A region rule (isLocation 0)
     * takes precedence over a coordinate rule (isLonlat 0). Each callback ends by clearing the
     * row's spinner, which lets the check chain move on, and then stops and destroys this client.
     */
    @SuppressLint("ResourceAsColor")
    fun locateItem(model: SearchContent,item: PopupTaskAsk,binding: DialogAskBinding) {
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn

        // Built on the application context from AppHolder rather than the popup's context.
        val mLocationClient = AMapLocationClient(AppHolder.appContext())
        // 设置定位监听
        mLocationClient.setLocationListener{ aMapLocation ->
            if (aMapLocation != null) {
                // When errorCode is not 0, the item is marked failed and tvDw is shown. The spinner
                // is still cleared below, so the chain moves on with type false.
                if (aMapLocation.errorCode == 0) {
                    if (model.isLocation == 0) {
                        // The region rule first tries a text match: the fix's province, city and
                        // district joined must contain the task's province, city and area joined.
                        // A fix "P1"+"C1"+"D1" gives "P1C1D1", which contains the task's "P1C1D1",
                        // so the row passes.
                        if ((aMapLocation.province + aMapLocation.city + aMapLocation.district).contains(
                                model.locationProvince + model.locationCity + model.locationArea)) {
                            item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                            item.type = true
                            dw = true
                            item.image.setVisible()
                            binding.tvDw.setGone()
                        } else {
                            // Fallback when the text does not match: the row passes if the fix's
                            // adCode equals the task's locationCitycode; otherwise the user is
                            // told they are outside the area.
                            if (aMapLocation.adCode == model.locationCitycode) {
                                item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                                item.type = true
                                dw = true
                                item.image.setVisible()
                                binding.tvDw.setGone()
                            } else {
                                ToastUtils.show("您不在指定区域")
                                item.type = false
                                dw = false
                                item.image.setGone()
                                binding.tvDw.setVisible()
                            }
                        }
                    } else if (model.isLonlat == 0) {
                        val distance = AMapUtils.calculateLineDistance(
                            LatLng(
                                model.locationLatitude.toDouble(),
                                model.locationLongitude.toDouble()),
                            LatLng(
                                aMapLocation.latitude,
                                aMapLocation.longitude))
                        // Strictly under 1000 passes; a distance of exactly 1000 fails.
                        if (distance < 1000) {
                            item.image.setBackgroundResource(R.drawable.pic_tankuang_dui)
                            item.type = true
                            dw = true
                            item.image.setVisible()
                            binding.tvDw.setGone()
                        } else {
                            ToastUtils.show("您不在指定区域")
                            item.type = false
                            dw = false
                            item.image.setGone()
                            binding.tvDw.setVisible()
                        }
                    }
                } else {
                    item.type = false
                    dw = false
                    item.image.setGone()
                    binding.tvDw.setVisible()
                }
            }
            // Clearing the animation fires the "dw" listener set in startItemAnim, which reads
            // item.type as set above.
            item.image.clearAnimation()
            mLocationClient.stopLocation()
            mLocationClient.onDestroy()
        }
        mLocationClient.stopLocation()
        //开始定位
        mLocationClient.startLocation()
        // setOnceLocation and setLocationOption are applied after startLocation. A new client is
        // created on every call, and each is destroyed after its first callback.
        mLocationOption.setOnceLocation(true)
        mLocationClient.setLocationOption(mLocationOption)
    }
    /**
     * Returns null on any failure through tryAwait. The "sq" spinner then stops and uP stays
     * null.
     */
    private suspend fun requestUserSubscribeStatus(): UserSubscribeStatusEntity? {
        return RxHttp.postJson("/business/community/industry/user-subscribe-status")
            .add("communityId", model.communityId.toLong())
            .toResponse<UserSubscribeStatusEntity>().tryAwait()
    }
    /**
     * Hall task entry. Type 1 opens the native TaskActivity; type 2 fetches an answer password and
     * opens the web task; any other type does nothing.
     */
    private fun goHallTask(){
        if (model.type == 1){
            launch(TaskActivity::class.java, context, null, "surveyId" to model.surveyId,"completeNum" to model.completeNum,"jf" to model.jf.toString(),"shareJf" to model.pwdJf.toString(),"sh" to model.isShenhe.toString())
        }else if (model.type == 2){
            lifecycleScope.launch {
                val show = AppUtils.showLoading(context as AppCompatActivity)
                val data = fetchAnswersUrl(model.surveyId, "HALL_SURVEY")
                data?.let {
                    // Fills the URL placeholders. "…?password=VALUE&uid=VALUE" with password "abc"
                    // and userId 7 becomes "…?password=abc&uid=7", and a missing user gives
                    // "uid=null" through the string template. If fetchAnswersUrl returns null, no
                    // screen opens, but the loading dialog still closes.
                    var otherUrl = model.otherUrl.replace("password=VALUE", "password=$it")
                    otherUrl = otherUrl.replace("uid=VALUE", "uid=${SharedLiveData.instance.userInfo.value?.userId}")
                    launch(TaskWebViewActivity::class.java, context, null, "hd" to otherUrl,"surveyId" to model.surveyId,"jf" to model.jf.toString(),"shareJf" to model.pwdJf.toString(),"sh" to model.isShenhe.toString(),"name" to model.name,"referrerId" to referrerId)
                }
                show.smartDismiss()
            }
        }

    }
    /**
     * Community version of goHallTask: the same type split, plus communityId in the extras and
     * "COMMUNITY_SURVEY" as the answer type.
     */
    private fun goCommunityTask(){
        if (model.type == 1){
            launch(CommunityTaskActivity::class.java, context, null, "surveyId" to model.surveyId,"communityId" to model.communityId,"completeNum" to model.completeNum,"jf" to model.jf.toString(),"shareJf" to model.pwdJf.toString(),"sh" to model.isShenhe.toString())
        }else if (model.type == 2){
            lifecycleScope.launch {
                val show = AppUtils.showLoading(context as AppCompatActivity)
                val data = fetchAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")
                data?.let {
                    var otherUrl = model.otherUrl.replace("password=VALUE", "password=$it")
                    otherUrl = otherUrl.replace("uid=VALUE", "uid=${SharedLiveData.instance.userInfo.value?.userId}")
                    launch(CommunityTaskWebViewActivity::class.java, context, null, "hd" to otherUrl,"surveyId" to model.surveyId,"jf" to model.jf.toString(),"communityId" to model.communityId,"shareJf" to model.pwdJf.toString(),"sh" to model.isShenhe.toString(),"name" to model.name,"referrerId" to referrerId)
                }
                show.smartDismiss()
            }

        }
    }
    /**
     * Plan tasks first load the full plan survey by model.surveyId, then use that response, not
     * model, for the type check, the URL and the extras. Only a type 2 response leads anywhere; a
     * failed load or any other type just closes the loading dialog.
     */
    private fun goCommunityPlanTask(){
        lifecycleScope.launch {
            val show = AppUtils.showLoading(context as AppCompatActivity)
            val data = RxHttp.postJson("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toResponse<SearchContent>().tryAwait()
            data?.let {
                if (it.type == 2){
                    // This inner data shadows the outer one and holds the answer password.
                    val data = fetchAnswersUrl(it.surveyId, "COMMUNITY_PLAN_SURVEY")
                    data?.let { pwd ->
                        var otherUrl = it.otherUrl.replace("password=VALUE", "password=$pwd")
                        otherUrl = otherUrl.replace("uid=VALUE", "uid=${SharedLiveData.instance.userInfo.value?.userId}")
                        launch(CommunityRecommendTaskWebViewActivity::class.java, context, null, "hd" to otherUrl,"surveyId" to it.surveyId,"jf" to it.jf.toString(),"communityId" to it.communityId,"shareJf" to it.pwdJf.toString(),"sh" to it.isShenhe.toString(),"name" to it.name,"referrerId" to referrerId)
                    }
                }
            }
            show.smartDismiss()
        }
    }
    /**
     * Hall version of goCommunityPlanTask. It uses the hall plan endpoint, "HALL_PLAN_SURVEY" and
     * TaskPlanWebViewActivity, and passes no communityId.
     */
    private fun goHallPlanTask(){
        lifecycleScope.launch {
            val show = AppUtils.showLoading(context as AppCompatActivity)
            val data = RxHttp.postJson("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toResponse<SearchContent>().tryAwait()
            data?.let {
                if (it.type == 2){
                    val data = fetchAnswersUrl(it.surveyId, "HALL_PLAN_SURVEY")
                    data?.let { pwd ->
                        var otherUrl = it.otherUrl.replace("password=VALUE", "password=$pwd")
                        otherUrl = otherUrl.replace("uid=VALUE", "uid=${SharedLiveData.instance.userInfo.value?.userId}")
                        launch(TaskPlanWebViewActivity::class.java, context, null, "hd" to otherUrl,"surveyId" to it.surveyId,"jf" to it.jf.toString(),"shareJf" to it.pwdJf.toString(),"sh" to it.isShenhe.toString(),"name" to it.name,"referrerId" to referrerId)
                    }
                }
            }
            show.smartDismiss()
        }
    }
    /**
     * Requests the password that goes into a web task URL, sending the survey id, device details
     * and a type naming the caller's task kind. It returns null on any failure through tryAwait.
     * When the error code is 20062, the error callback also opens TaskResultActivity for that
     * survey.
     */
    private suspend fun fetchAnswersUrl(surveyId: String, type: String): String? {
        return RxHttp.postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.instance.getDeviceModel())
            .add("type", type)
            .toResponse<String>()
            .tryAwait { throwable ->
                if (throwable.errorCodeOf() == 20062) {
                    launch(TaskResultActivity::class.java, context, null, "surveyId" to surveyId,"type" to "已结束")
                }
            }
    }
}
