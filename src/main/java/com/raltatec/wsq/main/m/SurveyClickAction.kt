/*
 * Builds a tracking payload with fixed button and page ids plus the item's survey id, then hands
 * the item and the fragment's community to joinSearchContent in a coroutine.
 */
package com.raltatec.wsq.main.m

import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import org.json.JSONException
import org.json.JSONObject

// Click handler for a survey item: reports the click, then starts the survey request
internal class SurveyClickAction(private val fragment: InterestFragment) :
    Lambda<Unit>(2), (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, int: Int) {
        // Throws ClassCastException if the bound model is not a SearchContent.
        val data = holder.getModel() as SearchContent
        try {
            val jsonObject = JSONObject()
            jsonObject.put("btn_id", "B20010")
            jsonObject.put("page_id", "P10004")
            jsonObject.put("survey_id",data.surveyId)
            AppUtils.trackEvent(jsonObject,"click_int_commu_sur_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Nothing is launched when community is null.
        fragment.community?.apply {
            fragment.lifecycleScope.launch {

                joinSearchContent(holder,fragment,data,this@apply)
            }
        }

    }
}
