/*
 * Runs a full-screen popup that checks three steps one after another and, once all pass, calls
 * launch for WSReportActivity with the model as JSON. onCreate builds the ordered step list (sq,
 * sm, rz) and starts showAnim on the first step. When each step's rotation ends, the callback
 * judges that step, sets its type flag and calls showAnim for the next, so index and UP are shared
 * state that this chain moves forward. The sq step loads UP and the rz step later reads it. Click
 * handlers offer subscribing and the RealNameActivity or CommunityAuthenticationActivity screens;
 * after a subscribe they patch the shared LiveData lists so observers see the change.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Color
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lxj.xpopup.impl.FullScreenPopupView
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.PopupTaskAsk
import com.raltatec.wsq.community.WSReportActivity
import com.raltatec.wsq.databinding.DialogAskBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import app.launch.launch
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * model supplies the communityId used by every request and id match here, and it is serialized
 * whole with Gson whenever the report screen is launched.
 */
class TaskAskPo1(context: Context,private val model:InformationContent) : FullScreenPopupView(context) {
    /**
     * Steps in check order. The chain in showAnim walks this list by index, and the all-pass test
     * compares the count of entries whose type is true with its size, so with three steps all
     * three must be true.
     */
    val list = mutableListOf<PopupTaskAsk>()
    /**
     * Position of the step whose rotation is running. It only grows, from 0 to list.size - 1, and
     * only inside onAnimationEnd.
     */
    var index = 0
    /**
     * Subscription status for model.communityId. It is null until fetchSubscribeStatus returns and
     * stays null if that fails. The subscribe handlers write isSubscribe = "Y" into it, which has
     * no effect while it is null.
     */
    var UP: UserSubscribeStatusEntity ?=null
    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_ask
    }

    public override fun onCreate() {
        super.onCreate()
        val binding = DialogAskBinding.bind(getPopupImplView())
        binding.o.setOnClickListener {
            dismiss()
        }
        binding.c.setOnClickListener {
            dismiss()
        }
        //圈子
        binding.m.setVisible()
        list.add(PopupTaskAsk("sq",binding.h))
        binding.s.text=model.communityName
        //实名
        binding.l.setVisible()
        list.add(PopupTaskAsk("sm",binding.g))
        //认证
       binding.k.setVisible()
        list.add(PopupTaskAsk("rz",binding.f))
        // Only the first step's image is made visible here; each later image appears when the
        // chain reaches it.
        list[index].image.setVisible()
        showAnim(list[index],binding)
        // Manual path to the report. Nothing happens unless every step's type is true; for
        // example, two of three passing gives 2 != 3 and the click is ignored.
        binding.r.setOnClickListener {
            val collect = list.toMutableList().filter { it.type }
            if (collect.size==list.size){
                dismiss()
                launch<WSReportActivity>(context,
                    params = arrayOf("entity" to Gson().toJson(model)))
            }

        }
        binding.v.setOnClickListener {
            // Any value other than "Y", including a null UP after a failed status fetch, sends the
            // subscribe request. Once UP holds "Y", the click does nothing.
            if (UP?.isSubscribe!="Y"){
                lifecycleScope.launch {
                    val loadingDialog = AppUtils.showLoading(context as AppCompatActivity)
                    // runCatching absorbs request errors, so on failure the success branch is
                    // skipped but the loading dialog below is still dismissed.
                    runCatching {
                        RxHttp.postJson("/business/community/industry/subscribe")
                            .add("communityId",model.communityId)
                            .toAwaitResponse<CommunityListRecommendEntityContent>()
                            .await()
                    }.onSuccess {
                        ToastUtils.show("已订阅")
                        UP?.isSubscribe="Y"
                        binding.v.background=DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#1A000000"))
                            .setStrokeWidth(1.dpToPx())
                            .setCornersRadius(24.dpToPx())
                            .build()
                        binding.v.text="已订阅"
                        binding.v.setTextColor(Color.parseColor("#999999"))
                        // Carries the subscription into the shared home feed. Items of
                        // homePageType "2" match through industryCommunitySurvey and "4" through
                        // community, with ids compared as strings so a numeric 42 matches "42".
                        // The list is then set again so its observers are notified.
                        val value = SharedLiveData.instance.getPrimaryFlowList().value
                        value?.forEach { itm->
                            if (itm.homePageType == "2" && model.communityId.toString() == itm.industryCommunitySurvey.communityId) {
                                itm.industryCommunitySurvey.subscribeStatus = "0"
                            }
                            if (itm.homePageType == "4" && model.communityId.toString() == itm.community.communityId.toString()) {
                                itm.community.subscribeStatus = "0"
                            }
                        }
                        value?.let { it1 ->
                            SharedLiveData.instance.setPrimaryFlowList(it1)
                        }
                        // Same patch for the shared search result across its three lists, then the
                        // value is reassigned to notify observers.
                        val value1 = SharedLiveData.instance.getSearchTaskUrl().value
                        value1?.communitys?.forEach {
                            if (model.communityId.toString() == it.communityId.toString()) {
                                it.subscribeStatus = "0"
                            }
                        }
                        value1?.communitySurveys?.forEach {
                            if (model.communityId.toString() == it.communityId) {
                                it.subscribeStatus = "0"
                            }
                        }
                        value1?.communityProjectSurveys?.forEach {
                            if (model.communityId.toString() == it.communityId) {
                                it.subscribeStatus = "0"
                            }
                        }
                        value1?.let { it1 ->
                            SharedLiveData.instance.getSearchTaskUrl().value = it1
                        }
                        // Marks the sq step passed without rerunning the chain, then recomputes
                        // the opacity of r: 1.0 only when all three types are true, otherwise 0.3.
                        list.firstOrNull { it.name=="sq" }?.type = true
                        val collect = list.toMutableList().filter { it.type }
                        if (collect.size==list.size) {
                            binding.r.alpha = 1.0f
                        } else {
                            binding.r.alpha = 0.3f
                        }

                    }
                    loadingDialog.smartDismiss()
                }
            }
        }
        binding.u.setOnClickListener {
            dismiss()
            launch<RealNameActivity>(context)
        }
        binding.t.setOnClickListener {
            // Only an explicit "N" asks for confirmation and subscribes first. "Y" or a null UP
            // skips straight to CommunityAuthenticationActivity, passing UP as JSON.
            if (UP?.isSubscribe == "N") {
                XPopup.Builder(context)
                    .asConfirm("","订阅圈子后方可进行专业认证，立即订阅？",{
                        lifecycleScope.launch {
                            val loadingDialog = AppUtils.showLoading(context as AppCompatActivity)
                            runCatching {
                                RxHttp.postJson("/business/community/industry/subscribe")
                                    .add("communityId", model.communityId)
                                    .toAwaitResponse<CommunityListRecommendEntityContent>()
                                    .await()
                            }.onSuccess {
                                ToastUtils.show("已订阅")
                                UP?.isSubscribe = "Y"
                                // The authentication screen is launched as soon as the subscribe
                                // succeeds, with UP already set to "Y". The shared lists are
                                // patched and the popup dismissed afterwards.
                                launch<CommunityAuthenticationActivity>(context,params = arrayOf("communityId" to model.communityId,"userPower" to Gson().toJson(UP)))
                                val value = SharedLiveData.instance.getPrimaryFlowList().value
                                value?.forEach { itm ->
                                    if (itm.homePageType == "2" && model.communityId.toString() == itm.industryCommunitySurvey.communityId) {
                                        itm.industryCommunitySurvey.subscribeStatus = "0"
                                    }
                                    if (itm.homePageType == "4" && model.communityId.toString() == itm.community.communityId.toString()) {
                                        itm.community.subscribeStatus = "0"
                                    }
                                }
                                value?.let { it1 ->
                                    SharedLiveData.instance.setPrimaryFlowList(it1)
                                }
                                val value1 = SharedLiveData.instance.getSearchTaskUrl().value
                                value1?.communitys?.forEach {
                                    if (model.communityId.toString() == it.communityId.toString()) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                value1?.communitySurveys?.forEach {
                                    if (model.communityId.toString() == it.communityId) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                value1?.communityProjectSurveys?.forEach {
                                    if (model.communityId.toString() == it.communityId) {
                                        it.subscribeStatus = "0"
                                    }
                                }
                                value1?.let { it1 ->
                                    SharedLiveData.instance.getSearchTaskUrl().value = it1
                                }
                                dismiss()
                            }
                            loadingDialog.smartDismiss()
                        }

                    })
                    .show()
            } else {
                dismiss()
                launch<CommunityAuthenticationActivity>(context,params = arrayOf("communityId" to model.communityId,"userPower" to Gson().toJson(UP)))
            }
        }
    }

    /**
     * Runs one step's rotation, then in its end callback judges that step and moves index on to
     * the next, so a single call on list[0] walks the whole list. The sq step spins until its
     * status fetch completes; the other steps spin for a fixed time and read data that is already
     * loaded.
     */
    fun showAnim(p: PopupTaskAsk, binding: DialogAskBinding){
        val rotateAnimation: RotateAnimation
        if (p.name=="sq"){
            // The pivot sits at half the image's width and height, so the image turns around its
            // centre. With INFINITE repeats the spin never ends by itself, and onAnimationEnd runs
            // only after clearAnimation below stops it.
            rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 500
            rotateAnimation.repeatCount = Animation.INFINITE
            // The subscription step spins until the status request returns
            lifecycleScope.launch {
                UP = fetchSubscribeStatus()
                // If the status request fails, tryAwait gives null and this block is skipped; the
                // spin is then cleared so the step counts as not subscribed and the chain moves on.
                UP?.let {
                    // UP is assigned before this block, so the end callback sees the same status
                    // and applies the same styling to v again.
                    p.image.setGone()
                    if (UP?.isSubscribe=="Y"){
                        p.image.setBackgroundResource(R.mipmap.ask_cg)
                        p.type=true
                        binding.v.setVisible()
                        binding.v.background=DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#1A000000"))
                            .setStrokeWidth(1.dpToPx())
                            .setCornersRadius(24.dpToPx())
                            .build()
                        binding.v.text="已订阅"
                        binding.v.setTextColor(Color.parseColor("#999999"))
                    }else{
                        p.type=false
                        binding.v.setVisible()
                        binding.v.background=DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                            .setStrokeColor(Color.parseColor("#2A74FE"))
                            .setStrokeWidth(1.dpToPx())
                            .setCornersRadius(24.dpToPx())
                            .build()
                        binding.v.text="点击订阅"
                        binding.v.setTextColor(Color.parseColor("#2A74FE"))
                    }
                    p.image.clearAnimation()
                } ?: p.image.clearAnimation()
            }
        }else{
            rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 500
            // A repeatCount of 1 plays the rotation twice, so the sm and rz steps each take 2 ×
            // 500 = 1000 ms before they are judged.
            rotateAnimation.repeatCount = 1
        }
        rotateAnimation.interpolator = LinearInterpolator()
        // Keeps the final rotation applied to the image after the animation ends instead of
        // snapping back.
        rotateAnimation.fillAfter = true
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Each branch sets type from data already at hand. A failing sm or rz step hides
                // its image and shows a view (u for sm, t for rz) whose click handler opens the
                // screen for that step.
                when(p.name){
                    "sq"->{
                        p.image.setGone()
                        if (UP?.isSubscribe=="Y"){
                            p.image.setBackgroundResource(R.mipmap.ask_cg)
                            p.type=true
                            binding.v.setVisible()
                            binding.v.background=DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                                .setStrokeColor(Color.parseColor("#1A000000"))
                                .setStrokeWidth(1.dpToPx())
                                .setCornersRadius(24.dpToPx())
                                .build()
                            binding.v.text="已订阅"
                            binding.v.setTextColor(Color.parseColor("#999999"))
                        }else{
                            p.type=false
                            binding.v.setVisible()
                            binding.v.background=DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                                .setStrokeColor(Color.parseColor("#2A74FE"))
                                .setStrokeWidth(1.dpToPx())
                                .setCornersRadius(24.dpToPx())
                                .build()
                            binding.v.text="点击订阅"
                            binding.v.setTextColor(Color.parseColor("#2A74FE"))
                        }
                    }
                    "sm"->{
                        // A null user info or userAuth gives a null flag, which fails the check
                        // just as any value other than "Y" does.
                        val value = SharedLiveData.instance.getUserInfo().value
                        val isShiming = value?.userAuth?.isShiming
                        if (isShiming == "Y"){
                            p.image.setBackgroundResource(R.mipmap.ask_cg)
                            p.type = true
                        }else{
                            p.type = false
                            p.image.setGone()
                            binding.u.setVisible()
                        }
                    }
                    "rz"->{
                        // Relies on UP loaded earlier in the chain by the sq step. Either flag
                        // equal to "2" passes, and a null UP fails.
                        if (UP?.isPersonal=="2"){
                            p.image.setBackgroundResource(R.mipmap.ask_cg)
                            p.type = true
                        }else if (UP?.isExpert=="2"){
                            p.image.setBackgroundResource(R.mipmap.ask_cg)
                            p.type = true
                        }else{
                            p.type = false
                            p.image.setGone()
                            binding.t.setVisible()
                        }
                    }
                }
                // At the last step (index 2 with three steps) the chain stops. If all passed, r
                // shows the redirect text and the popup dismisses after 500 ms, then launches the
                // report. Otherwise r is dimmed to 0.3 and the user has to act.
                if (index==list.size-1){
                    val collect = list.toMutableList().filter { it.type }
                    if (collect.size==list.size) {
                        binding.r.alpha = 1.0f
                        binding.r.text="正在跳转中..."
                        delayDismissWith(500) {
                            launch<WSReportActivity>(context,
                                params = arrayOf("entity" to Gson().toJson(model)))
                        }
                    } else {
                        binding.r.alpha = 0.3f
                    }
                    return
                }
                // Advance and start the next step; the recursion ends at the last index checked
                // above.
                index += 1
                list[index].image.setVisible()
                showAnim(list[index], binding)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }


        })
        p.image.startAnimation(rotateAnimation)
    }

    /**
     * Posts model.communityId to the status endpoint and returns the parsed status, which showAnim
     * stores in UP. It is called only from the sq step.
     */
    suspend fun fetchSubscribeStatus(): UserSubscribeStatusEntity? {
        return RxHttp.postJson("/business/community/industry/user-subscribe-status")
            .add("communityId", model.communityId)
            .toAwaitResponse<UserSubscribeStatusEntity>()
            .tryAwait()
    }

}
