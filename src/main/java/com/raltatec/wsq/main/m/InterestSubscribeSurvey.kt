/*
 * Subscribes to the row's community under a loading dialog and, on success, sets subscribeStatus
 * to "0" on matching home feed entries. It then asks for the plan survey behind model.surveyId.
 * Only a type 2 survey for which saveAnswersUrl returns a password opens the web view page, with
 * the password and current user id filled into its URL and its fields passed as string extras. Any
 * other outcome just closes the dialog.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import app.launch.launch
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 订阅社区并同步首页列表状态，若对应问卷为计划问卷则取得密码后打开问卷页。
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun InterestFragment.subscribeAndOpenSurvey(
    holder: BindingAdapter.BindingViewHolder,
    model: ListInvolvedSurveyModel
) {
    val dialog = AppUtils.showLoading(holder.context as AppCompatActivity)
    // The survey lookup sits inside the success branch, so a failed subscribe never opens a
    // survey.
    RxHttp.postJson("/business/community/industry/subscribe")
        .add("communityId", model.communityId.toLong())
        .toAwait(ResponseParser<CommunityListRecommendEntityContent>(typeOf<CommunityListRecommendEntityContent>().javaType))
        .runCatching {
            await()
        }.run {
            if (isSuccess) {
                ToastUtils.show("已订阅")

                // Type "2" entries match on industryCommunitySurvey's id, and type "4" entries
                // match on community's id converted to a string; the changed list is then set
                // again.
                SharedLiveData.primaryFlowList.value?.let { list ->
                    list.forEach {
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
                    SharedLiveData.setPrimaryFlowList(
                        list
                    )
                }

                // 请求失败时返回 null
                val content = RxHttp.postJson("/business/community/project/survey/getPlanSurveyBySurveyId")
                    .add("surveyId", model.surveyId)
                    .toAwait(ResponseParser<SearchContent>(typeOf<SearchContent>().javaType))
                    .tryAwait()

                if (content != null && content.type == 2) {
                    // The password is requested for the survey id from this response, not
                    // model.surveyId.
                    val possword = saveAnswersUrl(content.surveyId, "COMMUNITY_PLAN_SURVEY")

                    // A null password leaves the user on the current screen.
                    possword?.let { p ->
                        content.also {
                            // The placeholders are replaced as literal text:
                            // "?password=VALUE&uid=VALUE" with password "p1" and user id 7 becomes
                            // "?password=p1&uid=7". pwdJf is sent under the key shareJf.
                            launch(
                                CommunityRecommendTaskWebViewActivity::class.java,
                                holder.context,
                                null,
                                "hd" to it.otherUrl.replace("password=VALUE", "password=${p}")
                                    .replace(
                                        "uid=VALUE",
                                        "uid=${SharedLiveData.userInfo.value?.userId}"
                                    ),
                                "surveyId" to it.surveyId,
                                "jf" to it.jf.toString(),
                                "communityId" to it.communityId,
                                "shareJf" to it.pwdJf.toString(),
                                "sh" to it.isShenhe.toString(),
                                "name" to it.name,
                                "referrerId" to "P10004"
                            )
                        }
                    }
                }
            }
        }
    // Reached only after the second request and saveAnswersUrl have finished, so the dialog stays
    // up for the whole chain.
    dialog.smartDismiss()
}
