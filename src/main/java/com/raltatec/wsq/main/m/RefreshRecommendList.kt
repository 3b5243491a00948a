/*
 * Loads one page of the recommend feed into the refresh layout and then shares the adapter's full
 * model list with other screens.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.databinding.FragNewRecommendBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.setVisible

suspend fun refreshRecommendList(layout: PageRefreshLayout, fragment: RecommendFragment) {
    val homePageEntityList = ArrayList<ListFlowEntity>()
    // Top entries are fetched only for the first page of a logged-in user, so they come before the
    // feed items.
    if(layout.index == 1 && isLoggedIn()){
        var homeTopEntity = fragment.getHomeTop()
        if(homeTopEntity != null){
            homePageEntityList.addAll(homeTopEntity)
        }
    }
    val list = fragment.getListFlow()
    // When the feed fetch returns null, nothing is added, not even the fetched top entries.
    if ( list != null) {
        homePageEntityList.addAll(list)
        layout.addData(homePageEntityList)
        if(isLoggedIn()){
            fragment.taskVm.finished.setValue(true)
        }
        val models = (fragment.binding as FragNewRecommendBinding).rv.models
        if(models != null){
            // The whole adapter list is published, not just this page.
            SharedLiveData.setPrimaryFlowList(models as MutableList<ListFlowEntity>)
        }
        (fragment.binding as FragNewRecommendBinding).linearLayout.setVisible()
    }

    // Runs whether or not data arrived, so the refresh or load-more state always ends.
    layout.finish()
}
