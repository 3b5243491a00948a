/*
 * Shows a community's recommended tasks in two lists. recyclerView uses TaskAdapter, while
 * recyclerView2 is built with the brv setup block and binds SearchContent rows that each carry a
 * live countdown. Countdowns are kept in timers and endTimes, both keyed by adapter position, and
 * each item view's tag holds the timer last attached to it so a recycled view can stop it. Resume
 * and pull-to-refresh both run fetchSummary and then fetchPage(1) in lifecycleScope, and load-more
 * asks for the next page only while currentPage is below pageCount.
 */
package com.raltatec.wsq.community.fragment

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.task.CommunityRecommendTaskDetailsActivity
import com.raltatec.wsq.databinding.FragCommunityRecommendBinding
import com.raltatec.wsq.databinding.ItemCommunitySearchTimeTaskBinding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ifNotNullElse
import app.launch.launch
import kotlinx.coroutines.launch

/**
 * 社区推荐任务
 */
class CommunityRecommendTaskFragment : BaseVmVbFragment<FragCommunityRecommendBinding>() {


    /** 页码数 */
    private var pageCount = 1

    /** 当前页码 */
    private var currentPage = 1


    private val communityId: Long? by lazy {
        // Null when the fragment has no arguments; 0 when the arguments lack the key.
        arguments?.getLong("communityId", 0)
    }

    /** 适配器 */
    private val adapter by lazy {
        TaskAdapter(R.layout.item_community_recommend_task)
    }


    override fun onInit(savedInstanceState: Bundle?) {

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter


        binding.recyclerView2.linear().setup {

            addType<SearchContent>(R.layout.item_community_search_time_task)

            onBind {

                val binding = getBinding<ItemCommunitySearchTimeTaskBinding>()
                val model = getModel<SearchContent>()

                binding.title.text = model.name
                binding.des.text = "任务截止时间：${AppUtils.formatTime(model.endTimeTimestamp)}"
                binding.jiangliValue.text = "+${model.jf}"

                // jixuButton 为 0 时半透明显示
                binding.clRoot.alpha = if (model.jixuButton == 0) {
                    0.5f
                } else {
                    1f
                }

                // 取消该视图上次绑定的倒计时以及该位置原有的倒计时
                (binding.root.getTag(R.id.item_root) as? CountDownTimer)?.cancel()
                timers.remove(layoutPosition)?.cancel()

                // 该位置尚未创建倒计时
                if (timers[layoutPosition] == null) {

                    // surplusSecond is in seconds, so 90 becomes a 90000 ms countdown. A timer is
                    // created each time a position is bound, running to the end fixed at its first bind.
                    model.surplusSecond.ifNotNullElse({
                        // getOrPut keeps the first end time for each position, so rebinding 30 s
                        // later starts a 60000 ms countdown; once that end has passed,
                        // coerceAtLeast gives a 0 ms timer instead of a negative one.
                        val end = endTimes.getOrPut(layoutPosition) { System.currentTimeMillis() + it.toLong() * 1000 }
                        val countDown = TaskCountdownTimer(binding, (end - System.currentTimeMillis()).coerceAtLeast(0))
                        // start() returns the timer itself, so the running instance is what gets
                        // stored.
                        timers[layoutPosition] = countDown.start()
                    }, {

                        // Without a remaining time, a placeholder still fills the slot for this
                        // position.
                        timers[layoutPosition] = PlaceholderCountdownTimer()
                    })
                }
                // Putting the timer on the view lets the next bind of this recycled view cancel it
                // through the tag before the view shows another position.
                binding.root.setTag(R.id.item_root, timers[layoutPosition])
            }

            // 搜索项目点击事件
            onClick(R.id.item_root) {
                AppUtils.reportEvent(activity as AppCompatActivity, "CHE_0025")
                // Opens the details screen with the bound model serialized by Gson under the key
                // entity.
                launch<CommunityRecommendTaskDetailsActivity>(
                    "entity" to Gson().toJson(getModel<Any>())
                )
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            // fetchPage(1) starts only after fetchSummary returns, since both run in one
            // coroutine.
            lifecycleScope.launch {
                fetchSummary()
                fetchPage(1)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // With both counters still at 1, the check fails and the footer is closed at once.
            if (currentPage < pageCount) {
                lifecycleScope.launch {
                    fetchPage(currentPage + 1)
                }
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }



        // Follows the same path as the recyclerView2 click, but takes the item from the adapter's
        // data list at the clicked position.
        adapter.setOnItemClickListener { ada, _, position ->

            AppUtils.reportEvent(activity as AppCompatActivity, "CHE_0025")

            // 跳转界面
            launch<CommunityRecommendTaskDetailsActivity>(
                "entity" to Gson().toJson(ada.data[position])
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the details screen reloads page 1; the
        // coroutine is cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            fetchSummary()
            fetchPage(1)
        }
    }


    private suspend fun fetchSummary() {



    }

    private suspend fun fetchPage(page: Int) {

    }





    /**
     * 适配器
     */
    class TaskAdapter(layoutResId: Int) :
        BaseQuickAdapter<SearchContent, BaseViewHolder>(layoutResId) {

        /**
         * Fills the same title, deadline, reward and dimming as recyclerView2 rows, but without a
         * countdown.
         */
        override fun convert(holder: BaseViewHolder, item: SearchContent) {
            holder.setText(R.id.title, item.name)
                .setText(R.id.des, "任务截止时间：${AppUtils.formatTime(item.endTimeTimestamp)}")
                .setText(R.id.jiangliValue, "+${item.jf}")

            // jixuButton 为 0 时半透明显示
            holder.getView<ConstraintLayout>(R.id.cl_root).alpha = if (item.jixuButton == 0) {
                0.5f
            } else {
                1f
            }
        }
    }

    /** 键：位置，值：倒计时 */
    val timers = mutableMapOf<Int, CountDownTimer>()

    /** 键：位置，值：倒计时结束的时刻 */
    private val endTimes = mutableMapOf<Int, Long>()

}
