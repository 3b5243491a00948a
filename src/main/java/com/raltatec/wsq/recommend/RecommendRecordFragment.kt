/*
 * Lists the user's invite records page by page, ten per request, in a RecyclerView inside a
 * pull-to-refresh layout. The first load and every refresh request page 1 and replace the list.
 * Load-more requests currentPage+1 and appends the results, and it stops once currentPage reaches
 * the totalPages from the last response. Each row shows the verification status, the phone number
 * or a deregistered label, and the date part of createTime. Umeng page start and end are reported
 * on resume and pause.
 */
package com.raltatec.wsq.recommend

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragmentRecommendRecordBinding
import com.raltatec.wsq.entity.InviteContent
import com.raltatec.wsq.entity.InviteEntity
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class RecommendRecordFragment : BaseVmVbFragment<FragmentRecommendRecordBinding>() {

    private lateinit var adapter:NotifyAdapter
    /**
     * Starts at 1, so load-more does nothing until a response reports more pages. currentPage is
     * the last page shown.
     */
    private var totalPages = 1
    private var currentPage = 1

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = NotifyAdapter(R.layout.item_recommend_recordl)
        binding.recyclerView.adapter=adapter

        binding.refreshLayout.setOnRefreshListener(::refreshData)
        binding.refreshLayout.setOnLoadMoreListener(::loadMoreData)
        fetchData(1)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("邀请记录")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("邀请记录")
    }

    private fun refreshData(refreshLayout: RefreshLayout) {
        fetchData(1)
    }

    private fun loadMoreData(refreshLayout: RefreshLayout) {
        // Example: after page 1 with totalPages 3, load-more fetches page 2, then page 3, and
        // after that only ends the load-more animation.
        if (currentPage < totalPages) {
            fetchData(currentPage+1)
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    fun fetchData(pageIndex:Int){
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            // runCatching turns network or parsing errors into a failed Result instead of throwing
            // inside the coroutine.
            val uiste= runCatching {
                RxHttp.postJson("business/account/list-user-invite")
                    .add("page",pageIndex)
                    .add("size", 10)
                    .toAwait<InviteEntity>()
                    .await()
            }
            if(uiste.isSuccess){
                if(pageIndex==1){
                    currentPage=1
                    // Page 1 replaces all rows and resets currentPage, so a refresh drops any
                    // pages appended before.
                    adapter.setList( uiste.getOrNull()!!.content)
                    binding.refreshLayout.finishRefresh()
                }else{
                    // currentPage advances only on success, so a failed load-more asks for the
                    // same page next time.
                    currentPage++
                    adapter.addData( uiste.getOrNull()!!.content)
                    binding.refreshLayout.finishLoadMore()
                }
                // The empty view is attached only after a successful response, and it shows while
                // the adapter holds no rows.
                adapter.setEmptyView(R.layout.include_emplty_house_sizes)
                totalPages=uiste.getOrNull()!!.totalPages
            }
            if(uiste.isFailure){
                if(pageIndex==1){
                    // Passing false marks the refresh or load-more as failed in the refresh
                    // layout.
                    binding.refreshLayout.finishRefresh(false)
                }else{
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    class NotifyAdapter(layoutResId: Int) : BaseQuickAdapter<InviteContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: InviteContent) {
            val byteText = item.phonenumber

            // 注销账号的手机号以 "9999-" 开头
            val displayText = if (item.phonenumber.contains("9999-")) {
                "已注销"
            } else {
                byteText
            }

            // "Y" in shiming shows 已实名 in dark text; any other value shows 未实名 in grey. The time
            // column keeps only the text before the first space of createTime.
            holder.setText(R.id.name, if(item.shiming=="Y") "已实名" else "未实名").setText(R.id.tel,displayText).setText(R.id.time,item.createTime.split(" ")[0])
            holder.setTextColor(R.id.name, Color.parseColor( if (item.shiming=="Y") "#242424" else "#aaaaaa"))
        }
    }
}
