/*
 * Share click for article and report rows. It takes reportData when homePageType is "5" and
 * articleEntity otherwise. It then shows the fragment's information popup with that model and the
 * type, and tracks click_share_btn with the model's id.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

internal class RecommendFragmentClick9 (private val fragment: RecommendFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit  {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // No login check is made here, unlike RecommendFragmentClick8.
        val item = holder.getModel<ListFlowEntity>()
        val model: InformationContent =
            if (item.homePageType == "5") item.reportData else item.articleEntity
        fragment.showInformationPopup(holder.context, model, item.homePageType)
        try {
            val logJson = JSONObject()
            logJson.put("btn_id", "B20005")
            logJson.put("page_id", "P10003")
            logJson.put("article_id", model.id)
            AppUtils.track(logJson, "click_share_btn")
        } catch (e: JSONException) {
            // A failure while building the log is printed and ignored, after the popup is already
            // showing.
            e.printStackTrace()
        }
    }
}
