/*
 * Shows a paged list of event messages from the server, with pull-to-refresh, load-more,
 * swipe-to-delete and tap-to-open. loadPage fetches ten items at a time and either replaces the
 * adapter data (page 1) or appends to it, updating the page and totalPages counters that the
 * load-more listener checks. Tapping an item's content opens NewsDetailsActivity with the item as
 * JSON and, if it is unread, markAsRead sets its flag locally once the server call succeeds.
 * Network calls run in lifecycleScope, and failures only end the refresh or load-more indicator.
 */
package com.raltatec.wsq.news

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragmentNewsNotifyBinding
import com.raltatec.wsq.entity.NewsContent
import com.raltatec.wsq.entity.NewsEntity
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class NotifyFragment : BaseVmVbFragment<FragmentNewsNotifyBinding>() {
    companion object{
        /**
         * Created once, when the companion is first accessed, and shared by every caller of
         * instance.
         */
        var instance=NotifyFragment()
    }
    lateinit var adapter: NotifyAdapter
    /**
     * The adapter is built on this list, so adapter edits change it too.
     */
    var items = mutableListOf<NewsContent>()
    /**
     * Comes from the last successful response, and stays 1 until one arrives.
     */
    var totalPages = 1
    /**
     * The last page that loaded successfully, not the last page requested.
     */
    var page = 1
    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager=LinearLayoutManager(activity)
        adapter= NotifyAdapter(R.layout.item_notify,items)
        binding.recyclerView.adapter=adapter
       binding.smartRefreshLayout.setOnRefreshListener{
           loadPage(1)
       }
        binding.smartRefreshLayout.setOnLoadMoreListener{
            // With page 2 and totalPages 3 this requests page 3, while with page 3 it just closes
            // the footer.
            if (page<totalPages){
                // the page counter itself is advanced once the next page has loaded
                loadPage(page + 1)
            }else{
                binding.smartRefreshLayout.finishLoadMore()
            }
        }
        loadPage(1)
        adapter.setOnItemChildClickListener { adapter,view,position->
            val item = adapter.data[position] as NewsContent
            // right is the swipe menu's delete view and content is the row body, matching the ids
            // registered in NotifyAdapter.
            if (view.id==R.id.right){
                //删除
                lifecycleScope.launch {
                    kotlin.runCatching {
                        RxHttp.get("business/message/delete-event-message")
                            .add("messageId",item.messageId)
                            .toClass<String>()
                            .await()
                    }.onSuccess {
                        ToastUtils.show("删除成功")
                        // Removes the position captured when the click happened.
                        adapter.removeAt(position)
                    }.onFailure {

                    }
                }
            }else if (view.id==R.id.content){
                // The item is passed as a JSON string under the "entity" key.
                val entity = Gson().toJson(item)
                activity?.let {
                    val intent = Intent(it, NewsDetailsActivity::class.java)
                    intent.putExtra("entity", entity)
                    it.startActivity(intent)
                }
                if (item.readFlag=="0"){
                    //当前消息是未读
                    markAsRead(item,position)
                }
            }

        }
    }

    fun refresh(){
        loadPage(1)
    }

    fun markAsRead(item:NewsContent,position:Int){
        lifecycleScope.launch {
            kotlin.runCatching {
                RxHttp.get("business/message/update-event-message")
                    .add("messageId",item.messageId)
                    .toClass<String>()
                    .await()
            }.onSuccess {
                // Edits the item in place at the position captured on click, then redraws only
                // that row.
                val get = adapter.data.get(position)
                get.readFlag="1"
                adapter.notifyItemChanged(position)
            }.onFailure {
            }
        }
    }

    /**
     * The parameter shadows the field, so the field is reached through this@NotifyFragment.
     */
    fun loadPage(page:Int){
        lifecycleScope.launch {
            kotlin.runCatching {
                RxHttp.get("business/message/get-event-message")
                    .add("page",page)
                    .add("size",10)
                    .toClass<NewsEntity>()
                    .await()
            }.onSuccess {
                //成功
                if (page==1){
                    this@NotifyFragment.page=1
                    adapter.setList(it.content)
                    binding.smartRefreshLayout.finishRefresh()
                }else{
                    // Adds one to the counter instead of copying the requested page, so it stays
                    // correct only while pages load in order.
                    ++this@NotifyFragment.page
                    adapter.addData(it.content)
                    binding.smartRefreshLayout.finishLoadMore()
                }
                // A totalPages of 0 means the server has no messages.
                if (it.totalPages==0){
                    adapter.setEmptyView(R.layout.layout_adapter_empty)
                }
                totalPages=it.totalPages
            }.onFailure {
                // Passing false marks the refresh or load as failed, and page stays unchanged so
                // the next load-more asks for the same page again.
                if (page==1){
                    binding.smartRefreshLayout.finishRefresh(false)
                }else{
                    binding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
    }
    class NotifyAdapter(layoutId:Int,list:MutableList<NewsContent>)
        :BaseQuickAdapter<NewsContent, BaseViewHolder>(layoutId,list){
        init {
            // Only these two views send clicks to the fragment's child-click listener.
            addChildClickViewIds(R.id.right,R.id.content)
        }

        override fun convert(holder: BaseViewHolder, item: NewsContent) {
            Glide.with(context).load(R.mipmap.icon_mine_head1).into(holder.getView<ImageView>(R.id.head))
            holder.setText(R.id.title,item.title).setText(2131232049,item.content).setText(R.id.time,item.createTime)
            // The unread marker is shown only while readFlag is "0".
            holder.setVisible(R.id.read,item.readFlag=="0")
            // Right swipe, which reveals the delete view, is enabled only for items with readFlag
            // "1", so unread items cannot be deleted.
            holder.getView<EasySwipeMenuLayout>(R.id.easySwipe).setCanRightSwipe(item.readFlag=="1")
        }
    }
}
