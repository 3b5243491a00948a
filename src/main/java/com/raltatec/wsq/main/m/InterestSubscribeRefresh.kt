/*
 * Subscribes to the row's community with a JSON POST while a loading dialog is shown. On success
 * it toasts, sets subscribeStatus to "0" on home feed entries for the same community, passes the
 * list back through setPrimaryFlowList and calls goTask11. A failed request or parse is caught by
 * runCatching, so only the dialog closes.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 订阅社区，成功后同步首页列表中的订阅状态。
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun InterestFragment.subscribeAndRefresh(
    holder: BindingAdapter.BindingViewHolder,
    model: ListInvolvedSurveyModel
) {
    val dialog = AppUtils.showLoading(holder.context as AppCompatActivity)
    // communityId is held as a string but sent as a number, so it must parse as a long.
    RxHttp.postJson("/business/community/industry/subscribe")
        .add("communityId", model.communityId.toLong())
        .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
        .runCatching {
            await()
        }.run {
            if (isSuccess) {
                ToastUtils.show("已订阅")

                SharedLiveData.primaryFlowList.value?.let { list ->
                    list.forEach {
                        // Type "2" entries compare industryCommunitySurvey's id directly, and type
                        // "4" entries compare community's id after toString. For example, model id
                        // "42" matches a type "4" entry whose community id is 42. Each entry is
                        // checked against both rules.
                        if (it.homePageType.equals("2")
                            &&
                            model.communityId == it.industryCommunitySurvey.communityId
                        ) {
                            it.industryCommunitySurvey.subscribeStatus = "0"
                        }
                        if (it.homePageType.equals("4")
                            &&
                            model.communityId == it.community.communityId.toString()
                        ) {
                            it.community.subscribeStatus = "0"
                        }
                    }
                    // The entries were changed in place, and the same list object is set again.
                    SharedLiveData.setPrimaryFlowList(
                        list
                    )
                }

                goTask11(model)
            }

        }
    // Runs after both success and a caught failure, and after goTask11 has returned.
    dialog.smartDismiss()
}
