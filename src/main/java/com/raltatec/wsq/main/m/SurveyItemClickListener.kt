/*
 * Handles a click on an involved-survey row by sending a tracking event with the survey id, then
 * routing by taskType to one of the fragment's task screens. For taskType 2 and 3, a survey
 * outside community type 1 whose industry subscription status is "0" first asks for confirmation
 * and subscribes before it continues. Any taskType other than 1 to 4 does nothing.
 */
package com.raltatec.wsq.main.m

import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.utils.AppUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.lxj.xpopup.XPopup

internal class SurveyItemClickListener(
    private val fragment: InterestFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val model = holder.getModel<ListInvolvedSurveyModel>()

        val jsonData2 = JSONObject()
        jsonData2.put("btn_id", "B20009")
        jsonData2.put("page_id", "P10004")
        jsonData2.put("survey_id", model.surveyId)
        AppUtils.trackEvent(jsonData2, "click_int_sur_con_btn")

        // taskType, communityType and industrySubscribeStatus are compared as strings, so only
        // exact text such as "1" matches.
        when (model.taskType) {
            "1" -> fragment.goTask(model)
            "2" -> {
                if (model.communityType == "1") {
                    fragment.goTask11(model)
                } else {
                    if (model.industrySubscribeStatus == "0") {
                        XPopup.Builder(holder.context)
                            .asConfirm(
                                "",
                                "订阅圈子后方可进行专业认证，立即订阅？"
                            ) {
                                // This starts only after the user confirms. It runs in the
                                // fragment's lifecycleScope, so the subscribe call is cancelled if
                                // the fragment is destroyed.
                                fragment.lifecycleScope.launch {
                                    fragment.subscribeAndRefresh(holder, model)
                                }
                            }.show()

                    } else {
                        fragment.goTask11(model)
                    }
                }
            }

            "3" -> {
                if (model.communityType == "1") {
                    fragment.goTask2(model)
                } else {
                    if (model.industrySubscribeStatus == "0") {
                        XPopup.Builder(holder.context)
                            .asConfirm(
                                "",
                                "订阅圈子后方可进行专业认证，立即订阅？"
                            ) {
                                // Same flow as taskType 2, but it continues with
                                // subscribeAndOpenSurvey instead of subscribeAndRefresh.
                                fragment.lifecycleScope.launch {
                                    fragment.subscribeAndOpenSurvey(holder, model)
                                }
                            }.show()

                    } else {
                        fragment.goTask2(model)
                    }
                }
            }

            "4" -> fragment.goTask12(model)


        }
    }
}
