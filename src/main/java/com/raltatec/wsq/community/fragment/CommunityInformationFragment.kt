/*
 * Shows a paged list of articles for one community, with pull-to-refresh and load-more. The first
 * load and both gestures all go through getData. It posts the page number and community id, then
 * either replaces the list for page 1 or appends for later pages. It also updates the currentPage
 * and totalPages counters that decide whether load-more makes another request. TaskAdapter draws
 * each item by its type code, and the click handler opens type 1 items as articles and other items
 * as reports, with a subscription and verification check on 行业 reports.
 */
package com.raltatec.wsq.community.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.community.WSReportActivity
import com.raltatec.wsq.community.userSubscribeStatus
import com.raltatec.wsq.databinding.FragCommunity1Binding
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.entity.InformationEntity
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.PopCommunityVerification
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.text.SimpleDateFormat
import java.util.Date

class CommunityInformationFragment : BaseVmVbFragment<FragCommunity1Binding>() {

    /**
     * Shared by the load-more listener and getData. currentPage advances only after a successful
     * append and goes back to 1 on refresh, while totalPages is overwritten by every successful
     * response.
     */
    private var totalPages: Int = 1
    private var currentPage: Int = 1

    //社区id
    private val communityId by lazy { arguments?.getLong("communityId", 0) }

    //类型，行业，品牌
    private val type: String? by lazy { arguments?.getString("type") }
    /**
     * Passed to the verification popup. It is null when there are no arguments or the key is
     * missing.
     */
    private val name: String? by lazy { arguments?.getString("name") }

    /**
     * Lazy, so the type argument is read once when the adapter is first used. A missing type
     * becomes an empty string, which the adapter treats as any type other than 行业.
     */
    private val adapter by lazy { TaskAdapter(R.layout.item_information, type ?: "") }

    /**
     * type is fixed at construction and only chooses the label text for type 1 items.
     */
    class TaskAdapter(layoutResId: Int, var type: String) :
        BaseQuickAdapter<InformationContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: InformationContent) {
            Glide.with(context)
                .load(item.thumb)
                .into(holder.getView<ImageView>(R.id.img))
            // For items that are not type 1, num shows how long ago createTime was. createTime
            // must match yyyy-MM-dd HH:mm:ss, or parse throws while the row is being bound.
            holder
                .setText(R.id.title, item.title)
                .setText(
                    R.id.type,
                    if (item.type == 1) {
                        if (type == "行业") "行业资讯" else "品牌资讯"
                    } else "玩数报告"
                )
                .setBackgroundResource(
                    R.id.ll_type,
                    if (item.type == 1) 2131623951 else 2131623966
                )
                .setText(
                    R.id.num,
                    if (item.type == 1) "查看${item.readSize}" else
                        MediaFileUtils.formatTimeAgo(
                            Date(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                                    item.createTime
                                ).time
                            )
                        )
                )
            // Both branches are needed because recycled holders keep their previous visibility.
            // Type 1 items hide the badge and the count, and every other type shows them.
            if (item.type == 1) {
                holder.setGone(R.id.ll_type, true)
                holder.setGone(R.id.num, true)
            } else {
                holder.setGone(R.id.ll_type, false)
                holder.setGone(R.id.num, false)
            }
        }

    }

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            getData(1)
        }
        // With totalPages 3, the first pull loads page 2 and the second loads page 3, which sets
        // currentPage to 3. A third pull then finds 3 < 3 false and only stops the loading
        // indicator.
        binding.refreshLayout.setOnLoadMoreListener {
            if (currentPage < totalPages) {
                getData(currentPage + 1)
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }
        // This is the first load. It shares the page 1 path with refresh, so it ends by calling
        // finishRefresh.
        getData(1)

        adapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as InformationContent
            if (entity.type == 1)
                startActivity(
                    Intent(
                        activity,
                        InformationActivity::class.java
                    ).putExtra("entity", Gson().toJson(entity))
                        .putExtra("type", type)
                )
            else {
                // Only the 行业 list applies this check. For example, a null userSubscribeStatus
                // makes both isPersonal != "2" and isExpert != "2" true, so the popup is shown
                // instead of the report. For other list types the report opens directly.
                if (type == "行业" &&
                    (userSubscribeStatus?.isSubscribe == "N" ||
                            SharedLiveData.instance.userInfo.value?.userAuth?.isShiming == "N" ||
                            (userSubscribeStatus?.isPersonal != "2" &&
                                    userSubscribeStatus?.isExpert != "2"))
                )
                    XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .asCustom(
                            PopCommunityVerification(
                                context = activity as AppCompatActivity,
                                name = name,
                                communityId = communityId,
                                subscribeStatus = userSubscribeStatus
                            )
                        )
                        .show()
                else
                    startActivity(
                        Intent(
                            activity,
                            WSReportActivity::class.java
                        ).putExtra("entity", Gson().toJson(entity))
                    )
            }
        }
    }

    /**
     * A page number of 1 means replace the list, and any other number means append to it. The
     * refresh layout indicator is always closed on that same path, so it never stays spinning.
     */
    private fun getData(page: Int) {
        lifecycleScope.launch {
            val informationEntity = RxHttp
                .postJson("business/community/article/list-article")
                .add("page", page)
                .add("size", 10)
                .add("communityId", communityId)
                .toAwait<InformationEntity>()
                .runCatching { await() }
                .getOrElse {
                    // On failure the counters and the list are left unchanged, so the same page
                    // can be requested again.
                    if (page == 1) binding.refreshLayout.finishRefresh()
                    else binding.refreshLayout.finishLoadMore()
                    return@launch
                }
            if (page == 1) {
                // A refresh restarts paging, so later load-more requests count up from page 2
                // again.
                currentPage = 1
                adapter.setList(informationEntity.content)
                binding.refreshLayout.finishRefresh()
            } else {
                // This relies on page having been currentPage + 1, as the load-more listener
                // ensures.
                currentPage++
                adapter.addData(informationEntity.content)
                binding.refreshLayout.finishLoadMore()
            }
            totalPages = informationEntity.totalPages
            // This is set only after data arrives, so the empty view does not show before the
            // first response.
            adapter.setEmptyView(R.layout.view_empty)
        }
    }
}
