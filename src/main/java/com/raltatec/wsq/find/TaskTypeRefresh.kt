/*
 * Refresh handler for the task-type list: it appends the fetched surveys, publishes the adapter's
 * full model list to SharedLiveData, switches between the list and the empty view, and always ends
 * the refresh.
 */
package com.raltatec.wsq.find

import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

suspend fun refreshSurveys(activity: TaskTypeActivity, layout: PageRefreshLayout) {
    activity.listSurveyByType()?.let { list ->
        layout.addData(list)
        activity.binding.rv.models?.let { refreshedItems ->
            SharedLiveData.setSecondaryFlowList(refreshedItems as MutableList<ListFlowEntity>)
        }
    }

    val items = activity.binding.rv.models
    // A null models list makes size == 0 false, so it takes the non-empty branch.
    if (items?.size == 0) {
        activity.binding.tvMain.setGone()
        activity.binding.clNull.setVisible()
    } else {
        activity.binding.clNull.setGone()
        activity.binding.tvMain.setVisible()
        if (PrefsHelper.getInt("isTaskTypeMask" + layout.id, 0) == 0) {
            activity.showMaskPopup()
        }
    }

    // Ends the refresh as successful with no further pages, so load-more does not trigger.
    layout.finish(true, false)
}
