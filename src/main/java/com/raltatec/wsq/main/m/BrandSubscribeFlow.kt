/*
 * Runs the tap flow for subscribing to a brand community: it shows a loading dialog, requests the
 * subscribe endpoint with the item's communityId, and on success opens CommunityWebViewActivity
 * with the returned URL. A failure is checked for one error code that routes to RealNameActivity
 * instead, and the dialog is dismissed on every path.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import app.launch.launch
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.community.CommunityWebViewActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

suspend fun RecommendFragment.brandSubscribeFlow(
    holder: BindingAdapter.BindingViewHolder,
    content: CommunityListRecommendEntityContent
) {
    val r = (holder.context as AppCompatActivity)
        .showLoading()
    val request = RxHttp
        .get("business/community/brand/subscribe")
        .add("communityId",content.communityId)
        .toAwait<String>()
    // runCatching turns a thrown request error into a failed Result, so execution always reaches
    // the error check and the dismiss below.
    val response = runCatching {
        request.await()
    }
    if (response.isSuccess) {

        val userId: String = SharedLiveData.userInfo.value?.userId.toString()
        // the returned URL carries a "uid=VALUE" placeholder for the current user
        launch(
            CommunityWebViewActivity::class.java, this, null,
            "communityId" to content.communityId,
            "name" to content.name,
            "url" to response.getOrNull()?.replace("uid=VALUE","uid=$userId")
        )
    }
    val exception =
        response.exceptionOrNull()

    exception?.apply {
        if (ToastUtils.errorCode(this) == 20097) {
            launch(RealNameActivity::class.java, this@brandSubscribeFlow, null)
        }
    }
    r.smartDismiss()


}
