/*
 * Shows a loading dialog and fetches share info with type 1 for the survey. On a non-null result
 * it records the click event and then either opens the TaskAskPo popup or calls startSurveyTask,
 * depending on four content flags.
 */
package com.raltatec.wsq.find

import com.raltatec.wsq.databinding.AcTaskTypeBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

/**
 * 显示加载框并获取分享信息，成功后开始任务或弹出任务提示
 */
suspend fun TaskTypeActivity.ShareTaskFlow3(content: SearchContent, model: ListFlowEntity) {
    AppUtils.showLoading(this)
        .run {
            val loadData = fetchShareInfo(1, content.surveyId)
            // The dialog closes before the null check, so a null result ends the flow with nothing
            // shown.
            this.dismiss()
            loadData?.let {
                try {
                    AppUtils.trackEvent(
                        JSONObject().apply {
                            put("btn_id", "B30009")
                            put("page_id", "P30001")
                            put("survey_id", content.surveyId)
                            put("btn_name", (binding as AcTaskTypeBinding).btnTask.text)
                            put("survey_type", content.surveyType)
                        },
                        "click_disc_sur_task_bluebtn"
                    )
                } catch (e: JSONException) {
                    // The exception is printed and swallowed, so tracking problems never block the
                    // task.
                    e.printStackTrace()
                }

                // The outer negations cancel, leaving "any flag equals 0": isLocation=0 with the
                // other three at 1 opens the popup, and only four non-zero flags start the survey
                // task.
                if (!(!(content.isShiming==0 || content.isPdf==0 || content.isLocation==0 || content.isLonlat==0))) {
                    XPopup.Builder(this@ShareTaskFlow3).animationDuration(0)
                        .asCustom(TaskAskPo(this@ShareTaskFlow3, content, model.homePageType)).show()
                } else {
                    startSurveyTask(content)
                }
            }
        }
}
