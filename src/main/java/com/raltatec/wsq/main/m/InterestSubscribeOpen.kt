/*
 * Fetches the subscribed community while a loading dialog is shown, then routes on its hide flag;
 * a null result opens nothing and only closes the dialog.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import app.launch.launch
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper

/**
 * 查询已订阅社区：隐藏社区直接进入主页，否则打开社区品牌页。
 */
suspend fun InterestFragment.subscribeAndOpen(gm: String) {
    val dialog = AppUtils.showLoading(activity as AppCompatActivity)
    val result = getSubscribeCommunity()
    if (result != null) {
        if (result.hide == "yes") {
            // A hidden community stores its id under this key, and the other branch overwrites the
            // key with an empty string, so the key always reflects the latest lookup that returned
            // a result.
            PrefsHelper.putString2("GetSubscribeCommunity", result.communityId)
            launch(MainActivity2::class.java, this, null)
            AppHolder.instance.finishOtherActivities()
        } else {
            PrefsHelper.putString2("GetSubscribeCommunity", "")
            launch(
                CommunityBrandActivity::class.java,
                this,
                null,
                "item" to gm,
                "referrerId" to "P10004"
            )
        }
    }
    dialog.dismiss()
}
