/*
 * Holds two TaskTypeActivity extensions for a survey. Each shows a loader, fetches share info for
 * the survey id, logs a click event and then opens the TaskAskPo popup. Type 1 instead starts the
 * plan task when all four flags are set. If fetchShareInfo returns null, nothing more happens
 * after the loader closes.
 */
package com.raltatec.wsq.find

import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.loading
import com.raltatec.wsq.utils.logc
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

private suspend fun TaskTypeActivity.shareSurveyType2(content: SearchContent, model: ListFlowEntity) {
    // 显示加载进度条
    val loadingView = loading()
    // 分享码获取
    val shareInfo = fetchShareInfo(2, content.surveyId)
    // The loader is dismissed before the null check, so it closes whether or not share info came
    // back.
    loadingView.dismiss()
    shareInfo?.let {
        // A JSONException here is only printed; the popup below still opens.
        try {
            val jsonObject2 = JSONObject()
            jsonObject2.put("btn_id", "B30009")
            jsonObject2.put("page_id", "P30001")
            jsonObject2.put("survey_id", content.surveyId)
            jsonObject2.put("btn_name", binding.btnTask.text)
            jsonObject2.put("survey_type", content.surveyType)
            logc(jsonObject2, "click_disc_sur_task_bluebtn")
        } catch (je: JSONException) {
            // 处理 JSON 异常
            je.printStackTrace()
        }
        XPopup.Builder(this@shareSurveyType2).animationDuration(0)
            .asCustom(TaskAskPo(this@shareSurveyType2, content, model.homePageType)).show()
    }
}

private suspend fun TaskTypeActivity.shareSurveyType1(content: SearchContent, model: ListFlowEntity) {
    // 显示加载进度条
    val loadingView = loading()
    // 分享码获取
    val shareInfo = fetchShareInfo(1, content.surveyId)
    loadingView.dismiss()
    shareInfo?.let { info ->// 布点必要字段都有，则直接进入布点任务
        try {
            val jsonObject2 = JSONObject()
            jsonObject2.put("btn_id", "B30009")
            jsonObject2.put("page_id", "P30001")
            jsonObject2.put("survey_id", content.surveyId)
            jsonObject2.put("btn_name", binding.btnTask.text)
            jsonObject2.put("survey_type", content.surveyType)
            logc(jsonObject2, "click_disc_sur_task_bluebtn")
        } catch (je: JSONException) {
            // 处理 JSON 异常
            je.printStackTrace()
        }

        // 检查必要字段是否为 0
        if (content.isShiming==0 || content.isPdf==0 || content.isLocation==0 || content.isLonlat==0) {
            // The popup opens if any of the four flags is 0. For example, isPdf 0 with the other
            // three at 1 shows the popup and does not start the task.
            XPopup.Builder(this@shareSurveyType1).animationDuration(0)
                .asCustom(TaskAskPo(this@shareSurveyType1, content, model.homePageType)).show()
        } else {
            info.run {
                // startPlanTask is reached only when all four flags are nonzero, and it is called
                // inside info's scope.
                startPlanTask(content)
            }
        }
    }
}
