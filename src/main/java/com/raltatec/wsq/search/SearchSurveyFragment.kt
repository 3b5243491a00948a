/*
 * Shows survey search results in a list and routes a tapped result to the matching task screen
 * after server checks. Results passed as a JSON fragment extra are parsed into searchContents, and
 * each update of SharedLiveData.searchTaskUrl replaces the adapter models. The click handler
 * branches on searchSurveyType. It fetches share info, then checks four requirement flags and, for
 * community surveys, the membership status. It then calls goTask, goTask1, goTask12 or goTask2, or
 * shows a prompt popup. Web surveys first get an answer token from saveAnswersUrl, and that token
 * and the user id are put into the placeholders of otherUrl.
 */
package com.raltatec.wsq.search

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
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.FragSearchSurveyBinding
import com.raltatec.wsq.databinding.ItemSearchTaskBinding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.showLoading
import com.lxj.xpopup.XPopup
import app.launch.fragmentExtra
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class SearchSurveyFragment : BaseVmVbFragment<FragSearchSurveyBinding>() {

    /**
     * JSON text of search results read from the fragment arguments; when it is null, onInit skips
     * parsing.
     */
    private val list: String? by fragmentExtra()
    /**
     * Filled from list in onInit by appending; nothing here clears it.
     */
    private val searchContents = mutableListOf<SearchContent>()

    /**
     * Fetches share info for a survey, with type 1 used for hall surveys and 2 for community
     * surveys. The click handler only checks whether the result is non-null: it continues when a
     * value comes back and just dismisses the loading dialog when it is null.
     */
    private suspend fun requestShareInto(type: Int, surveyId: String) =
        RxHttp.get("/business/other/renwu/getSurveyById")
            .add("type", type)
            .add("surveyId", surveyId)
            .toClass<ShareIntoEntity>()
            .tryAwait()

    // Error code 20062 means the survey has already ended
    private suspend fun saveAnswersUrl(surveyId: String, type: String) =
        RxHttp.get("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getDeviceModel())
            .add("type", type)
            .toClass<String>()
            .tryAwait {
                // Runs only when the request fails. On code 20062 it opens TaskResultActivity; on
                // other errors it does nothing extra. In both cases the call yields null, so
                // callers skip opening the web view.
                if (ToastUtils.errorCode(it) == 20062) {
                    launch<TaskResultActivity>("surveyId" to surveyId, "type" to "已结束")
                }
            }

    /**
     * Opens a hall survey. Types 4 and 1 open the native TaskActivity with points, share points
     * and the review flag. Type 2 goes through the token-and-web-view path. Any other type does
     * nothing.
     */
    private fun goTask(model: SearchContent) {
        when (model.type) {
            4, 1 ->
                launch<TaskActivity>(
                    "surveyId" to model.surveyId,
                    "completeNum" to model.completeNum,
                    "jf" to model.jf.toString(),
                    "shareJf" to model.pwdJf.toString(),
                    "sh" to model.isShenhe.toString()
                )
            2 -> lifecycleScope.launch {
                // The dialog is shown before the token request and dismissed after it, whether or
                // not a token came back.
                val loading = (context as AppCompatActivity).showLoading()
                saveAnswersUrl(model.surveyId, "HALL_SURVEY")?.let {
                    // The token fills the password placeholder and the user id fills the uid
                    // placeholder. For example, 'x?password=VALUE&uid=VALUE' with token t1 and
                    // user 5 becomes 'x?password=t1&uid=5'. If no user info is loaded, the text
                    // null is inserted instead.
                    val z = model.otherUrl.replace("password=VALUE", "password=$it")
                    launch<TaskWebViewActivity>(
                        "hd" to z.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                        "surveyId" to model.surveyId,
                        "jf" to model.jf.toString(),
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name
                    )
                }
                loading.smartDismiss()
            }
        }
    }

    /**
     * Community version of goTask: type 1 opens the native CommunityTaskActivity with communityId
     * added, and type 2 takes the web path with token type COMMUNITY_SURVEY. Other types do
     * nothing.
     */
    private fun goTask1(model: SearchContent) {
        when (model.type) {
            1 -> launch<CommunityTaskActivity>(
                "surveyId" to model.surveyId,
                "communityId" to model.communityId,
                "completeNum" to model.completeNum,
                "jf" to model.jf.toString(),
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString()
            )
            2 -> lifecycleScope.launch {
                val loading = (activity as AppCompatActivity).showLoading()
                saveAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")?.let {
                    val z = model.otherUrl.replace("password=VALUE", "password=$it")
                    launch<CommunityTaskWebViewActivity>(
                        "hd" to z.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                        "surveyId" to model.surveyId,
                        "jf" to model.jf.toString(),
                        "communityId" to model.communityId,
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name
                    )
                }
                loading.smartDismiss()
            }
        }
    }

    /**
     * Unlike goTask, this reloads the plan survey by id from the server and uses that fresh
     * record, not the tapped model, for the type check, the token and the launch extras.
     */
    private fun goTask12(model: SearchContent) {
        lifecycleScope.launch {
            val loading = (context as AppCompatActivity).showLoading()
            val content1 = RxHttp.get("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toClass<SearchContent>()
                .tryAwait()
            // A failed or empty lookup just closes the dialog, and nothing opens.
            if (content1 == null) {
                loading.smartDismiss()
                return@launch
            }

            // Only web-based (type 2) plan surveys can be opened here; any other type ends
            // silently.
            if (content1.type != 2) {
                loading.smartDismiss()
                return@launch
            }

            // The token request uses the id from the fresh record, which can differ from the
            // tapped model only if the server returns another survey.
            saveAnswersUrl(content1.surveyId, "HALL_PLAN_SURVEY")?.let {
                val z = content1.otherUrl.replace("password=VALUE", "password=$it")
                launch<TaskPlanWebViewActivity>(
                    "hd" to z.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                    "surveyId" to content1.surveyId,
                    "jf" to content1.jf.toString(),
                    "shareJf" to content1.pwdJf.toString(),
                    "sh" to content1.isShenhe.toString(),
                    "name" to content1.name
                )
            }

            loading.smartDismiss()
        }
    }

    /**
     * Community plan-survey counterpart of goTask12: it reloads from the community project
     * endpoint and passes communityId to the web view.
     */
    private fun goTask2(model: SearchContent) {
        lifecycleScope.launch {
            val loading = (context as AppCompatActivity).showLoading()
            val rxContent = RxHttp.get("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toClass<SearchContent>()
                .tryAwait()
            if (rxContent == null) {
                loading.smartDismiss()
                return@launch
            }
            if (rxContent.type != 2) {
                loading.smartDismiss()
                return@launch
            }
            // Both placeholders are replaced before the launch, in the same way as in goTask.
            saveAnswersUrl(rxContent.surveyId, "COMMUNITY_PLAN_SURVEY")?.let {
                val z = rxContent.otherUrl.replace("password=VALUE", "password=$it")
                    .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")

                // Called on the nullable context, so the launch is skipped if the fragment has
                // lost its context by the time the token arrives.
                context?.launch<CommunityRecommendTaskWebViewActivity>(
                    "hd" to z,
                    "surveyId" to rxContent.surveyId,
                    "jf" to rxContent.jf.toString(),
                    "communityId" to rxContent.communityId,
                    "shareJf" to rxContent.pwdJf.toString(),
                    "sh" to rxContent.isShenhe.toString(),
                    "name" to rxContent.name
                )
            }

            loading.smartDismiss()
        }
    }

    /**
     * Parses the argument list, sets up the list's look and row binding, wires the click routing
     * and starts watching for new search results.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        if (list != null) {
            // The TypeToken subclass keeps the generic element type, so Gson builds SearchContent
            // objects rather than untyped maps.
            val c = Gson().fromJson<MutableList<SearchContent>>(list,
                SearchContentListType().type)
            searchContents.addAll(c)
        }
        // The divider is also drawn before the first row because startVisible is set.
        binding.rv.linear().divider {
            startVisible = true
            setDivider(12, true)
            setColor(Color.parseColor("#FAFAFA"))
        }.setup {
            addType<SearchContent>(R.layout.item_search_task)

            onBind {
                val item = getModel<SearchContent>()
                val vb = getBinding<ItemSearchTaskBinding>()
                // Each row shows the name, an end-date line with a clock icon, and a points line
                // with a points icon.
                vb.textView2.text = item.name
                // Keeps only the text before the first space in endTime and turns dashes into
                // dots, so 'A-B-C hh:mm' shows as 'A.B.C'. If there is no space, the whole string
                // is used.
                vb.textView3.text =
                    "".addSpan("img",
                            CenterImageSpan(context,
                                R.drawable.ic_search_task_time_gray)
                                .setDrawableSize(13.dpToPx())
                                .setMarginHorizontal(0, 4
                                    .dpToPx())
                        ).addSpan(item.endTime.split(" ")[0].replace("-", ".")
                    )

                // Points are shown with a leading plus sign, e.g. jf 20 shows as +20.
                vb.textView1.text =
                    "".addSpan("img",
                            CenterImageSpan(context, R.drawable.ic_task_jf)
                                .setDrawableSize(19.dpToPx())
                                .setMarginHorizontal(0, 2.dpToPx())
                        ).addSpan("+${item.jf}"
                    )
            }

            // Opens the survey according to where it was found; missing requirements show a prompt instead
            onClick(R.id.constraintLayout) {
                // Each branch shows a loading dialog, needs a non-null share-info reply, and then
                // decides between opening the task and showing a prompt. An unknown
                // searchSurveyType does nothing.
                val model = getModel<SearchContent>()
                when (model.searchSurveyType) {
                    "HALL_PLAN_SURVEY" -> lifecycleScope.launch {
                        val loading = (context as AppCompatActivity).showLoading()
                        // apply runs only on a non-null reply; on null the elvis branch just
                        // closes the dialog.
                        requestShareInto(1, model.surveyId)?.apply {
                            loading.dismiss()
                            // The task opens only when all four requirement flags are non-zero.
                            // Any zero flag shows TaskAskPo with code 12 instead.
                            if (model.isShiming != 0 && model.isPdf != 0 && model.isLocation != 0 && model.isLonlat != 0) {
                                goTask12(model)
                            } else {
                                XPopup.Builder(context)
                                    .animationDuration(0)
                                    .asCustom(TaskAskPo(context, model, "12"))
                                    .show()
                            }
                        } ?: loading.dismiss()
                    }
                    "COMMUNITY_PLAN_SURVEY" -> lifecycleScope.launch {
                        val loading = (context as AppCompatActivity).showLoading()
                        requestShareInto(2, model.surveyId)?.apply {
                            loading.dismiss()
                            // Only searchCommunityType "1" goes on to the membership check; any
                            // other value shows TaskAskPo with code 11.
                            when (model.searchCommunityType) {
                                "1" -> {
                                    // Status 0 allows the task. Statuses 2, 3 and 5 show the same
                                    // rejection toast, 4 shows a pending toast and 6 an exited
                                    // toast. Any other value, null included, falls to the join
                                    // flow.
                                    when (model.brandSubscribeStatus) {
                                        "0" -> {
                                            // Same four-flag rule as the hall branches, here with
                                            // prompt code 10.
                                            if (model.isShiming != 0 && model.isPdf != 0 && model.isLocation != 0 && model.isLonlat != 0) {
                                                goTask2(model)
                                            } else {
                                                XPopup.Builder(context)
                                                    .animationDuration(0)
                                                    .asCustom(TaskAskPo(context as AppCompatActivity, model, "10"))
                                                    .show()
                                            }
                                        }
                                        "2" -> ToastUtils.show("圈子报名未通过审核")
                                        "3" -> ToastUtils.show("圈子报名未通过审核")
                                        "4" -> ToastUtils.show("圈子报名审核中")
                                        "5" -> ToastUtils.show("圈子报名未通过审核")
                                        "6" -> ToastUtils.show("您已退出圈子")
                                        else -> {
                                            // A user marked N in isShiming gets the TaskAskPo2
                                            // prompt. Any other value, including missing user
                                            // info, opens AddCommunityActivity for that community.
                                            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "N") {
                                                XPopup.Builder(context).animationDuration(0)
                                                    .asCustom(TaskAskPo2(context as AppCompatActivity, model.communityId))
                                                    .show()
                                            } else {
                                                launch<AddCommunityActivity>("communityId" to model.communityId)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    XPopup.Builder(context)
                                        .animationDuration(0)
                                        .asCustom(TaskAskPo(context as AppCompatActivity, model, "11"))
                                        .show()
                                }
                            }
                        } ?: loading.dismiss()
                    }
                    "HALL_SURVEY" -> lifecycleScope.launch {
                        val loading = (context as AppCompatActivity).showLoading()
                        requestShareInto(1, model.surveyId)?.apply {
                            loading.dismiss()
                            if (model.isShiming != 0 && model.isPdf != 0 && model.isLocation != 0 && model.isLonlat != 0) {
                                goTask(model)
                            } else {
                                XPopup.Builder(context)
                                    .animationDuration(0)
                                    .asCustom(TaskAskPo(context, model, "3"))
                                    .show()
                            }
                        } ?: loading.dismiss()
                    }
                    "COMMUNITY_SURVEY" -> lifecycleScope.launch {
                        val loading = (context as AppCompatActivity).showLoading()
                        requestShareInto(2, model.surveyId)?.apply {
                            loading.dismiss()
                            when (model.searchCommunityType) {
                                "1" -> {
                                    when (model.brandSubscribeStatus) {
                                        "0" -> {
                                            if (model.isShiming != 0 && model.isPdf != 0 && model.isLocation != 0 && model.isLonlat != 0) {
                                                goTask1(model)
                                            } else {
                                                XPopup.Builder(context)
                                                    .animationDuration(0)
                                                    .asCustom(TaskAskPo(context, model, "1"))
                                                    .show()
                                            }

                                        }
                                        "2" -> ToastUtils.show("圈子报名未通过审核")
                                        "3" -> ToastUtils.show("圈子报名未通过审核")
                                        "4" -> ToastUtils.show("圈子报名审核中")
                                        "5" -> ToastUtils.show("圈子报名未通过审核")
                                        "6" -> ToastUtils.show("您已退出圈子")
                                        else -> {
                                            // Same join rule as the plan branch: N opens the
                                            // prompt, and anything else opens
                                            // AddCommunityActivity.
                                            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "N") {
                                                XPopup.Builder(context).animationDuration(0)
                                                    .asCustom(TaskAskPo2(context, model.communityId))
                                                    .show()
                                            } else {
                                                launch<AddCommunityActivity>("communityId" to model.communityId)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    XPopup.Builder(context)
                                        .animationDuration(0)
                                        .asCustom(TaskAskPo(context, model, "2"))
                                        .show()
                                }
                            }
                        } ?: loading.dismiss()
                    }
                }
            }
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each emission
        // replaces all rows.
        SharedLiveData.searchTaskUrl.observe(viewLifecycleOwner) {
            // This local list hides the list property inside this block. Rows are shown in the
            // order surveys, community surveys, community project surveys, then hall plan surveys.
            val list = mutableListOf<SearchContent>()
            list.addAll(it.surveys)
            list.addAll(it.communitySurveys)
            list.addAll(it.communityProjectSurveys)
            list.addAll(it.hallProjectPlanSurveys)
            binding.rv.models = list
        }
    }

}
