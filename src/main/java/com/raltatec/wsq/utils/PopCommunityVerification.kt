/*
 * Shows a full-screen checklist of three steps for a community (subscribing, real-name
 * verification and professional certification) and lets the user act on any step that is still
 * incomplete. onCreate wires the click handlers first and then sets each row's label, color and
 * badge through setStatus. Every handler checks the label it finds, so a row only reacts while it
 * shows its prompt text. Subscribing posts communityId, flips the shared subscribeStatus to "Y"
 * and, when the host is CommunityIndustryActivity, passes the response to showCommunity. The host
 * context must be an AppCompatActivity, because requests run in its lifecycleScope.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.databinding.PopoCommunityVerificationBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

/**
 * subscribeStatus is held by reference, so the isSubscribe writes below are also seen by whoever
 * passed the object in.
 */
class PopCommunityVerification(context: Context, val name: String?, val communityId: Long?, private val subscribeStatus: UserSubscribeStatusEntity?) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popo_community_verification

    override fun onCreate() {
        super.onCreate()
        val binding = PopoCommunityVerificationBinding.bind(popupImplView)
        binding.imageView5.setOnClickListener {
            dismiss()
        }
        binding.textView4.text = name
        binding.tv1Go.setOnClickListener {
            // The label doubles as state: it equals the subscribe prompt only when setStatus found
            // isSubscribe other than "Y", so an already subscribed row ignores taps.
            if (binding.tv1Go.text == "点击订阅>>") {
                // The popup closes first, and the request runs in the host activity's
                // lifecycleScope, so it carries on after dismissal and is cancelled together with
                // the activity.
                dismiss()
                (context as AppCompatActivity).lifecycleScope.launch {
                    val job = AppUtils.showLoading(context as AppCompatActivity)
                    // runCatching swallows network and parse failures. On failure no toast appears
                    // and the status stays unchanged, but the loading job is still dismissed
                    // below.
                    runCatching {
                        RxHttp.postJson( "/business/community/industry/subscribe")
                            .add("communityId", communityId)
                            .toClass<CommunityListRecommendEntityContent>()
                            .await()
                    }.onSuccess {
                        ToastUtils.show("已订阅")
                        // Safe call: with a null subscribeStatus the request still runs, but
                        // nothing records the new state.
                        subscribeStatus?.isSubscribe = "Y"
                        if(context is CommunityIndustryActivity){
                            (context as CommunityIndustryActivity).showCommunity(it)
                        }
                    }
                    job.smartDismiss()
                }
            }
        }
        binding.tv2Go.setOnClickListener {
            // Real-name step: this opens RealNameActivity only while the user profile's isShiming
            // is not "Y".
            if (binding.tv2Go.text == "前往认证>>") {
                dismiss()
                context.startActivity(Intent(context, RealNameActivity::class.java))
            }
        }
        binding.tv3Go.setOnClickListener {
            if (binding.tv3Go.text == "前往认证>>") {
                dismiss()
                // An unsubscribed user must subscribe before certification. A confirm dialog
                // offers this, and only a successful request leads on to
                // CommunityAuthenticationActivity. A null subscribeStatus does not equal "N", so
                // it takes the else branch.
                if (subscribeStatus?.isSubscribe == "N") {
                    XPopup.Builder(context)
                        .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？"
                        ) {
                            (context as AppCompatActivity).lifecycleScope.launch {
                                val job = AppUtils.showLoading(context as AppCompatActivity)
                                runCatching {
                                    RxHttp.postJson( "/business/community/industry/subscribe")
                                        .add("communityId", communityId)
                                        .toClass<CommunityListRecommendEntityContent>()
                                        .await()
                                }.onSuccess {
                                    ToastUtils.show("已订阅")
                                    // subscribeStatus cannot be null here, because this path is
                                    // reached only when isSubscribe equalled "N".
                                    subscribeStatus!!.isSubscribe = "Y"
                                    // The status is serialized after the update, so the userPower
                                    // extra carries isSubscribe = "Y".
                                    context.startActivity(Intent(context, CommunityAuthenticationActivity::class.java)
                                        .putExtra("communityId",communityId)
                                        .putExtra("userPower",Gson().toJson(subscribeStatus)))
                                    if(context is CommunityIndustryActivity){
                                        (context as CommunityIndustryActivity).showCommunity(it)
                                    }
                                }
                                job.smartDismiss()
                            }
                        }.show()
                } else {
                    context.startActivity(Intent(context, CommunityAuthenticationActivity::class.java)
                        .putExtra("communityId",communityId)
                        .putExtra("userPower",Gson().toJson(subscribeStatus)))
                }
            }
        }
        // Labels are set after the listeners are attached but before any tap can happen. The click
        // checks above compare against exactly these strings.
        if (subscribeStatus?.isSubscribe =="Y") {
            setStatus(binding.tv1Go, "已订阅", "#3ED1A3", binding.img1, R.drawable.shape_verification_true)
        } else {
            setStatus(binding.tv1Go, "点击订阅>>", "#242424", binding.img1, R.drawable.shape_verification_false)
        }
        // Read from the shared user info: a missing user or userAuth counts as not verified.
        if (SharedLiveData.instance.userInfo.value?.userAuth?.isShiming=="Y") {
            setStatus(binding.tv2Go, "已认证", "#3ED1A3", binding.img2, R.drawable.shape_verification_true)
        } else {
            setStatus(binding.tv2Go, "前往认证>>", "#242424", binding.img2, R.drawable.shape_verification_false)
        }
        when {
            // Either flag at "2" marks certification as done. For example, isExpert "1" with
            // isPersonal "2" still shows the done state.
            subscribeStatus?.isExpert == "2" || subscribeStatus?.isPersonal == "2" -> {
                setStatus(binding.tv3Go, "已认证", "#3ED1A3", binding.img3, R.drawable.shape_verification_true)
            }
            else -> {
                setStatus(binding.tv3Go, "前往认证>>", "#242424", binding.img3, R.drawable.shape_verification_false)
            }
        }
    }

    // 设置状态文字、颜色和对应的背景图
    fun setStatus(textView: TextView, text: String, color: String, imageView: ImageView, resId: Int) {
        textView.text = text
        // color must be a string that Color.parseColor accepts, such as "#3ED1A3"; any other value
        // throws IllegalArgumentException.
        textView.setTextColor(Color.parseColor(color))
        imageView.setBackgroundResource(resId)
    }
}
