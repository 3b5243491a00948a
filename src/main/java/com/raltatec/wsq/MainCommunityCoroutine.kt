/*
 * Handles a request to join a community from a search result. It shows a loading dialog while
 * fetching share data with type 2, then stops if that fetch returns null. Otherwise it branches on
 * the brandSubscribeStatus string. For status "0" it logs a click event, then either starts the
 * task flow or asks through a popup. Pending, rejected and exited statuses only show a toast. Any
 * other status opens the join screen or a verification popup.
 */
package com.raltatec.wsq

import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

internal suspend fun MainActivity.joinCommunityContent(content: SearchContent, model: ListFlowEntity) {
    val popDiaLog = AppUtils.showLoading(this)

    // 获取分享所需的实体数据
    val entity = fetchShareIntoEntity(2, content.surveyId)

    // The dialog is dismissed before the null check, so it closes whether or not the fetch
    // returned data.
    popDiaLog.dismiss()
    if (entity == null) return

    when (content.brandSubscribeStatus) {
        "0" -> {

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


            // All four flags must be nonzero to call goTask2 directly. If any one is 0, TaskAskPo
            // is shown with page id P10003 instead.
            if(content.isShiming!=0&&content.isPdf!=0&&content.isLocation!=0&&content.isLonlat!=0){
                goTask2(content)
            }else{
                XPopup.Builder(this@joinCommunityContent)
                    .animationDuration(0)
                    .asCustom(TaskAskPo(this@joinCommunityContent, content, model.homePageType, "P10003"))
                    .show()
            }
        }
        "4" -> ToastUtils.show("圈子报名审核中")
        "2", "3","5" -> ToastUtils.show("圈子报名未通过审核")
        "6" -> ToastUtils.show("您已退出圈子")
        else -> {
            // Only the exact string "N" shows TaskAskPo2. Null user info or null auth falls
            // through to AddCommunityActivity.
            if (SharedLiveData.userInfo.value?.userAuth?.isShiming == "N") {
                XPopup.Builder(this@joinCommunityContent)
                    .animationDuration(0)
                    .asCustom(TaskAskPo2(this@joinCommunityContent, content.communityId))
                    .show()
            } else {
                AddCommunityActivity::class.java.launch(this, null, "communityId" to content.communityId)
            }
        }
    }
}
