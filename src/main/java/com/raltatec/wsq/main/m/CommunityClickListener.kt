/*
 * On a click on a community row, sends a tracking event that carries the community id, then
 * selects the row if it is not already selected.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

internal class CommunityClickListener(
    private val adapter: BindingAdapter
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val model = holder.getModel<CommunityListRecommendEntityContent>()
        val checked = model.checked

        try {
            val jsonData2 = JSONObject()
            jsonData2.put("btn_id", "B20016")
            jsonData2.put("page_id", "P10004")
            jsonData2.put("community_id", model.communityId.toInt())
            AppUtils.trackEvent(jsonData2, "click_int_commu_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Only unchecked rows are passed to setChecked, so tapping the current selection does
        // nothing beyond the tracking event.
        if (!checked) {
            adapter.setChecked(holder.layoutPosition, !checked)
        }
    }
}
