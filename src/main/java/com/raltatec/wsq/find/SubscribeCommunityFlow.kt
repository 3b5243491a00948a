/*
 * Picks the community screen to open after a recommended item is chosen, with a loading dialog
 * shown around the lookup. When the fetched entity's hide field equals "yes", its communityId is
 * stored and the app returns to MainActivity2 with other activities finished; any other value
 * clears the stored id and opens CommunityBrandActivity with the item as JSON.
 */
package com.raltatec.wsq.find

import app.launch.launch
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.utils.putString2
import com.raltatec.wsq.utils.showLoading

suspend fun TaskTypeActivity.subscribeCommunityFlow(item: CommunityListRecommendEntityContent) {
    val dia = showLoading(this)
    // A null fetch ends the flow early, so the dialog must be dismissed here.
    val entity = fetchSubscribeCommunity() ?: run {
        dia.dismiss()
        return
    }
    if (entity.hide == "yes") {
        putString2("GetSubscribeCommunity", entity.communityId)
        launch<MainActivity2>(this)
        AppHolder.instance.finishOtherActivities()
    } else {
        putString2("GetSubscribeCommunity", "")
        launch<CommunityBrandActivity>(
            this, "item" to Gson().toJson(item)
        )
    }
    dia.dismiss()
}
