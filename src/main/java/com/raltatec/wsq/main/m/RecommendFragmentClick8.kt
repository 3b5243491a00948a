/*
 * Share click for community rows. A logged-in user gets the fragment's community popup for the
 * row's community, and then a click_share_btn event is tracked with the page code, button code and
 * community id.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.isLoggedIn
import org.json.JSONException
import org.json.JSONObject

internal class RecommendFragmentClick8 (private val fragment: RecommendFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit  {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Unlike the row click, a logged-out user is not sent to login; the click is simply
        // dropped.
        if (!isLoggedIn()) return
        val item = holder.getModel<ListFlowEntity>().community
        fragment.showCommunityPopup(holder.context, item)
        try {
            val logJson = JSONObject()
            logJson.put("btn_id", "B20005")
            logJson.put("page_id", "P10003")
            logJson.put("community_id", item.communityId.toInt())
            AppUtils.track(logJson, "click_share_btn")
        } catch (e: JSONException) {
            // A failure while building the log JSON is only printed, and the popup has already
            // been shown by then.
            e.printStackTrace()
        }
    }
}
