/*
 * Looks up the user's subscribed community and routes to it. Before launching the next screen, it
 * stores or clears that community's id in preferences under GetSubscribeCommunity.
 */
package com.raltatec.wsq

import com.google.gson.Gson
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import app.launch.launch

@Suppress("IMPLICIT_CAST_TO_ANY")
private suspend fun fetchSubscribedCommunityAndOpen(activity: MainActivity, item: CommunityListRecommendEntityContent) {

    val mLoadingDialog = AppUtils.showLoading(activity)
    activity.fetchSubscribedCommunity()?.let {
        // When hide is yes, the id is kept and MainActivity2 becomes the only remaining activity.
        // Otherwise the pref is blanked and the tapped item is passed to CommunityBrandActivity as
        // Gson JSON.
        if (it.hide == "yes") {
            PrefsHelper.putString2("GetSubscribeCommunity", it.communityId)
            launch(MainActivity2::class.java, activity, null)
            AppHolder.getInstance().finishOtherActivities()
        } else {
            PrefsHelper.putString2("GetSubscribeCommunity", "")
            launch(CommunityBrandActivity::class.java, activity, null, "item" to Gson().toJson(item), "referrerId" to "P10003")
        }
    }
    // A null lookup result skips both branches, so only the dialog is closed.
    mLoadingDialog.dismiss()
}
