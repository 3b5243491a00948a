/*
 * Subscribes the user to a community over a JSON POST. It then opens the returned URL in
 * CommunityWebViewActivity, or opens RealNameActivity on one error code. A loading dialog covers
 * the whole request.
 */
package com.raltatec.wsq

import app.launch.launch
import com.raltatec.wsq.community.CommunityWebViewActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

@Suppress("IMPLICIT_CAST_TO_ANY")
private suspend fun fetchCommunityWebPage(activity: MainActivity, item: CommunityListRecommendEntityContent) {
    val mLoadingDialog = AppUtils.showLoading(activity)
    val request = RxHttp.postJson("business/community/brand/subscribe").add("communityId", item.communityId)
        .toAwait<String>()
    runCatching { request.await() }
        .onSuccess {

            // The response body is used as the page URL, with the literal uid=VALUE replaced by
            // the stored user id; for example, with user id 42 the URL part uid=VALUE becomes
            // uid=42.
            launch(CommunityWebViewActivity::class.java, activity, null, "communityId" to item.communityId, "name" to item.name, "url" to it.replace("uid=VALUE", "uid=" + SharedLiveData.instance.userInfo.value?.userId))

        }.onFailure {
            // Any other error code takes no action here, apart from the dialog closing below.
            if (ToastUtils.getErrorCode(it) == 20097) {
                //未实名
                launch(RealNameActivity::class.java, activity, null)
            }
        }
    mLoadingDialog.smartDismiss()
}
