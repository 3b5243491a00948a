/*
 * Handles a tap on a feed item's share button. For a logged-in user, the item's homePageType picks
 * which nested survey object is passed to the fragment's share-URL request, along with a type
 * code. A click_share_btn tracking event that carries that survey's id is then sent. Types with no
 * branch do nothing.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.isLoggedIn
import org.json.JSONException
import org.json.JSONObject

class ShareClick(private val fragment: RecommendFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Logged-out users get no share and no tracking event.
        if (!isLoggedIn()) return
        val model = holder.getModel<ListFlowEntity>()
        // The codes differ by type: "2" for brand and industry surveys, "1" for plain and other
        // surveys, "5" for project surveys and "8" for hall project plans.
        when(model.homePageType){
            "1"->{
                fragment.getCommunityShareUrl(model.brandCommunitySurvey,"2")
                // The share request is made before the event is built, so a JSON failure only
                // skips tracking and is printed, not rethrown.
                try {
                    val intent = JSONObject()
                    // The button and page ids are the same in every branch. Only survey_id
                    // changes.
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.brandCommunitySurvey.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            "2"->{
                fragment.getCommunityShareUrl(model.industryCommunitySurvey,"2")
                try {
                    val intent = JSONObject()
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.industryCommunitySurvey.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            "3"->{
                fragment.getCommunityShareUrl(model.surveyDto,"1")
                try {
                    val intent = JSONObject()
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.surveyDto.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            "8"->{
                // This is the same surveyOther that HomePageLayout checks to choose the type4
                // layout.
                fragment.getCommunityShareUrl(model.surveyOther,"1")
                try {
                    val intent = JSONObject()
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.surveyOther.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            "10","11"->{
                fragment.getCommunityShareUrl(model.projectSurveyDto,"5")
                try {
                    val intent = JSONObject()
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.projectSurveyDto.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            "12"->{
                // The tracked survey_id is always read from the same object that was passed to the
                // share request.
                fragment.getCommunityShareUrl(model.hallProjectPlanSurveyDto,"8")
                try {
                    val intent = JSONObject()
                    intent.put("btn_id","B20005")
                    intent.put("page_id","P10003")
                    intent.put("survey_id",model.hallProjectPlanSurveyDto.surveyId)
                    AppUtils.trackEvent(intent,"click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }
}
