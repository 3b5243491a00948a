/*
 * Shows a search marquee, a short list of involved surveys, a horizontal list of subscribed
 * communities and a list of search-content tasks, and turns taps on them into Activity launches.
 * onInit wires the views, adapters and observers of the activity-scoped TaskVm once. onResume
 * re-fetches the survey and subscription lists each time the fragment comes back and checks the
 * first community. The goTask methods open a native task screen directly for type 1. For type 2
 * they first obtain a password through saveAnswersUrl and then open a web view whose link carries
 * that password and the user id.
 */
package com.raltatec.wsq.main.m

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.community.SubscribeCommunityActivity
import com.raltatec.wsq.community.task.CommunityRecommendTaskWebViewActivity
import com.raltatec.wsq.community.task.CommunityTaskActivity
import com.raltatec.wsq.community.task.CommunityTaskWebViewActivity
import com.raltatec.wsq.databinding.FragInterestBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.entity.ListSubscribeEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.my.JoinTaskActivity
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskPlanWebViewActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.getErrorCode
import com.raltatec.wsq.utils.getSpString
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.showLoadingPopup
import com.raltatec.wsq.utils.trackEvent
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.awaitResult
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class InterestFragment : BaseVmVbFragment<FragInterestBinding>() {

    /**
     * Scoped to the host activity, so the loggedIn and hotSearch values posted by the activity or
     * by sibling fragments reach the observers registered in onInit.
     */
    private val taskVm by activityViewModels<TaskVm>()

    /**
     * Community that btnEnter and llEnter act on; both listeners do nothing while it is null, and
     * it is public so it can be assigned from outside this class.
     */
    var community: CommunityListRecommendEntityContent? = null

    override fun onInit(savedInstanceState: Bundle?) {
        // Set once before observing so the empty-state view is right even if loggedIn has not
        // emitted yet; the observer below ignores the emitted value and re-reads isLoggedIn(),
        // acting only as a trigger.
        binding.clNull.visibility = if (!isLoggedIn()) View.VISIBLE else View.GONE
        taskVm.loggedIn
            .observe(viewLifecycleOwner) {
                binding.clNull.visibility = if (!isLoggedIn()) View.VISIBLE else View.GONE
            }

        // The placeholder message is compared by exact string in both search listeners and is then
        // sent as a null hotText, so changing it here means changing it there too.
        binding.marqueeView.startWithList(listOf("搜索你想找的圈子或任务"))

        taskVm.hotSearch.observe(viewLifecycleOwner) {
            it.hotWords.let {
                // An empty hot-word list keeps whatever the marquee already shows; a non-empty one
                // replaces it with the keywords, so the placeholder then disappears from the
                // rotation.
                if (it.size > 0) {
                    binding.marqueeView.startWithList(it.map {
                        it.keywords
                    })
                }
            }
        }

        binding.llSearch.setOnClickListener {
            // Reads the message currently shown by the marquee, so a tap on the search bar
            // searches for the hot word on screen at that moment.
            val content = binding.marqueeView.getMessages()[binding.marqueeView.getPosition()]
            launch(
                SearchActivity::class.java,
                this, null,
                "referrerId" to "P10003",
                "hotText" to if (content == "搜索你想找的圈子或任务") null else content,
            )
        }

        // Same navigation as the search bar, but it uses the text of the tapped marquee item
        // rather than the current position.
        binding.marqueeView.setOnItemClickListener { position, textView ->
            val content = textView.text
            launch(
                SearchActivity::class.java,
                this, null,
                "referrerId" to "P10003",
                "hotText" to if (content == "搜索你想找的圈子或任务") null else content,
            )
        }

        // Survey list: vertical layout with a zero-size divider; binding and the tv_go click are
        // handled by separate objects that receive this fragment.
        binding.rv1.run {
            linear()
                .divider {
                    orientation = DividerOrientation.VERTICAL
                    setDivider(0, true)
                }
                .setup {
                    addType<ListInvolvedSurveyModel>(R.layout.item_interest1)
                    onBind(InterestBindLambda)
                    R.id.tv_go.onClick(SurveyItemClickListener(this@InterestFragment))
                }
        }

        binding.rv2.run {
            // Horizontal community strip; checking an item is the only way the onChecked listener
            // below is reached, both from a user tap and from onResume.
            linear(RecyclerView.HORIZONTAL)
                .setup {
                    addType<CommunityListRecommendEntityContent>(R.layout.item_interest2)
                    // the selected community: its surveys, header and the enter buttons' target
                    onChecked(CommunityCheckListener(this, this@InterestFragment))
                    onBind(CommunityItemBinder)
                    // A tap on the cover or the content area checks that row by its model position
                    // instead of acting directly.
                    onClick(R.id.iv_cover, R.id.ll_content) {
                        setChecked(modelPosition, true)
                    }
                }
        }

        binding.rv3.run {
            linear()
                .divider {
                    orientation = DividerOrientation.VERTICAL
                    setDivider(0, true)
                }
                .setup {
                    // Search-content rows reuse the survey row layout; tv_go passes the bound
                    // SearchContent to goTask1.
                    addType<SearchContent>(R.layout.item_interest1)
                    onBind(SearchItemBinder)
                    R.id.tv_go.onClick {
                        goTask1(getModel())
                    }
                }
        }

        binding.llJoinTask.setOnClickListener {
            launch(JoinTaskActivity::class.java, this@InterestFragment, null)
        }

        // With single mode on, checking one community unchecks the previous one, so at most one
        // community is selected when onResume calls setChecked(0, true).
        binding.rv2.bindingAdapter.singleMode = true

        binding.llMore1.setOnClickListener {
            launch(SubscribeCommunityActivity::class.java, this@InterestFragment, null)
        }

        binding.btnEnter.setOnClickListener {
            // Records the enter-button event, then picks a destination from the community type.
            community?.let { it1 ->
                try {
                    // JSONObject.put can throw JSONException; the catch only prints it, so a
                    // tracking failure never blocks the navigation below.
                    JSONObject().apply {
                        put("page_id", "P10004")
                        put("btn_id", "B20011")
                        put("community_id", it1.communityId.toString())
                    }.also {
                        trackEvent(it, "click_int_commu_enter_btn")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The whole community is serialized with Gson and handed to the destination as the
                // "item" extra.
                var json = Gson().toJson(it1)
                if (it1.type == 1) {
                    // A type-1 community whose id equals the one stored under
                    // "GetSubscribeCommunity" goes to MainActivity2 and its community tab instead.
                    // Example: stored "42" and communityId 42 match after toString(). return@let
                    // skips the brand launch.
                    if (getSpString("GetSubscribeCommunity", "") == it1.communityId.toString()) {
                        launch(MainActivity2::class.java, this@InterestFragment, null)
                        AppHolder.instance.showCommunityTab()
                        return@let
                    }

                    launch(
                        CommunityBrandActivity::class.java,
                        this@InterestFragment, null,
                        "item" to json,
                        "referrerId" to "P10004",
                    )
                } else {
                    // Any type other than 1 opens the industry page.
                    launch(
                        CommunityIndustryActivity::class.java,
                        this@InterestFragment, null,
                        "item" to json,
                        "referrerId" to "P10004",
                    )

                }
            }
        }

        binding.tvMoreCommunity.setOnClickListener {
            launch(MoreCommunityActivity::class.java, this@InterestFragment, null)

        }

        // Same tracking ids, special case and destinations as btnEnter, with one extra branch for
        // a single community id.
        binding.llEnter.setOnClickListener {
            community?.let {
                try {
                    JSONObject().apply {
                        put("page_id", "P10004")
                        put("btn_id", "B20011")
                        put("community_id", it.communityId.toString())

                    }.also {
                        trackEvent(it, "click_int_commu_enter_btn")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var json = Gson().toJson(it)
                if (it.type == 1) {
                    if (getSpString("GetSubscribeCommunity",
                            "") == it.communityId.toString()
                    ) {
                        launch(MainActivity2::class.java, this@InterestFragment,
                            null)
                        AppHolder.instance.showCommunityTab()
                        return@let
                    }

                    // For id "109" the brand launch runs inside lifecycleScope.launch, a
                    // main-thread coroutine tied to the fragment lifecycle that is cancelled if
                    // that lifecycle is destroyed first. Every other id launches synchronously.
                    if (it.communityId.toString() == "109")
                        lifecycleScope.launch {
                            launch(
                                CommunityBrandActivity::class.java,
                                this@InterestFragment, null,
                                "item" to json,
                                "referrerId" to "P10004",
                            )
                        }
                    else
                        launch(
                            CommunityBrandActivity::class.java,
                            this@InterestFragment, null,
                            "item" to json,
                            "referrerId" to "P10004",
                        )
                } else {
                    launch(
                        CommunityIndustryActivity::class.java,
                        this@InterestFragment, null,
                        "item" to json,
                        "referrerId" to "P10004",
                    )

                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from a task or subscription screen refreshes both lists.
     */
    override fun onResume() {
        super.onResume()

        // Both requests run one after the other in a single coroutine. awaitResult wraps failures
        // in a Result, so a failed survey request only skips its onSuccess block and the
        // subscription request still runs.
        lifecycleScope.launch {
            RxHttp.get("/business/v2/home/listInvolvedSurvey")
                .toAwaitResponse<MutableList<ListInvolvedSurveyModel>>()
                .awaitResult()
                .onSuccess {
                    // Only the first three surveys are shown, but the section visibility uses the
                    // full count. Example: 5 surveys give 3 rows and a visible section; 0 surveys
                    // hide it.
                    binding.rv1.models = it.take(3)
                    binding.llRw.isVisible = it.size > 0
                }

            // Asks for page 1 with size 1000, which loads the subscriptions in a single page.
            RxHttp.get("business/community/list-subscribe")
                .add("page", 1)
                .add("size", 1000)
                .toAwaitResponse<ListSubscribeEntity>()
                .awaitResult()
                .onSuccess {
                    binding.rv2.models = it.content
                    binding.llGz.setVisible()

                    // A non-empty list checks the first community, which triggers the onChecked
                    // listener. An empty list shows the empty view and hides the arrow and the
                    // "more" entry.
                    if (it.content.size > 0) {
                        binding.rv2.bindingAdapter.setChecked(0, true)
                        binding.llGzNull.setGone()
                        binding.llMore1.setVisible()
                    } else {
                        binding.llGzNull.setVisible()

                        binding.ivArrow.setGone()
                        binding.llMore1.setGone()
                    }
                }
        }
    }

    /**
     * Routes a hall survey by its string type; values other than "1" and "2" do nothing.
     */
    fun goTask(
        model: ListInvolvedSurveyModel,
    ) {
        if (model.type == "1") {
            launch(
                TaskActivity::class.java,
                this, null,
                "surveyId" to model.surveyId,
                "completeNum" to model.completeNum,
                "jf" to model.jf,
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString(),
            )
        } else if (model.type == "2") {
            lifecycleScope.launch {
                // The loading popup stays up for the whole password request and is dismissed
                // afterwards whether or not a password came back.
                val loadingPopup = showLoadingPopup(activity as AppCompatActivity)
                // saveAnswersUrl yields null on any request failure. In that case no web view
                // opens, and only its own error handler may have navigated.
                val password = saveAnswersUrl(model.surveyId, "HALL_SURVEY")

                if (password != null) {
                    // fill the password and uid placeholders of the survey link
                    var urlEdit = model.otherUrl
                        .replace("password=VALUE", "password=$password")
                        .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")

                    launch(
                        TaskWebViewActivity::class.java,
                        this@InterestFragment, null,
                        "hd" to urlEdit,
                        "surveyId" to model.surveyId,
                        "jf" to model.jf,
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name,
                        "referrerId" to "P10004",
                    )
                }

                loadingPopup.smartDismiss()
            }
        }
    }

    /**
     * Search-content counterpart of goTask. Here type is an Int, and jf is converted to a string
     * before it is passed on.
     */
    fun goTask1(
        model: SearchContent,
    ) {
        if (model.type == 1) {
            launch(
                CommunityTaskActivity::class.java,
                this, null,
                "surveyId" to model.surveyId,
                "communityId" to model.communityId,
                "completeNum" to model.completeNum,
                "jf" to model.jf.toString(),
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString(),
            )
        } else if (model.type == 2) {
            lifecycleScope.launch {

                val loadingPopup = showLoadingPopup(activity as AppCompatActivity)
                // The answer type sent to saveAnswersUrl selects the community survey variant; the
                // link placeholders are filled inline in the extras.
                val password = saveAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")

                if (password != null) {
                    launch(
                        CommunityTaskWebViewActivity::class.java,
                        this@InterestFragment, null,
                        "hd" to model.otherUrl
                            .replace("password=VALUE", "password=$password")
                            .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"),
                        "surveyId" to model.surveyId,
                        "jf" to model.jf.toString(),
                        "communityId" to model.communityId,
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name,
                        "referrerId" to "P10004",
                    )
                }

                loadingPopup.smartDismiss()
            }
        }
    }

    /**
     * Same flow as goTask, but it uses the community task screens, passes communityId and requests
     * a community-survey password.
     */
    fun goTask11(
        model: ListInvolvedSurveyModel,
    ) {
        if (model.type == "1") {
            launch(
                CommunityTaskActivity::class.java,
                this, null,
                "surveyId" to model.surveyId,
                "communityId" to model.communityId,
                "completeNum" to model.completeNum,
                "jf" to model.jf,
                "shareJf" to model.pwdJf.toString(),
                "sh" to model.isShenhe.toString(),
            )
        } else if (model.type == "2") {
            lifecycleScope.launch {
                val loadingPopup = showLoadingPopup(activity as AppCompatActivity)
                val password = saveAnswersUrl(model.surveyId, "COMMUNITY_SURVEY")

                if (password != null) {
                    var urlEdit = model.otherUrl
                        .replace("password=VALUE", "password=$password")
                        .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")

                    launch(
                        CommunityTaskWebViewActivity::class.java,
                        this@InterestFragment, null,
                        "hd" to urlEdit,
                        "surveyId" to model.surveyId,
                        "jf" to model.jf,
                        "communityId" to model.communityId,
                        "shareJf" to model.pwdJf.toString(),
                        "sh" to model.isShenhe.toString(),
                        "name" to model.name,
                        "referrerId" to "P10004",
                    )
                }

                loadingPopup.smartDismiss()
            }
        }
    }

    /**
     * Looks up the plan survey by id first and then uses the fetched content, not the passed
     * model, for every extra; only a fetched type of 2 leads anywhere.
     */
    fun goTask12(
        model: ListInvolvedSurveyModel,
    ) {
        lifecycleScope.launch {

            val loadingPopup = showLoadingPopup(context as AppCompatActivity)

            val content = RxHttp.get("/business/project/plan/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toAwaitResponse<SearchContent>()
                .tryAwait()

            // A null response, meaning the lookup failed, and any type other than 2 both end here
            // with just the popup dismissed.
            if (content != null && content.type == 2) {
                val password = saveAnswersUrl(content.surveyId, "HALL_PLAN_SURVEY")
                if (password != null) {
                    val urlEdit = content.otherUrl
                        .replace("password=VALUE", "password=$password")
                        .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                    // context is read again after the suspending calls; if the fragment has been
                    // detached meanwhile it is null and the launch is skipped.
                    context?.let {
                        launch(
                            TaskPlanWebViewActivity::class.java,
                            it, null,
                            "hd" to urlEdit,
                            "surveyId" to content.surveyId,
                            "jf" to content.jf.toString(),
                            "shareJf" to content.pwdJf.toString(),
                            "sh" to content.isShenhe.toString(),
                            "name" to content.name,
                            "referrerId" to "P10004",
                        )
                    }
                }
            }

            loadingPopup.smartDismiss()
        }
    }

    fun goTask2(
        model: ListInvolvedSurveyModel,
    ) {
        // Community counterpart of goTask12: a different lookup endpoint, a community plan
        // password type and a destination that also receives communityId.
        lifecycleScope.launch {
            val loadingPopup = showLoadingPopup(context as AppCompatActivity)

            val content = RxHttp.get("/business/community/project/survey/getPlanSurveyBySurveyId")
                .add("surveyId", model.surveyId)
                .toAwaitResponse<SearchContent>()
                .tryAwait()

            if (content != null && content.type == 2) {
                val password = saveAnswersUrl(content.surveyId, "COMMUNITY_PLAN_SURVEY")
                if (password != null) {
                    val urlEdit = content.otherUrl
                        .replace("password=VALUE", "password=$password")
                        .replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                    context?.let {
                        launch(
                            CommunityRecommendTaskWebViewActivity::class.java,
                            it, null,
                            "hd" to urlEdit,
                            "surveyId" to content.surveyId,
                            "jf" to content.jf.toString(),
                            "communityId" to content.communityId,
                            "shareJf" to content.pwdJf.toString(),
                            "sh" to content.isShenhe.toString(),
                            "name" to content.name,
                            "referrerId" to "P10004",
                        )
                    }
                }
            }

            loadingPopup.smartDismiss()
        }
    }

    /**
     * Returns the parsed entity, or null when the request fails, because tryAwait swallows the
     * error.
     */
    suspend fun getSubscribeCommunity() =
        RxHttp.get("/business/other/special/getSubscribeCommunity")
            .toAwaitResponse<GetSubscribeCommunityEntity>()
            .tryAwait()

    /**
     * Returns a ShareIntoEntity for the given type and survey id, or null on failure.
     */
    suspend fun getSurveyById(
        type: Int,
        surveyId: String,
    ) =
        RxHttp.get("/business/other/renwu/getSurveyById")
            .add("type", type)
            .add("surveyId", surveyId)
            .toAwaitResponse<ShareIntoEntity>()
            .tryAwait()

    /**
     * Registers an answer session for the survey, sending the platform, the device model and the
     * caller's type string. Callers use the returned string as the password in the survey link.
     * Any failure returns null.
     */
    suspend fun saveAnswersUrl(
        surveyId: String,
        type: String,
    ) =
        RxHttp.get("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getPhoneModel())
            .add("type", type)
            .toAwaitResponse<String>()
            .tryAwait {
                // The lambda receives the failure. For this one error code it also opens
                // TaskResultActivity for the survey with a fixed type marker; every other error
                // only yields null.
                if (getErrorCode(it) == 20062) {
                    launch(
                        TaskResultActivity::class.java,
                        this@InterestFragment, null,
                        "surveyId" to surveyId,
                        "type" to "已结束",
                    )
                }
            }
}
