/*
 * Handles sharing a search result. It loads share data with type 1 behind a loading dialog and
 * stops on null. Content of type 4 goes to getCommunityShareUrl with "1". Any other type logs the
 * click event, then calls goTask when all four flags are nonzero, or asks through TaskAskPo
 * otherwise.
 */
package com.raltatec.wsq

import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

internal suspend fun MainActivity.shareSearchContent(content: SearchContent, model: ListFlowEntity) {
    val popDiaLog = AppUtils.showLoading(this)

    // 获取分享所需的实体数据
    val entity = fetchShareIntoEntity(1, content.surveyId)

    popDiaLog.dismiss()
    if (entity == null) return
    when {
        content.type == 4 -> {
            getCommunityShareUrl(content, "1")
        }
        else -> {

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


            // A single zero flag, for example isPdf == 0, is enough to send the user to the popup
            // instead of goTask.
            if(content.isShiming!=0&&content.isPdf!=0&&content.isLocation!=0&&content.isLonlat!=0){
                goTask(content)
            }else{
                XPopup.Builder(this@shareSearchContent)
                    .animationDuration(0)
                    .asCustom(TaskAskPo(this@shareSearchContent, content, model.homePageType, "P10003"))
                    .show()
            }
        }
    }
}
