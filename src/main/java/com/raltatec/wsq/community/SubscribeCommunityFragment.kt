/*
 * Shows a paged list of the user's subscribed communities with pull-to-refresh and load-more, and
 * routes taps on list items. onInit wires the refresh layout's callbacks to onRefresh and
 * onLoadMore, and both go through loadPage. loadPage fetches one page filtered by the fragment's
 * type argument, then replaces or appends adapter data and updates the page and totalPages fields
 * that onLoadMore checks. A tap on an item whose subscribeStatus is not "1" sends a tracking
 * event, then either reopens MainActivity2, asks the server for a default community, or opens a
 * brand or industry detail screen. SubAdapter binds each row and picks its status label from the
 * row's type and status fields.
 */
package com.raltatec.wsq.community

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.launch.launch
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragSubCommunityBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.CommunityListSubscribedMoreEntity
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toClass
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class SubscribeCommunityFragment : BaseVmVbFragment<FragSubCommunityBinding>() {
    private lateinit var adapter: SubAdapter
    /**
     * Read from the fragment arguments and sent as the "type" query parameter on every page
     * request; it is null only when the fragment has no arguments.
     */
    val type : Int? by lazy { arguments?.getInt("type") }
    /**
     * page holds the number of the last page loaded and totalPages the count from the latest
     * response; both start at 1, so a load-more before any response only closes the indicator.
     */
    private var totalPages = 1
    private var page = 1

    override fun onInit(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = SubAdapter(R.layout.fragment_s_item)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener{ onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener{ onLoadMore() }
        // Triggers the refresh listener, so the first page is loaded through onRefresh rather than
        // by a direct call.
        binding.refreshLayout.autoRefresh()
        adapter.setOnItemClickListener { adapter, view, position ->  onItemClick(adapter, view, position) }

    }

    private fun onLoadMore() {
        // For example, after page 1 loads with totalPages 3, this requests page 2; once page 3 is
        // loaded, 3 < 3 fails and the indicator is closed without a request.
        if(page < totalPages){
            loadPage(page + 1)
        }else{
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun onRefresh() {
        loadPage(1)
    }



    /**
     * Runs in lifecycleScope, so the request is cancelled with the fragment's lifecycle; num 1
     * means a refresh and any other value means a load-more.
     */
    private fun loadPage(num:Int) = lifecycleScope.launch {
        runCatching {
            RxHttp.get("business/community/list-subscribe-more")
                .add("page", num)
                .add("size", 10)
                .add("type", type)
                .toClass<CommunityListSubscribedMoreEntity>()
                .await()
        }.onSuccess {
            if (num == 1) {
                page = 1
                adapter.setList(it.content)
                binding.refreshLayout.finishRefresh()
            }else{
                // Incrementing matches num because onLoadMore only ever requests page + 1.
                page += 1
                adapter.addData(it.content)
                binding.refreshLayout.finishLoadMore()

            }
            totalPages = it.totalPages
            // The empty view is set only after a successful response, so it does not show before
            // the first load or after a failed one.
            adapter.setEmptyView(R.layout.fragment_empty)
        }.onFailure {
            // On failure, page and totalPages stay unchanged, so the next load-more asks for the
            // same page again.
            if (num == 1) {
                binding.refreshLayout.finishRefresh(false)
            }else{
                binding.refreshLayout.finishLoadMore(false)
            }
        }
    }

    //处理item点击跳转
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The cast holds because this adapter is a SubAdapter, whose items are
        // CommunityListRecommendEntityContent.
        var  item = adapter.data[position] as CommunityListRecommendEntityContent
        // Items with subscribeStatus "1" ignore taps entirely, including brand rows whose label
        // comes from brandSubscribeStatus instead.
        if(item.subscribeStatus != "1"){
            try {
                val jSONObject = JSONObject()
                jSONObject.put("page_id", "P40009")
                jSONObject.put("community_id", item.communityId.toString())
                AppUtils.trackEvent(jSONObject, "click_sub_commu_commulist")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // A community id cached in preferences matching this item sends the user back to
            // MainActivity2 and closes every other activity.
            if(PrefsHelper.getString2("GetSubscribeCommunity","") == item.communityId.toString())
            {
                launch(MainActivity2::class.java, this@SubscribeCommunityFragment, null)
                AppHolder.getInstance().finishOtherActivities()
            }else  if(item.communityId.toString() == "109") {
                lifecycleScope.launch {
                    val loadingPopup = AppUtils.showLoadingPopup(activity as AppCompatActivity)
                    val getListActivityEntity = fetchSubscribeCommunity()
                    // When the request fails, fetchSubscribeCommunity returns null, so nothing
                    // opens, but the loading popup is still dismissed below.
                    getListActivityEntity?.let {
                        if (it.hide == "yes") {
                            // Caching the returned id lets later taps on that community take the
                            // first branch without a request; the else branch clears the cache.
                            PrefsHelper.putString2("GetSubscribeCommunity", it.communityId)
                            launch(MainActivity2::class.java, this@SubscribeCommunityFragment, null)
                            AppHolder.getInstance().finishOtherActivities()
                        } else {
                            PrefsHelper.putString2("GetSubscribeCommunity", "")
                            startActivity(
                                Intent(
                                    activity,
                                    if (item.type == 1) {
                                        CommunityBrandActivity::class.java
                                    } else {
                                        CommunityIndustryActivity::class.java
                                    }
                                ).putExtra("item",Gson().toJson(item))
                            )
                        }
                    }
                    loadingPopup.dismiss()
                }
            }else{
                // The item is passed as JSON under "item"; type 1 opens the brand screen and any
                // other type opens the industry screen.
                startActivity(
                    Intent(
                        activity,
                        if (item.type == 1) {
                            CommunityBrandActivity::class.java
                        } else {
                            CommunityIndustryActivity::class.java
                        }
                    ).putExtra("item",Gson().toJson(item))
                )
            }

        }
    }

    /** 获取后台指定的默认社区，请求失败时返回 null */
    private suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? {
        return RxHttp.get("/business/other/special/getSubscribeCommunity")
            .toClass<GetSubscribeCommunityEntity>()
            .tryAwait()
    }

    /**
     * Binds one row per subscribed community, showing the title, logo, join date and an optional
     * status label.
     */
    class SubAdapter(layoutResId: Int) : BaseQuickAdapter<CommunityListRecommendEntityContent, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: CommunityListRecommendEntityContent) {
            holder.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_join_time, item.subscribeTime.split(" ")[0].replace("-",".") + " 加入")
            Glide.with(context).load(item.logo).into(holder.getView<ImageView>(R.id.iv_activity_image))
            // Brand rows (type 1) read brandSubscribeStatus, with "4" meaning pending review,
            // while other rows read subscribeStatus, with "1" meaning pending review.
            if(item.type == 1){
                when {
                    item.brandSubscribeStatus == "4" -> {
                        holder.setText(R.id.tv_update, "· 待审核").setTextColor(R.id.tv_update, Color.parseColor("#FECB04"))
                    }
                    // The "updated" label needs status "0" plus at least one activity or survey;
                    // null and empty lists both count as none.
                    item.brandSubscribeStatus == "0" && (!item.activitys.isNullOrEmpty() || !item.surveys.isNullOrEmpty()) -> {
                        holder.setText(R.id.tv_update, "· 有更新").setTextColor(R.id.tv_update, Color.parseColor("#3AA7FF"))
                    }
                    else -> {
                        // The label text is cleared here because row views are reused and could
                        // otherwise keep a label bound to a previous item.
                        holder.setText(R.id.tv_update, "")
                    }
                }
            }else{
                when {
                    item.subscribeStatus == "1" -> {
                        holder.setText(R.id.tv_update, "· 待审核").setTextColor(R.id.tv_update, Color.parseColor("#FECB04"))
                    }
                    item.subscribeStatus == "0" && (!item.activitys.isNullOrEmpty() || !item.surveys.isNullOrEmpty()) -> {
                        holder.setText(R.id.tv_update, "· 有更新").setTextColor(R.id.tv_update, Color.parseColor("#3AA7FF"))
                    }
                    else -> {
                        holder.setText(R.id.tv_update, "")
                    }
                }
            }

        }

    }
}
