/*
 * Shows one community's HdContent items as a paged list, ten per page, fetched from a POST
 * endpoint. Pull-to-refresh reloads page 1, and load-more asks for the next page until totalPages
 * is reached. currentPage and totalPages are shared by loadData and onLoadMore, and currentPage
 * moves forward only after a page loads successfully. Tapping a registered child view either shows
 * a verification popup, when type is "行业" and the user does not pass the checks, or opens
 * WebViewActivity with the stored token, activity id and community id.
 */
package com.raltatec.wsq.community.fragment

import app.launch.launch
import com.raltatec.wsq.utils.ResponseParser
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.userSubscribeStatus
import com.raltatec.wsq.databinding.FragCommunity1Binding
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.HdEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PopCommunityVerification
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class CommunityWsHdFragment : BaseVmVbFragment<FragCommunity1Binding>() {
    /**
     * Null when the fragment has no arguments and 0 when the key is missing; either value is sent
     * in the request and put into the web URL as it is.
     */
    private val communityId by lazy { arguments?.getLong("communityId", 0) }

    private val adapter by lazy { TaskAdapter(R.layout.item_community_hd) }

    /**
     * Starts at 1, so load-more before any response finds 1 < 1 false and only ends the indicator.
     */
    private var totalPages = 1
    private var currentPage = 1

    private val type by lazy { arguments?.getString("type") }

    private val name by lazy { arguments?.getString("name") }

    override fun onInit(savedInstanceState: Bundle?) {

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // The first page is requested at once, without waiting for a pull.
        loadData(1)

        // Only taps on these view ids reach onItemClick; taps elsewhere in an item are ignored.
        adapter.addChildClickViewIds(2131231604, R.id.iv_photo)
        adapter.setOnItemChildClickListener { ada, view, position ->
            onItemClick(ada, view, position)
        }
    }

    private fun onRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        loadData(1)
    }

    /**
     * For example, with currentPage 2 and totalPages 3 this asks for page 3; with 3 of 3 it ends
     * load-more without a request.
     */
    private fun onLoadMore(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // 页码在加载成功后才递增
        if (currentPage < totalPages) {
            loadData(currentPage + 1)
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun onItemClick(ada: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppUtils.trackEvent(activity as AppCompatActivity, "CHE_0026")
        if (type == "行业") {
            var verified = false
            // A null status passes this check and the next one, but then fails the "2" test, so a
            // missing status always leads to the popup.
            if (userSubscribeStatus?.isSubscribe != "N") {
                val user = SharedLiveData.instance.userInfo.value
                if (user?.userAuth?.isShiming != "N") {
                    verified = userSubscribeStatus?.isPersonal == "2" || userSubscribeStatus?.isExpert == "2"
                }
            }

            // 未订阅、未实名或未完成个人/专家认证时先弹出社区认证
            if (!verified) {
                com.lxj.xpopup.XPopup.Builder(activity)
                    .animationDuration(0)
                    .asCustom(
                        PopCommunityVerification(
                            activity as AppCompatActivity,
                            name,
                            communityId,
                            userSubscribeStatus
                        )
                    )
                    .show()

                return
            }
        }

        // position indexes the adapter's current data, so the item is read at click time.
        val content = ada.data[position] as HdContent

        // The token is read from prefs on each click, so a changed token takes effect without
        // rebuilding the list.
        launch(
            WebViewActivity::class.java, this, null,
            "hd" to "${content.url}&token=${
                PrefsHelper.getString(
                    "token", ""
                )
            }&activityId=${content.id}&communityId=${communityId}",
            "activityId" to content.id.toString(),
            "communityId" to communityId.toString()
        )
    }

    /**
     * Needed because typeOf(...).javaType is marked experimental.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun loadData(num: Int) {
        // The request runs in the fragment's lifecycleScope and is cancelled with that lifecycle.
        lifecycleScope.launch {
            val request = RxHttp
                    .postJson("business/community/activity/list-activity")
                    .add("page", num)
                    .add("size", 10)
                    .add("communityId", communityId)
                              .toAwait(ResponseParser<HdEntity>(typeOf<HdEntity>().javaType))

            // On a network or parse failure the list and page counters stay as they were, and the
            // refresh or load-more indicator is ended as failed.
            val result = runCatching { request.await() }

            if (result.isSuccess) {
                val data = result.getOrThrow()
                // Page 1 replaces the list and resets the counter. Other pages append and
                // increment, which matches num only because onLoadMore always passes currentPage +
                // 1.
                if (num == 1) {
                    currentPage = 1
                    adapter.setList(data.content)
                    binding.refreshLayout.finishRefresh()
                } else {
                    currentPage++
                    adapter.addData(data.content)
                    binding.refreshLayout.finishLoadMore()
                }
                // Read from every response, so the page limit follows the server if it changes
                // between pages.
                totalPages = data.totalPages
                // Set only after a successful load, so a failed first request never installs the
                // empty layout.
                adapter.setEmptyView(R.layout.null_view)
            } else {
                // Passing false ends the indicator in its failed state.
                if (num == 1) binding.refreshLayout.finishRefresh(false)
                else binding.refreshLayout.finishLoadMore(false)
            }
        }
    }

    /**
     * Fills each row with the title, the end-time text, the image loaded by Glide and a status
     * label.
     */
    class TaskAdapter(layoutResId: Int) : BaseQuickAdapter<HdContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: HdContent) {
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, "报名截止时间：" + item.endTime.split(" ")[0].replace("-", "."))

            com.bumptech.glide.Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.iv_photo))
            // Statuses other than 0, 1 and 2 leave the label as the recycled view last had it.
            when (item.status) {
                0 -> {
                    holder.setText(R.id.iv_state, "预热期").setTextColor(
                        R.id.iv_state,
                        Color.parseColor("#ffffff")
                    ).setBackgroundResource(R.id.iv_state, R.drawable.ic_community_hd_0)
                }

                1 -> {
                    holder.setText(R.id.iv_state, "进行中")
                        .setTextColor(R.id.iv_state, Color.parseColor("#ffffff"))
                }

                2 -> {
                    holder.setText(R.id.iv_state, "已关闭").setTextColor(
                        R.id.iv_state,
                        Color.parseColor("#FF9B9B9B")
                    ).setBackgroundResource(R.id.iv_state, R.drawable.ic_community_hd_2)
                }
            }
        }
    }

}
