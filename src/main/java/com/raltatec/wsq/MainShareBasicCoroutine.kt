/*
 * Handles the basic share action for a search result. It shows a loading dialog, fetches share
 * data with type 2 and returns if the result is null. It then always logs the click_reco_bluebtn
 * event and opens the TaskAskPo popup, without checking the content's four flags.
 */
package com.raltatec.wsq

import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

internal suspend fun MainActivity.shareBasicContent(content: SearchContent, model: ListFlowEntity) {
  val popDiaLog = AppUtils.showLoading(this)

    // 获取分享所需的实体数据
    val entity = fetchShareIntoEntity(2, content.surveyId)

    popDiaLog.dismiss()
    if (entity == null) return
    // A JSONException only prints its stack trace, so a tracking failure never stops the popup.
    try {
        val json = JSONObject().apply {
            put("btn_id","B10007")
            put("page_id","P10003")
            put("btn_name",binding.btnReco.text)
            put("category","C10002")
            put("survey_id",content.surveyId)
        }
        AppUtils.trackEvent(json,"click_reco_bluebtn")
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    XPopup.Builder(this@shareBasicContent)
        .animationDuration(0)
        .asCustom(TaskAskPo(this@shareBasicContent, content, model.homePageType, "P10003"))
        .show()

}
