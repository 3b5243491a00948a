/*
 * Decides where a tapped recommended community leads: after a loading dialog,
 * getSubscribeCommunity is awaited and its hide flag picks the destination, with the choice
 * recorded under the GetSubscribeCommunity preference key.
 */
package com.raltatec.wsq.main.m

import app.launch.launch
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.PrefsHelper
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson

suspend fun RecommendFragment.subscribeCommunityFlow(
    holder: BindingAdapter.BindingViewHolder,
    content: CommunityListRecommendEntityContent
) {
    val r = (holder.context as AppCompatActivity)
        .showLoading()

    val response = getSubscribeCommunity()

    // A null response skips both branches, leaving only the dismiss.
    response?.apply {
        if (hide=="yes") {
            PrefsHelper.putString2("GetSubscribeCommunity",communityId)
            launch(MainActivity2::class.java, this@subscribeCommunityFlow, null)
            AppHolder.instance.finishOtherActivities()

        } else {
            // Any value other than "yes", including null, clears the stored key and opens the
            // brand page with the item serialized by Gson.
            PrefsHelper.putString2("GetSubscribeCommunity","")
            launch(
                CommunityBrandActivity::class.java, this@subscribeCommunityFlow, null,
                "item" to Gson().toJson(content),
                "referrerId" to "P10003"
            )
        }
    }
    r.dismiss()
}
