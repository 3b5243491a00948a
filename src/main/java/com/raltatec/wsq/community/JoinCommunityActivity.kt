/*
 * Shows a two-column grid of communities loaded from the server and sends a tap on an item's join
 * control to a screen chosen from that item's data. onSetup first sets up the grid's divider, item
 * binding and click handling, then starts a lifecycle-bound coroutine that fetches the list and
 * puts it into the grid. The tapped item is turned into JSON and passed to the next screen under
 * the "item" key.
 */
package com.raltatec.wsq.community

import app.launch.launch
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcMoreCommunityBinding
import com.raltatec.wsq.databinding.ItemMoreCommunityBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.ListSubscribeEntity
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class JoinCommunityActivity : BaseVmVbActivity<AcMoreCommunityBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // Two columns, with dividers drawn between and around the cells in a light grey.
        binding.rv.grid(2).divider {
            orientation = DividerOrientation.GRID
            setDivider(8, true)
            setColor(Color.parseColor("#fafafa"))
            includeVisible = true
        }.setup {
            addType<CommunityListRecommendEntityContent>(R.layout.item_more_community)
            onBind {
                val binding = getBinding<ItemMoreCommunityBinding>()
                val model = getModel<CommunityListRecommendEntityContent>()
                Glide.with(context).load(model.cover).into(binding.ivCover)
                binding.tvName.text = model.name
            }
            // Only taps on the llJoin view inside an item start navigation. The model is read
            // again here because onBind's local values are not kept.
            onClick(R.id.llJoin) {
                val model = getModel<CommunityListRecommendEntityContent>()
                val content = Gson().toJson(model)
                // Only type 1 communities go through the subscription checks. Every other type
                // opens the industry screen.
                if (model.type == 1) {
                    // This matches only when the saved "GetSubscribeCommunity" string equals this
                    // community's id as text.
                    if (PrefsHelper.getString("GetSubscribeCommunity", "") == model.communityId.toString()) {
                        launch(MainActivity2::class.java, this@JoinCommunityActivity, null)
                        // Runs after the launch so that the main screen stays and the other open
                        // activities are closed.
                        AppHolder.getInstance().finishOtherActivities()
                    } else {
                        // subscribeStatus is compared as the string "0". Any other value, null
                        // included, opens AddCommunityActivity, which also gets the communityId.
                        if (model.subscribeStatus == "0") {
                            launch(
                                CommunityBrandActivity::class.java,
                                this@JoinCommunityActivity,
                                null,
                                "item" to content,
                            )
                        } else {
                            launch(
                                AddCommunityActivity::class.java,
                                this@JoinCommunityActivity,
                                null,
                                "item" to content,
                                "communityId" to model.communityId.toString(),
                            )
                        }
                    }
                } else {
                    launch(
                        CommunityIndustryActivity::class.java,
                        this@JoinCommunityActivity,
                        null,
                        "item" to content,
                    )
                }
            }
        }
        lifecycleScope.launch {
            // Asks for page 1 with size 1000, so the whole list is expected in one response.
            val request = RxHttp.get("business/community/list-subscribe")
                .add("page", 1)
                .add("size", 1000)
                .toClass<ListSubscribeEntity>()
            // A failed request is caught and nothing handles it, so the grid keeps whatever models
            // it already had.
            runCatching {
                request.await()
            }
                .onSuccess {
                    // Replaces all of the grid's items with the response content.
                    binding.rv.models = it.content
                }
        }
    }


}
