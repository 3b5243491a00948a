/*
 * Subscribes the user to a brand community from a list row while a loading dialog shows. A
 * successful form POST returns a URL whose uid placeholder is filled from the cached user info
 * before CommunityWebViewActivity opens with it, and error code 20097 opens RealNameActivity
 * instead.
 */
package com.raltatec.wsq.find

import androidx.appcompat.app.AppCompatActivity
import app.launch.launch
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.CommunityWebViewActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.errorCode
import com.raltatec.wsq.utils.showLoading
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

suspend fun subscribeBrandFlow(
    holder: BindingAdapter.BindingViewHolder,
    item: CommunityListRecommendEntityContent,
    activity: TaskTypeActivity
) {
    val act = holder.context as AppCompatActivity
    val dia = showLoading(act)
    val request = RxHttp.postForm("business/community/brand/subscribe")
        .add("communityId", item.communityId)
        .toAwait<String>()
    // runCatching holds a failed request as a result rather than throwing, so the dialog is still
    // dismissed below on both outcomes.
    val res = runCatching {
        request.await()
    }

    res.getOrNull()?.let {
        // With no cached user info the template writes "uid=null".
        val url = it.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
        launch<CommunityWebViewActivity>(
            activity,
            "communityId" to item.communityId,
            "name" to item.name,
            "url" to url
        )
    }
    res.exceptionOrNull()?.let {
        // 20097: the user has to verify their real name first
        if (errorCode(it) == 20097) {
            launch<RealNameActivity>(activity)
        }
    }
    // Reached after both the success and the error branch.
    dia.smartDismiss()

}
