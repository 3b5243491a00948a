/*
 * Handles a tap on a more-integral row. The row title picks the activity to open from the owning
 * DayTaskDkActivity and a button id. A click_btn event is then reported with the page id, that
 * button id and the activity's surveyId.
 */
package com.raltatec.wsq.base

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.MoreIntegralModel
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.utils.AppUtils

import app.launch.launch

import org.json.JSONException
import org.json.JSONObject

class MoreIntegralClickListener(private val activity: DayTaskDkActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, int: Int) {
        // 获取当前 ViewHolder 对应的 Model 数据
        val model = holder.getModel<MoreIntegralModel>()
        // Stays empty when the title matches no case, so nothing opens but the click is still
        // tracked with an empty btn_id.
        var btnId = ""
        when (model.title) {
            "完善信息" -> {
                launch(BasicActivity::class.java, activity, null)
                btnId = "B20043"
            }

            "每周观点PK" -> {
                launch(DayPkActivity::class.java, activity, null)
                btnId = "B20041"
            }

            "活动中心" -> {
                launch(WsHDActivity::class.java, activity, null)
                btnId = "B20044"
            }

            "推荐好友" -> {
                launch(RecommendActivity::class.java, activity, null)
                btnId = "B20042"
            }

            "每周任务集卡" -> {
                launch(DailyCollectionActivity::class.java, activity, null)
                btnId = "B20040"
            }
        }
        // Only JSON building errors are caught here; navigation has already happened by this
        // point.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20015")
            jsonObject.put("btn_id", btnId)
            jsonObject.put("surveyId", activity.surveyId)
            AppUtils.trackEvent(
                jsonObject,
                "click_btn"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
