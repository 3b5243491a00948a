/*
 * Handles a share action on a feed row. It reads the row's ListFlowEntity and picks the survey
 * object that matches homePageType. TaskTypeActivity then launches a community share with a type
 * code, and a click_share_btn analytics event is sent with that object's surveyId.
 */
package com.raltatec.wsq.find

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * As a (BindingViewHolder, Int) -> Unit value, an instance can be passed straight to any API that
 * takes that callback.
 */
class ShareClickHandler(
    private val activity: TaskTypeActivity
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val model = holder.getModel<ListFlowEntity>()

        // If building the event throws a JSONException, the exception is printed and no event is
        // sent; the share has already been launched by then.
        fun reportShareClick(content: SearchContent) {
            try {
                val jsonObject = JSONObject().apply {
                    put("btn_id", "B30010")
                    put("page_id", "P10001")
                    put("survey_id", content.surveyId)
                }
                AppUtils.trackEvent(jsonObject, "click_share_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Codes 1 and 2 share with type "2", 3 and 8 with "1", 10 and 11 with "5", and 12 with
        // "8". Any other code, such as "4", neither shares nor reports.
        when (model.homePageType) {
            "1" -> {
                val content = model.brandCommunitySurvey
                activity.launchCommunityShare(content, "2")
                reportShareClick(content)
            }

            "2" -> {
                val content = model.industryCommunitySurvey
                activity.launchCommunityShare(content, "2")
                reportShareClick(content)
            }

            "3" -> {
                val content = model.surveyDto
                activity.launchCommunityShare(content, "1")
                reportShareClick(content)
            }

            "8" -> {
                val content = model.surveyOther
                activity.launchCommunityShare(content, "1")
                reportShareClick(content)
            }

            "10", "11" -> {
                val content = model.projectSurveyDto
                activity.launchCommunityShare(content, "5")
                reportShareClick(content)
            }

            "12" -> {
                val content = model.hallProjectPlanSurveyDto
                activity.launchCommunityShare(content, "8")
                reportShareClick(content)
            }
        }
    }
}
