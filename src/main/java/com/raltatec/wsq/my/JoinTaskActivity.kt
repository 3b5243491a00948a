/*
 * Shows the list of surveys the user has joined and routes a tap on a row to the matching survey
 * screen. onSetup builds the RecyclerView once, and onResume refills it from
 * /business/v2/home/listInvolvedSurvey each time the screen becomes visible. A row tap is
 * dispatched on taskType to goTask, goTask11, goTask2 or goTask12. For community tasks whose
 * industrySubscribeStatus is "0", the user is first asked to subscribe. Every web-based path calls
 * saveAnswersUrl for a password, puts it and the current user id into the survey's otherUrl, and
 * opens a web view activity, and a null password stops that launch.
 */
package com.raltatec.wsq.my

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.AcJoinTaskBinding
import com.raltatec.wsq.databinding.ItemInterest1Binding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.errCode
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast
import com.raltatec.wsq.utils.trackEvent
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * 参与的问卷
 */
class JoinTaskActivity :BaseVmVbActivity<AcJoinTaskBinding>(){

    /**
     * Sets up the list layout, divider, item binding and row click handler, plus the back button.
     * No data is loaded here: rows only appear once onResume assigns models, so the adapter
     * configured here must exist before that call.
     */
    override fun onSetup(savedInstanceState: Bundle?){
        binding.rv.linear().divider {
            setDivider(8, true)
            setColor(Color.parseColor("#FAFAFA"))
            includeVisible = true
            endVisible = true
        }.setup {
            // Only one item type is registered, so every model handed to the list must be a
            // ListInvolvedSurveyModel bound to item_interest1.
            addType<ListInvolvedSurveyModel>(R.layout.item_interest1)
            onBind {
                // Both icon spans are rebuilt on every bind. Each starts from an empty string
                // holding only the image span under the text "img", and the plain text appended
                // below then follows the icon.
                val textSpan = "".addSpan("img", CenterImageSpan(
                        context,
                        R.mipmap.icon_task_gold_big
                    ).setDrawableSize(20.dpToPx()).setMarginHorizontal(0, 1.dpToPx()))
                val textSpan2 = "".addSpan("img", CenterImageSpan(
                        context,
                        R.mipmap.icon_continue
                    ).setDrawableSize(13.dpToPx()))
                getBinding<ItemInterest1Binding>().apply {
                    val model = getModel<ListInvolvedSurveyModel>()
                    tvTopicName.text = model.name
                    // Gold icon followed by "+" and model.jf, e.g. a jf of 5 shows the icon then
                    // "+5".
                    tvIntegral.text =  textSpan.addSpan("+" + model.jf)
                    tvState.text = textSpan2.addSpan("继续")
                    // A fresh white drawable with an 8 dp corner radius is built for each bound
                    // row rather than shared between rows.
                    layout.background = DrawableCreator.Builder().setSolidColor(Color.parseColor("#ffffff"))
                        .setCornersRadius(8.dpToPx())
                        .build()
                }
            }
            // Handles a tap anywhere on the row's layout view: it logs a tracking event, then
            // picks the launch path from taskType. A taskType other than "1" to "4" does nothing
            // after logging.
            R.id.layout.onClick {
                val model = getModel<ListInvolvedSurveyModel>()

                // A JSONException while building the tracking payload is only printed, so the
                // navigation below still runs.
                try {
                    val json = JSONObject()
                    json.put("btn_id","B20031")
                    json.put("page_id","P20004")
                    json.put("survey_id",model.surveyId)
                    trackEvent(json,"click_int_sur_con_btn")
                }catch (e: JSONException){
                    e.printStackTrace()
                }

                // "1" goes to the hall survey path, "2" and "3" are community tasks, and "4" is
                // the hall plan path. For "2" and "3", a communityType of "1" skips the subscribe
                // check entirely.
                when (model.taskType) {
                    "1" -> {
                        goTask(model)
                    }
                    "2" -> {
                        //圈子任务
                        if (model.communityType== "1"){
                            goTask11(model)
                        }else{
                            // With industrySubscribeStatus "0" a confirm dialog is shown, and
                            // goTask11 runs only after the user confirms and the subscribe request
                            // succeeds. Any other status goes straight to goTask11.
                            if(model.industrySubscribeStatus == "0"){
                                XPopup.Builder(context)
                                    .asConfirm("","订阅圈子后方可进行专业认证，立即订阅？") {
                                        // Runs in the activity's lifecycleScope. The loading
                                        // dialog is dismissed after the awaited result whether
                                        // onSuccess fired or not, because smartDismiss sits after
                                        // the result chain.
                                        lifecycleScope.launch {
                                            val loadingDialog = this@JoinTaskActivity.showLoading()
                                            RxHttp.get("/business/community/industry/subscribe")
                                                .add("communityId", model.communityId.toLong())
                                                .toAwait<CommunityListRecommendEntityContent>()
                                                .awaitResult()
                                                .onSuccess {
                                                    showToast("已订阅")
                                                    // After a successful subscribe, every entry in the
                                                    // shared primary flow list for this community has
                                                    // its subscribeStatus set. Entries of homePageType
                                                    // "2" match on industryCommunitySurvey.communityId,
                                                    // and entries of "4" match on community.communityId
                                                    // turned into a string. The same list is then posted
                                                    // back through setPrimaryFlowList so its observers
                                                    // see the change. If the shared value is null,
                                                    // nothing is updated, but goTask11 still runs.
                                                    val flowList = SharedLiveData.primaryFlowList.value
                                                    flowList?.run {
                                                        forEach {
                                                            if (it.homePageType =="2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                                                it.industryCommunitySurvey.subscribeStatus = "0"
                                                            }
                                                            if (it.homePageType =="4" && model.communityId == it.community.communityId.toString()) {
                                                                it.community.subscribeStatus = "0"
                                                            }
                                                        }
                                                        SharedLiveData.setPrimaryFlowList(this)
                                                    }
                                                    goTask11(model)
                                                }
                                            loadingDialog.smartDismiss()
                                        }
                                    }.show()
                            }else{
                                goTask11(model)
                            }
                        }

                    }
                    "3" -> {
                        //计划任务
                        if (model.communityType== "1"){
                            goTask2(model)
                        }else{
                            if(model.industrySubscribeStatus=="0"){
                                XPopup.Builder(context)
                                    .asConfirm("","订阅圈子后方可进行专业认证，立即订阅？") {
                                        lifecycleScope.launch {
                                            // Same subscribe flow as the taskType "2" branch, with
                                            // two differences. After success it loads the
                                            // community plan survey inline instead of calling
                                            // goTask2. It also dismisses the loading dialog
                                            // separately in onSuccess and onFailure.
                                            val loadingDialog = (context as AppCompatActivity).showLoading()
                                            RxHttp.get("/business/community/industry/subscribe")
                                                .add("communityId", model.communityId.toLong())
                                                .toAwait<CommunityListRecommendEntityContent>()
                                                .awaitResult()
                                                .onSuccess {
                                                    showToast("已订阅")
                                                    // Same shared-list update as in the taskType "2"
                                                    // branch, matched on the same fields.
                                                    val flowList = SharedLiveData.primaryFlowList.value
                                                    flowList?.run {
                                                        forEach {
                                                            if (it.homePageType =="2" && model.communityId == it.industryCommunitySurvey.communityId) {
                                                                it.industryCommunitySurvey.subscribeStatus = "0"
                                                            }
                                                            if (it.homePageType =="4" && model.communityId == it.community.communityId.toString()) {
                                                                it.community.subscribeStatus = "0"
                                                            }
                                                        }
                                                        SharedLiveData.setPrimaryFlowList(this)
                                                    }
                                                    // tryAwait yields null on any request failure, and
                                                    // in that case no screen is opened.
                                                    val body = RxHttp.get("/business/community/project/survey/getPlanSurveyBySurveyId")
                                                        .add("surveyId",model.surveyId)
                                                        .toAwait<SearchContent>()
                                                        .tryAwait()

                                                    body?.let {
                                                        // Only a plan survey of type 2 opens a web view. Any
                                                        // other type just falls through to dismissing the
                                                        // loading dialog.
                                                        if (it.type == 2) {
                                                            //计划任务
                                                            val password = saveAnswersUrl(it.surveyId, "COMMUNITY_PLAN_SURVEY") ?: return@let
                                                            // Fills both placeholders in order. For example,
                                                            // "...?password=VALUE&uid=VALUE" with password abc
                                                            // and user id 42 becomes "...?password=abc&uid=42".
                                                            // With no userInfo value the uid becomes the text
                                                            // "null".
                                                            val otherUrl =it.otherUrl.replace("password=VALUE","password=$password")
                                                            val url =otherUrl.replace("uid=VALUE","uid="+ (SharedLiveData.userInfo.value?.userId))

                                                            launch<CommunityRecommendTaskWebViewActivity>(
                                                                Pair("hd", url),
                                                                Pair("surveyId", it.surveyId),
                                                                Pair("jf", it.jf.toString()),
                                                                Pair("communityId", it.communityId),
                                                                Pair("shareJf", it.pwdJf.toString()),
                                                                Pair("sh", it.isShenhe.toString()),
                                                                Pair("name", it.name)
                                                            )
                                                        }
                                                    }
                                                    loadingDialog.smartDismiss()
                                                }.onFailure {
                                                    loadingDialog.smartDismiss()
                                                }
                                        }
                                    }.show()
                            }else{
                                goTask2(model)
                            }
                        }
                    }
                    "4" -> {
                        goTask12(model)
                    }
                }
            }
        }

        binding.apply {
            // 返回
            back.setOnClickListener { finish() }
        }
    }
    /**
     * Runs on every return to this screen: it logs the page entry, then reloads the joined list,
     * so the rows are refetched after coming back from any screen opened from here.
     */
    override fun onResume() {
        super.onResume()
        try {
            val json = JSONObject()
            json.put("page_id", "P20004")
            trackEvent(
                json,
                "enter_page",
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A failed request skips onSuccess, so the previously shown rows stay as they were.
        lifecycleScope.launch {
            RxHttp.get("/business/v2/home/listInvolvedSurvey")
                .toAwait<List<ListInvolvedSurveyModel>>()
                .awaitResult()
                .onSuccess {
                    // Replaces the adapter's whole model list with the response, which also drives
                    // the onBind above for each row.
                    binding.rv.models = it
                }
        }
    }

    /**
     * 标准问卷
     */
    private fun goTask(model: ListInvolvedSurveyModel) {
        // Type "1" opens the native TaskActivity with no network call. Type "2" first needs a
        // HALL_SURVEY answer password and then opens TaskWebViewActivity. Any other type does
        // nothing.
        if (model.type == "1") {
            launch<TaskActivity>(
                Pair("surveyId", model.surveyId),
                Pair("completeNum", model.completeNum),
                Pair("jf", model.jf),
                Pair("shareJf", model.pwdJf.toString()),
                Pair("sh", model.isShenhe.toString()),

                )
        }else if(model.type == "2"){
            lifecycleScope.launch {
                val loadingDialog = this@JoinTaskActivity.showLoading()
                val password = saveAnswersUrl(model.surveyId, "HALL_SURVEY")
                // saveAnswersUrl returns null on every failure, including code 20062, where it has
                // already opened the result screen, so nothing more is launched here.
                if (password != null) {
                    val otherUrl =model.otherUrl.replace("password=VALUE","password=$password")
                    val url =otherUrl.replace("uid=VALUE","uid="+ (SharedLiveData.userInfo.value?.userId))

                    launch<TaskWebViewActivity>(
                        Pair("hd", url),
                        Pair("surveyId", model.surveyId),
                        Pair("jf", model.jf),
                        Pair("shareJf", model.pwdJf.toString()),
                        Pair("sh", model.isShenhe.toString()),
                        Pair("name", model.name)
                    )
                }
                // Dismissed whether or not a password was obtained.
                loadingDialog.smartDismiss()
            }
        }
    }

    /**
     * 圈子标准问卷
     */
    private fun goTask11(model: ListInvolvedSurveyModel) {
        // Community counterpart of goTask with the same type split. It also passes communityId and
        // requests the password with type COMMUNITY_SURVEY.
        if (model.type == "1") {
            launch<CommunityTaskActivity>(
                Pair("surveyId", model.surveyId),
                Pair("communityId", model.communityId),
                Pair("completeNum", model.completeNum),
                Pair("jf", model.jf),
                Pair("shareJf", model.pwdJf.toString()),
                Pair("sh", model.isShenhe.toString()),

                )
        }else if(model.type== "2"){
            lifecycleScope.launch {
                val loadingDialog = this@JoinTaskActivity.showLoading()
                val password = saveAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")
                if (password != null) {
                    val otherUrl =model.otherUrl.replace("password=VALUE","password=$password")
                    val url =otherUrl.replace("uid=VALUE","uid="+ (SharedLiveData.userInfo.value?.userId))
                    // The community web view receives communityId along with the same keys as the
                    // hall web view.
                    launch<CommunityTaskWebViewActivity>(
                        Pair("hd", url),
                        Pair("surveyId", model.surveyId),
                        Pair("jf", model.jf),
                        Pair("communityId", model.communityId),
                        Pair("shareJf", model.pwdJf.toString()),
                        Pair("sh", model.isShenhe.toString()),
                        Pair("name", model.name)
                    )
                }
                loadingDialog.smartDismiss()
            }
        }
    }

    /**
     * 计划任务
     */
    private fun goTask12(model: ListInvolvedSurveyModel) {
        // Hall plan path: it does not use the list model's own fields for the launch. It refetches
        // the survey from the non-community plan endpoint, requests a HALL_PLAN_SURVEY password
        // and, unlike goTask2, passes no communityId.
        lifecycleScope.launch {
            val loadingDialog = this@JoinTaskActivity.showLoading()
            val body = RxHttp.get("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId",model.surveyId)
                .toAwait<SearchContent>()
                .tryAwait()
            // A null body, meaning the fetch failed, skips straight to dismissing the dialog.
            body?.let {
                if (it.type == 2) {
                    //计划任务
                    val password = saveAnswersUrl(it.surveyId, "HALL_PLAN_SURVEY") ?: return@let
                    val otherUrl =it.otherUrl.replace("password=VALUE","password=$password")
                    val url =otherUrl.replace("uid=VALUE","uid="+ (SharedLiveData.userInfo.value?.userId))

                    // The extras come from the fetched SearchContent rather than the list row, so
                    // jf is converted to a string here.
                    launch<TaskPlanWebViewActivity>(
                        Pair("hd", url),
                        Pair("surveyId", it.surveyId),
                        Pair("jf", it.jf.toString()),
                        Pair("shareJf", it.pwdJf.toString()),
                        Pair("sh", it.isShenhe.toString()),
                        Pair("name", it.name)
                    )

                }
            }
            loadingDialog.smartDismiss()
        }

    }

    /**
     * 圈子计划任务
     */
    private fun goTask2(model: ListInvolvedSurveyModel) {
        // Community plan path: it fetches from the community plan endpoint, requests a
        // COMMUNITY_PLAN_SURVEY password and passes the fetched communityId to
        // CommunityRecommendTaskWebViewActivity.
        lifecycleScope.launch {
            val loadingDialog = this@JoinTaskActivity.showLoading()
            val body = RxHttp.get("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId",model.surveyId)
                .toAwait<SearchContent>()
                .tryAwait()
            // The same type 2 check and early exit on a null password apply as in goTask12.
            body?.let {
                if (it.type == 2) {
                    //计划任务
                    val password = saveAnswersUrl(it.surveyId,"COMMUNITY_PLAN_SURVEY") ?: return@let
                    val otherUrl =it.otherUrl.replace("password=VALUE","password=$password")
                    val url =otherUrl.replace("uid=VALUE","uid="+ (SharedLiveData.userInfo.value?.userId))
                    launch<CommunityRecommendTaskWebViewActivity>(
                        Pair("hd", url),
                        Pair("surveyId", it.surveyId),
                        Pair("jf", it.jf.toString()),
                        Pair("communityId", it.communityId),
                        Pair("shareJf", it.pwdJf.toString()),
                        Pair("sh", it.isShenhe.toString()),
                        Pair("name", it.name)
                    )
                }
            }
            // Reached on every outcome of the fetch: a null body, a type other than 2, or a
            // missing password.
            loadingDialog.smartDismiss()
        }

    }

    //获取答题密码，问卷已结束时跳转结果页
    private suspend fun saveAnswersUrl(surveyId: String,type:String): String? =
        RxHttp.get("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType","Android")
            .add("mobileModel",DensityUtils.getDeviceModel())
            .add("type",type)
            .toAwait<String>()
            .tryAwait{
                // The tryAwait lambda receives the failure and then returns null to the caller.
                // Only error code 20062 opens TaskResultActivity for this surveyId with type
                // "已结束". Other failures open nothing, and callers simply skip their launch. Each
                // request also sends the platform "Android" and the device model from
                // DensityUtils.
                if (it.errCode == 20062){
                    launch<TaskResultActivity>(
                        Pair("surveyId", surveyId),
                        Pair("type", "已结束")
                    )
                }
            }

}
