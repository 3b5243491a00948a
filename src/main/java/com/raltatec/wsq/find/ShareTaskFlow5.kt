/*
 * Adds a suspend step to TaskTypeActivity that shows a loading dialog, fetches share info with
 * type 2 and closes the dialog. It continues only with a non-null result, branching on
 * brandSubscribeStatus. Status "0" logs the click and opens TaskAskPo or starts the community plan
 * task. Statuses 2 to 6 show a toast. Every other status opens TaskAskPo2 or AddCommunityActivity,
 * depending on the shared user info.
 */
package com.raltatec.wsq.find

import app.launch.launch
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.databinding.AcTaskTypeBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup

/**
 * 显示加载框并获取分享信息，成功后按圈子报名状态处理
 */
suspend fun TaskTypeActivity.ShareTaskFlow5(content: SearchContent, model: ListFlowEntity) {
    AppUtils.showLoading(this)
        .run {
            // The call runs while the loading object from showLoading is the run receiver, so the
            // same object can be dismissed on the next line.
            val loadData = fetchShareInfo(2, content.surveyId)
            this.dismiss()
            loadData?.let {

                // The status is matched as a string; null or any unlisted value reaches the else
                // branch.
                when(content.brandSubscribeStatus) {
                    "0"->{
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
                            // Tracking runs only for status "0", and a JSONException here does not
                            // stop the flag check.
                            e.printStackTrace()
                        }

                        // The two negations cancel, so one flag equal to 0 is enough for
                        // TaskAskPo; with all four non-zero, startCommunityPlanTask runs instead.
                        if (!(!(content.isShiming==0 || content.isPdf==0 || content.isLocation==0 || content.isLonlat==0))) {
                            XPopup.Builder(this@ShareTaskFlow5).animationDuration(0)
                                .asCustom(TaskAskPo(this@ShareTaskFlow5, content, model.homePageType)).show()
                        } else {
                            startCommunityPlanTask(content)
                        }
                    }
                    "2" -> {
                        // Statuses 2, 3 and 5 give the same not-approved toast, 4 means under
                        // review and 6 that the user left the circle; none of these navigate.
                        ToastUtils.show("圈子报名未通过审核")
                    }
                    "3" -> {
                        ToastUtils.show("圈子报名未通过审核")
                    }
                    "4" -> {
                        ToastUtils.show("圈子报名审核中")
                    }
                    "5" -> {
                        ToastUtils.show("圈子报名未通过审核")
                    }
                    "6" -> {
                        ToastUtils.show("您已退出圈子")
                    }
                    else->{
                        // Missing user info or userAuth makes this false and leads to
                        // AddCommunityActivity; only isShiming equal to "N" opens TaskAskPo2 for
                        // the community.
                        if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming=="N") {
                            //未认证
                            XPopup.Builder(this@ShareTaskFlow5).animationDuration(0)
                                .asCustom(TaskAskPo2(this@ShareTaskFlow5, content.communityId)).show()
                        } else {
                            launch<AddCommunityActivity>("communityId" to content.communityId)
                        }
                    }
                }
            }
        }
}
