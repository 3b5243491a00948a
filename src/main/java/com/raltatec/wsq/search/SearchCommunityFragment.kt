/*
 * Shows community search results in a list and sends a tap on a row to the matching community
 * screen. The rows come from SharedLiveData.searchTaskUrl: each emission replaces the adapter
 * models with its communitys. A click first logs an analytics event, then branches on the row's
 * type and brandSubscribeStatus to open an industry or brand screen, show a status toast, ask for
 * real-name verification, or post a subscribe request and open the returned page. Network calls
 * run in lifecycleScope behind a progress dialog that is closed when the call ends.
 */
package com.raltatec.wsq.search

import android.os.Bundle
import com.drake.spannable.addSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.CommunityWebViewActivity
import com.raltatec.wsq.databinding.FragSearchCommunityBinding
import com.raltatec.wsq.databinding.ItemSearchCommunityBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.errorCode
import com.raltatec.wsq.utils.recordClick
import com.raltatec.wsq.utils.showPriceProcess
import com.raltatec.wsq.utils.showToast
import app.launch.fragmentExtra
import app.launch.launch
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class SearchCommunityFragment : BaseVmVbFragment<FragSearchCommunityBinding>() {
    /**
     * JSON text of the community list passed in as a fragment argument; null when no such argument
     * is set.
     */
    private val list by fragmentExtra<String>()
    /**
     * Holds the entries parsed from list in onInit; it starts empty and is only filled when list
     * is present.
     */
    private val recommendList = mutableListOf<CommunityListRecommendEntityContent>()

    override fun onInit(savedInstanceState: Bundle?) {
        list?.let {
            // The TypeToken keeps the generic element type, which Gson cannot see from the class
            // alone; text that is not valid JSON for this type makes fromJson throw.
            recommendList.addAll(Gson().fromJson<MutableList<CommunityListRecommendEntityContent>>(it, object : TypeToken<MutableList<CommunityListRecommendEntityContent>>() {}.type))
        }
        binding.rv.linear().divider {
            setDivider(12, true)
            this.setColor(android.graphics.Color.parseColor("#FAFAFA"))
            includeVisible = true

        }.setup {
            addType<CommunityListRecommendEntityContent>(R.layout.item_search_community)
            onBind {
                val itemData = this.getModel<CommunityListRecommendEntityContent>()
                val dataBinding = getBinding<ItemSearchCommunityBinding>()
                Glide.with(this.context).load(itemData.logo).into(dataBinding.image)
                dataBinding.textView1.text = itemData.name
                // Each "img" placeholder is drawn as its CenterImageSpan icon, followed by the
                // member count and the join end date. Only the part before the first space is
                // kept, with dashes turned into dots, so "yyyy-MM-dd HH:mm" shows as "yyyy.MM.dd".
                dataBinding.textView2.text = "".addSpan("img",
                        CenterImageSpan(context, R.drawable.ic_saoyisao_sousuo_renshu).setDrawableSize(13.dpToPx()).setMarginHorizontal(0, 5.dpToPx())
                ).addSpan("${itemData.totalPeople}").addSpan("img",
                        CenterImageSpan(context, R.drawable.ic_jiaobiao_huichangriqi).setDrawableSize(13.dpToPx()).setMarginHorizontal(12, 5.dpToPx())
                ).addSpan(itemData.joinEndTime.split(" ")[0].replace("-", "."))
            }
            onClick(R.id.layout) {
                val itemData = this.getModel<CommunityListRecommendEntityContent>()
                try {
                    val data = JSONObject()
                    data.put("btn_id", "B20015")
                    data.put("page_id", "P60001")
                    // Only JSONException is caught here, so a failed event build is printed and
                    // the click still goes on to navigation.
                    data.put("community_id", itemData.communityId.toInt())
                    recordClick(data, "click_search_commu_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Type 1 is handled by the brand routes below; every other type opens
                // CommunityIndustryActivity.
                if (itemData.type == 1) {
                    when (itemData.brandSubscribeStatus) {
                        "0" -> {

                            // Community 109 asks the server first, which decides whether the app
                            // restarts at MainActivity2 or the brand screen opens.
                            if (itemData.communityId.toString() == "109") {
                                lifecycleScope.launch {
                                    val builder = (context as AppCompatActivity).showPriceProcess()
                                    // fetchSubscribeCommunity gives null when the request fails,
                                    // and then no screen opens, but the dialog is still dismissed.
                                    fetchSubscribeCommunity()?.let {
                                        // When hide is "yes", the community id is saved to prefs,
                                        // MainActivity2 is started and all other activities are
                                        // finished.
                                        if (it.hide == "yes") {
                                            PrefsHelper.putString2("GetSubscribeCommunity", it.communityId)
                                            launch(MainActivity2::class.java, this@SearchCommunityFragment, null)
                                            // 销毁
                                            AppHolder.instance.finishOtherActivities()
                                        } else {
                                            // Clears the saved id, so an earlier "yes" result does
                                            // not carry over.
                                            PrefsHelper.putString2("GetSubscribeCommunity", "")
                                            launch(CommunityBrandActivity::class.java, this@SearchCommunityFragment, null, "item" to Gson().toJson(itemData), "referrerId" to "P60001")
                                        }


                                    }
                                    builder.dismiss()
                                }
                                return@onClick
                            }

                            launch(CommunityBrandActivity::class.java, this@SearchCommunityFragment, null, "item" to Gson().toJson(itemData), "referrerId" to "P60001")
                        }
                        "2" -> showToast("圈子报名未通过审核")
                        "3" -> showToast("圈子报名未通过审核")
                        "4" -> showToast("圈子报名审核中")
                        "5" -> showToast("圈子报名未通过审核")
                        "6" -> showToast("您已退出圈子")
                        // 是否实名
                        else -> {
                            val data = SharedLiveData.userInfo.value
                            // Only an explicit "N" shows the prompt; when user info or its auth is
                            // null, the subscribe request is sent.
                            if (data?.userAuth?.isShiming == "N") {
                                XPopup.Builder(context).animationDuration(0).asCustom(
                                        TaskAskPo2(
                                                context as AppCompatActivity,
                                                itemData.communityId.toString())).show()
                            } else {
                                lifecycleScope.launch {
                                    val builder = (context as AppCompatActivity).showPriceProcess()
                                    // Posts the community id and reads the response body as a
                                    // plain string, which is used as the page URL.
                                    RxHttp.postJson("business/community/brand/subscribe")
                                            .add("communityId", itemData.communityId)
                                            .toAwait<String>()
                                            .runCatching {
                                                await()
                                            }.onSuccess {
                                                // The "uid=VALUE" placeholder in the URL is replaced
                                                // with the current userId; with no user info loaded,
                                                // the text "null" is put in its place.
                                                launch(
                                                        CommunityWebViewActivity::class.java,
                                                        this@SearchCommunityFragment,
                                                        null,
                                                        "communityId" to itemData.communityId,
                                                        "name" to itemData.name,
                                                        "url" to it.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}"))
                                            }.onFailure {
                                                // Error code 20097 sends the user to
                                                // RealNameActivity; any other failure ends silently.
                                                if (it.errorCode == 20097) {
                                                    launch(RealNameActivity::class.java, this@SearchCommunityFragment, null)
                                                }
                                            }
                                    builder.smartDismiss()
                                }
                            }

                        }
                    }
                } else {
                    launch(CommunityIndustryActivity::class.java, this@SearchCommunityFragment, null, "item" to Gson().toJson(itemData), "referrerId" to "P60001")
                }

            }

        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each emission
        // swaps the whole model list.
        SharedLiveData.searchTaskUrl.observe(viewLifecycleOwner) {
            binding.rv.models = it.communitys

        }

    }


    /**
     * tryAwait returns null instead of throwing when the request or parsing fails.
     */
    private suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? =
            RxHttp.postJson("/business/other/special/getSubscribeCommunity").toAwait<GetSubscribeCommunityEntity>().tryAwait()
}
