/*
 * Shows a paged message list in a pull-to-refresh RecyclerView, fetched ten at a time from
 * business/message/list-message. The first load, refresh and reload request page 1 and replace the
 * rows. Load-more requests currentPage + 1 and appends; currentPage and totalPages change only
 * after a successful response. Tapping a row's content opens a screen chosen by its type and, if
 * the row is unread, marks it read on the server before changing readFlag locally. Tapping the
 * right view deletes the message on the server and then removes the row.
 */
package com.raltatec.wsq.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.FragmentNewsPlatformBinding
import com.raltatec.wsq.entity.NewsContent
import com.raltatec.wsq.entity.NewsEntity
import com.raltatec.wsq.task.TaskDetailsActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.await
import rxhttp.toClass

class PlatformFragment :
    BaseVmVbFragment<FragmentNewsPlatformBinding>() {
    private lateinit var adapter: PlatformAdapter
    /**
     * Starting list handed to the adapter; later code reads and changes rows through adapter.data.
     */
    private var newsList: MutableList<NewsContent> = mutableListOf()
    // 分页相关变量
    private var totalPages = 1
    /**
     * Last page loaded successfully; a failed request leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private var currentPage = 1

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = PlatformAdapter(
            layoutResId = R.layout.item_news_list,
            data = newsList
        )
        binding.recyclerView.adapter = adapter
        binding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        // 设置加载更多监听
        binding.smartRefreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
        // First load; the result arrives later in lifecycleScope, so setting up the click listener
        // below does not wait for it.
        getEventMessagesUrl(1)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    // 按页加载消息列表，第一页为刷新，其余为加载更多
    private fun getEventMessagesUrl(pageNum: Int) {
        lifecycleScope.launch {
            // runCatching turns network or parsing exceptions into a failed Result, so the refresh
            // or load-more animation is finished on both paths.
            val result = runCatching {
                RxHttp.get("business/message/list-message")
                    .add("page", pageNum)
                    .add("size", 10)
                    .toClass<NewsEntity>()
                    .await()
            }
            if (result.isSuccess) {
                val res = result.getOrThrow()
                // Page 1 always resets paging, whatever was loaded before.
                if (pageNum == 1) {
                    currentPage = 1
                    adapter.setList(res.content)
                    binding.smartRefreshLayout.finishRefresh()
                } else {
                    // Assumes pageNum is currentPage + 1, as onLoadMore requests it; for example,
                    // currentPage 2 asks for page 3 and becomes 3.
                    currentPage++
                    adapter.addData(res.content)
                    binding.smartRefreshLayout.finishLoadMore()
                }
                // The latest response's totalPages decides whether onLoadMore fetches again.
                totalPages = res.totalPages
            } else {
                if (pageNum == 1) {
                    // Passing false ends the animation in its failed state.
                    binding.smartRefreshLayout.finishRefresh(false)
                } else {
                    binding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
    }
    private fun onRefresh(it: RefreshLayout) {
        getEventMessagesUrl(1)
    }

    // 加载更多方法
    private fun onLoadMore(it: RefreshLayout) {
        // With currentPage 3 and totalPages 3, no request is sent and only the footer animation is
        // closed.
        if (currentPage < totalPages) {
            getEventMessagesUrl(currentPage + 1)
        } else {
            binding.smartRefreshLayout.finishLoadMore()

        }

    }
    // 消息列表适配器
    class PlatformAdapter(layoutResId: Int, data: MutableList<NewsContent>) :
        BaseQuickAdapter<NewsContent, BaseViewHolder>(layoutResId, data) {

        init {
            // Clicks on these two views go to the listener set in onInit.
            addChildClickViewIds(R.id.right, R.id.content)
        }
        override fun convert(holder: BaseViewHolder, item: NewsContent) {
            // A type other than "1", "2" or "3" loads no icon here.
            when(item.type){
                "1"->{
                    Glide.with(context)
                        .load(R.drawable.ic_news_o)
                        .into(holder.getView(R.id.icon))
                }
                "2"->{
                    Glide.with(context)
                        .load(R.drawable.ic_news_t)
                        .into(holder.getView(R.id.icon))
                }
                "3"->{
                    Glide.with(context)
                        .load(R.drawable.ic_news_tree)
                        .into(holder.getView(R.id.icon))
                }
            }
            holder.setText(R.id.title, item.title)
                .setText(R.id.content, item.content)
                .setText(R.id.time, item.createTime)
                .setVisible(R.id.status, item.readFlag == "0")
            val swipeMenuLayout: EasySwipeMenuLayout=holder.getView(R.id.swipe)
            // Swiping to reveal the delete view is allowed only once a row has readFlag "1".
            swipeMenuLayout.setCanLeftSwipe(item.readFlag == "1")
        }
    }

    // 子控件点击：删除消息或按类型跳转，并标记已读
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Position is the one reported by the click, used both to read the row and later to update
        // or remove it.
        val newData = adapter.data[position] as NewsContent
        when (view.id) {
            R.id.content -> {
                val intent = Intent()
                // 根据类型处理跳转逻辑
                when (newData.type) {
                    "1" -> {
                        // The whole row is passed to the details screen as a JSON string under
                        // "entity".
                        val param = arrayOf("entity" to Gson().toJson(newData))
                        activity?.launch<NewsDetailsActivity>(*param)
                    }
                    "2" -> {
                        val param = arrayOf("surveyId" to newData.url)
                        activity?.launch<TaskDetailsActivity>(*param)
                    }
                    "3" -> {
                        // The target URL is newData.url with the stored token (empty if none) and
                        // activityId appended as query parameters.
                        val param = arrayOf("hd" to newData.url + "&token=" + PrefsHelper.getString("token", "") + "&activityId=" + newData.activityId)
                        activity?.launch<WebViewActivity>(*param)
                    }
                }
                // Navigation has already started. Only unread rows are sent for marking, whatever
                // their type.
                if (newData.readFlag == "0") {
                    upDatePtMessageUrl(newData, position)
                }
            }
            R.id.right -> {
                // Deleting removes the row only after the server call succeeds; a failure shows
                // nothing.
                lifecycleScope.launch {
                    val res = runCatching {
                        RxHttp.get("business/message/delete-message")
                            .add("messageId", newData.messageId)
                            .toClass<String>()
                            .await()
                    }
                    if (res.isSuccess) {
                        ToastUtils.show("删除成功")
                        adapter.removeAt(position)
                    }
                }
            }
        }
    }
    /**
     * Public way to refetch page 1, replacing the list and resetting paging.
     */
    fun reload() {
        getEventMessagesUrl(1)
    }

    // 标记消息已读
    private fun upDatePtMessageUrl(newData: NewsContent, pos: Int) {
        lifecycleScope.launch {
            val res = runCatching {
                RxHttp.get("business/message/update-message")
                    .add("messageId", newData.messageId)
                    .toClass<String>()
                    .await()
            }
            if (res.isSuccess) {
                (adapter.data[pos] as NewsContent).readFlag = "1"
                adapter.notifyItemChanged(pos)
            }
        }
    }
    companion object{
        /**
         * One fragment is created when the companion is initialized; getInstance returns that same
         * object every time.
         */
        private var instance: PlatformFragment = PlatformFragment()

        fun getInstance(): PlatformFragment {
            return instance
        }
    }
}
