/*
 * Shows a community's survey tasks as a paged list with pull-to-refresh and load-more, and opens a
 * task's detail screen when one is tapped. Resume and refresh both request page 1. Load-more
 * requests the next page only while page is below totalPages. The success branch of loadData
 * replaces or appends the adapter data and updates both counters, which the next load-more depends
 * on. A tap first fetches the survey through getSurveyById and reports a click event. For "行业"
 * communities it may then stop at a verification popup; otherwise it starts one of two detail
 * activities, passing the item as JSON.
 */
package com.raltatec.wsq.community.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.userSubscribeStatus
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.databinding.FragCommunity1Binding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.SearchEntity
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PopCommunityVerification
import app.launch.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.lxj.xpopup.XPopup

class CommunityTaskFragment : BaseVmVbFragment<FragCommunity1Binding>() {

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // 设置刷新回调
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

    }

    /**
     * The list reloads from page 1 on every resume, so returning from a detail screen refreshes it
     * and drops any pages already loaded by load-more.
     */
    override fun onResume() {
        super.onResume()
        loadData(page = 1)
    }

    class TaskAdapter constructor(
        @LayoutRes layoutResId: Int,
    ) :
        BaseQuickAdapter<SearchContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: SearchContent) {
            // The deadline shows only the part of endTime before its first space, with dashes
            // turned into dots, so "a-b-c d" is shown as "a.b.c".
            holder.setText(R.id.tv_task_name, item.name)
                .setText(
                    R.id.tv_task_time,
                    "任务截止时间：" + item.endTime.split(" ")[0].replace("-", ".")
                )
                .setText(R.id.tv_score, "+${item.jf}")
            // Items with jixuButton 0 are only dimmed to half opacity; they can still be clicked.
            holder.getView<ConstraintLayout>(R.id.cons).alpha = if(item.jixuButton==0)0.5f else 1f
        }
    }

    /**
     * This is null when the fragment has no arguments and 0 when the key is missing; either value
     * is still sent with the list request.
     */
    private val communityId by lazy { arguments?.getLong("communityId", 0L) }

    /**
     * Compared with "行业" in onItemClick to decide whether the verification check applies.
     */
    private val type by lazy { arguments?.getString("type") }

    private val name by lazy { arguments?.getString("name") }

    /**
     * page is the last page loaded successfully and totalPages comes from the latest response;
     * both start at 1, so load-more does nothing until a response arrives.
     */
    private var totalPages = 1
    private var page = 1

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(page = 1);
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // With page 2 and totalPages 3, this loads page 3; with page 3, it only ends the load-more
        // indicator without a request.
        if (page < totalPages)
            loadData(page = page + 1)
        else
            binding.refreshLayout.finishLoadMore()
    }

    private val adapter: TaskAdapter by lazy {
        TaskAdapter(
            R.layout.item_task
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadData(page: Int) {
        lifecycleScope.launch {
            // On a failed request the list and page counter stay as they were, and the refresh
            // or load-more indicator is ended as failed.
            runCatching {
                RxHttp.postJson("/business/v2/community/renwu/list-survey")
                    .add("page", page)
                    .add("size", 10)
                    .add("communityId", communityId)
                    .toAwait(ResponseParser<SearchEntity>(typeOf<SearchEntity>().javaType))
                    .await()
            }.onSuccess {
                // Here page is the parameter. The field is incremented rather than assigned, which
                // matches only because load-more always asks for page + 1.
                if (page == 1){
                    this@CommunityTaskFragment.page=1
                    adapter.setList(it.content)
                    binding.refreshLayout.finishRefresh()
                }else{
                    this@CommunityTaskFragment.page += 1
                    adapter.addData(it.content)
                    binding.refreshLayout.finishLoadMore()
                }

                totalPages = it.totalPages

                // The empty view is set only after a successful response, so it doesn't show while
                // the first request is pending.
                adapter.setEmptyView(R.layout.view_empty)
            }.onFailure {
                if (page == 1) binding.refreshLayout.finishRefresh(false)
                else binding.refreshLayout.finishLoadMore(false)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getSurveyById(type: Int, surveyId: String?): ShareIntoEntity? {
        // tryAwait returns null instead of throwing when the request or parsing fails, which
        // onItemClick treats as "do nothing".
        return RxHttp.postJson("/business/other/renwu/getSurveyById")
            .add("type", type)
            .add("surveyId", surveyId)
            .toAwait(ResponseParser<ShareIntoEntity>(typeOf<ShareIntoEntity>().javaType))
            .tryAwait()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppUtils.onEvent(activity as AppCompatActivity,"CHE_0025")
        // The item is captured before the coroutine starts, but navigation later reads
        // adapter.data[position] again, which may differ if the list reloaded in between.
        val entryEntity: SearchContent = adapter.data[position] as SearchContent
        lifecycleScope.launch {
            val popStatus = AppUtils.showLoading(activity as AppCompatActivity)
            val shareIntoEntity = getSurveyById(2, entryEntity.surveyId)
            // The loading popup is dismissed before the null check, so it closes whether or not
            // the survey was fetched.
            popStatus.dismiss()
            if (shareIntoEntity != null) {

                // A JSONException here is only printed, so a failed event report never blocks
                // navigation; communityId is narrowed from Long to Int.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("community_id", communityId?.toInt())
                    jsonObject.put("btn_id", "B30003")
                    jsonObject.put("page_id", "P40002")
                    jsonObject.put("survey_id", entryEntity.surveyId)
                    AppUtils.reportEvent(jsonObject, method = "click_commudetail_tasklist")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (type == "行业") {
                    val subscribeStatus = userSubscribeStatus
                    val isShiming = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
                    // To pass, isSubscribe and isShiming must not be "N", and isPersonal or
                    // isExpert must be "2". A null subscribeStatus always fails the last test and
                    // shows the popup.
                    if (!(subscribeStatus?.isSubscribe != "N" && isShiming != "N" && (subscribeStatus?.isPersonal == "2" || subscribeStatus?.isExpert == "2"))) {
                        XPopup.Builder(activity)
                            .animationDuration(0)
                            .asCustom(
                                PopCommunityVerification(
                                    activity as AppCompatActivity,
                                    name,
                                    communityId,
                                    userSubscribeStatus
                                )
                            ).show()
                        // Returning here skips navigation, so the user stays on the list behind
                        // the popup.
                        return@launch
                    }
                }

                // communitySurveyType "1" opens CommunityTaskDetailsActivity and any other value
                // opens the recommend variant; both receive the item's JSON under "entity".
                if (entryEntity.communitySurveyType == "1") {
                    launch(
                        CommunityTaskDetailsActivity::class.java,
                        this@CommunityTaskFragment,
                        null,
                        *arrayOf("entity" to Gson().toJson(adapter.data[position]))
                    );
                } else {
                    launch(
                        CommunityRecommendTaskDetailsActivity::class.java,
                        this@CommunityTaskFragment,
                        null,
                        *arrayOf("entity" to Gson().toJson(adapter.data[position]))
                    )
                };
            }
        }


    }
}
