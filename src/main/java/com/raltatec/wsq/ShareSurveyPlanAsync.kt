/*
 * Fetches share data of type 1 for a survey, records a click event, and then starts the task
 * through goTask12 or asks first through a TaskAskPo popup. A null fetch result ends the call
 * right after the loading dialog closes.
 */
package com.raltatec.wsq

import com.raltatec.wsq.databinding.AcMainBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

@Suppress("DEPRECATION")
private suspend fun shareSurveyPlanAsync(activity: MainActivity, surveyContent: SearchContent, mData: ListFlowEntity) {
    val mLoadingDialog = AppUtils.showLoading(activity)
    val shareInto = activity.fetchShareIntoEntity(1, surveyContent.surveyId)
    // The dialog is dismissed before the result is checked, so a null result cannot leave it on
    // screen.
    mLoadingDialog.dismiss()
    shareInto?.let {
        try {
            val jsonObject: JSONObject
                = JSONObject()
            jsonObject.put("btn_id", "B10007")
            jsonObject.put("page_id", "P10003")
            // The event's btn_name is taken from the btnReco button text on the activity's
            // binding.
            jsonObject.put("btn_name", (activity.binding as AcMainBinding).btnReco.text)
            jsonObject.put("category", "C10002")
            jsonObject.put("survey_id", surveyContent.surveyId)
            AppUtils.trackEvent(jsonObject, "click_reco_bluebtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The task starts directly only when isShiming, isPdf, isLocation and isLonlat are all
        // nonzero. For example, isLonlat = 0 leads to the popup.
        if (surveyContent.isShiming != 0 && surveyContent.isPdf != 0 && surveyContent.isLocation != 0 && surveyContent.isLonlat != 0) {
            activity.goTask12(surveyContent)
        } else {
            XPopup.Builder(activity)
                .animationDuration(
                    0
                ).asCustom(TaskAskPo(activity, surveyContent, mData.homePageType, "P10003"))
                .show()
        }
    }
}
