/*
 * Shows a loading dialog, fetches share info with type 2 for the survey and, when the result is
 * non-null, records the click event and then opens the TaskAskPo popup. It checks neither the
 * subscription status nor the four content flags.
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
 * 显示加载框并获取分享信息，成功后弹出任务提示
 */
suspend fun TaskTypeActivity.ShareTaskFlow2(content: SearchContent, model: ListFlowEntity) {
    AppUtils.showLoading(this)
        .run {
            val loadData = fetchShareInfo(2, content.surveyId)
            this.dismiss()
            // A null result skips both the event and the popup; the dialog has already been
            // dismissed either way.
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
                    // A failed event payload is only printed, so the popup still opens.
                    e.printStackTrace()
                }

               // this@ShareTaskFlow2 is the activity, used as the popup context instead of the
               // loading object that this refers to inside run.
               XPopup.Builder(this@ShareTaskFlow2).animationDuration(0)
                   .asCustom(TaskAskPo(this@ShareTaskFlow2, content, model.homePageType)).show()
            }
        }
}
