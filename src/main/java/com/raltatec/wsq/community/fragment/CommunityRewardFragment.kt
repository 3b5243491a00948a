/*
 * Shows one community's reward summary and the user's point records in a single coroutine that
 * runs two requests one after the other. The first request fills the percentage progress and the
 * point total. The second request fills RewardAdapter with up to 100 records from page 1, with no
 * further paging. Each request fails on its own: getOrNull skips only its own part of the screen,
 * and the second request still runs after the first one fails.
 */
package com.raltatec.wsq.community.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragCommunityRewardBinding
import com.raltatec.wsq.entity.ListUserIntegralContent
import com.raltatec.wsq.entity.ListUserIntegralEntity
import com.raltatec.wsq.entity.RewardStatisticsEntity
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class CommunityRewardFragment : BaseVmVbFragment<FragCommunityRewardBinding>() {

    //社区id
    private val communityId by lazy { arguments?.getLong("communityId", 0) }

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is local, so only this coroutine can update it after onInit.
        val adapter = RewardAdapter(R.layout.item_reward)
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch {

            val r =
                RxHttp
                    .postJson("business/community/user/reward-statistics")
                    .add("communityId", communityId)
                    .toAwait<RewardStatisticsEntity>()
                    .runCatching { await() }
                    .getOrNull()
            // A failed statistics request leaves the progress bar and the text views as they are
            // in the layout.
            r?.let {
                binding.progressView.setProgress(it.surveyPercentage)
                binding.tvPercentage.text = "${it.surveyPercentage}%"
                binding.tvIntegral.text = it.integerCount
            }

            // Page 1 with size 100 is the only request made, so any records beyond the first 100
            // are never loaded.
            val a =
                RxHttp
                    .postJson("business/community/user/list-user-integral")
                    .add("communityId", communityId)
                    .add("page", 1)
                    .add("size", 100)
                    .toAwait<ListUserIntegralEntity>()
                    .runCatching { await() }
                    .getOrNull()
            a?.let {
                adapter.setList(it.content)
                // INVISIBLE keeps the header's space in the layout while hiding it when the list
                // is empty.
                binding.tvLl.visibility =
                    if (adapter.data.size == 0) View.INVISIBLE else View.VISIBLE
                adapter.setEmptyView(R.layout.view_empty)
            }

        }
    }

    class RewardAdapter(layoutResId: Int) :
        BaseQuickAdapter<ListUserIntegralContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: ListUserIntegralContent) {
            holder
                .setText(R.id.title, item.title)
                .setText(R.id.content, item.content)
                .setText(R.id.status, "+${item.integral}积分")
                .setText(R.id.time, item.createTime.split(" ")[0].replace("-", "."))
        }
    }
}
