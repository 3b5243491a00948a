/*
 * Adds a suspend step to TaskTypeActivity that shows a loading dialog, fetches share info with
 * type 2 for the survey, closes the dialog and acts only when the result is non-null. It then
 * branches on brandSubscribeStatus. Status "0" records a click event and then either opens the
 * TaskAskPo popup or starts the community task. Statuses 2 to 6 only show a toast. Any other
 * value, null included, opens TaskAskPo2 or AddCommunityActivity depending on the shared user
 * info.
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
suspend fun TaskTypeActivity.ShareTaskFlow1(content: SearchContent, model: ListFlowEntity) {
    AppUtils.showLoading(this)
        .run {
            // Inside run, this is the object returned by showLoading, so the dialog stays up while
            // this suspend call runs; run is inline, which allows the suspend call inside its
            // block.
            val loadData = fetchShareInfo(2, content.surveyId)
            // The dialog is dismissed before the null check, so a null result just closes it with
            // no event, popup, toast or navigation.
            this.dismiss()
                loadData?.let {
                    // The status is compared as a string, so a null status or "1" falls through to
                    // the else branch.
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
                                // Only status "0" records the event; a JSONException is printed
                                // and the flow still reaches the check below.
                                e.printStackTrace()
                            }
                            //认证
                            if (!(!(content.isShiming==0 || content.isPdf==0 || content.isLocation==0 || content.isLonlat==0))) {
                                XPopup.Builder(this@ShareTaskFlow1).animationDuration(0)
                                    .asCustom(TaskAskPo(this@ShareTaskFlow1, content, model.homePageType)).show()
                            } else {
                                startCommunityTask(content)
                            }
                        }
                        "2" -> {
                            // Statuses 2, 3 and 5 share the same not-approved toast, 4 reports
                            // review in progress and 6 says the user left the circle; none of
                            // these track or navigate.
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
                            // A null user info or userAuth makes the comparison false, so the user
                            // goes straight to AddCommunityActivity; only an explicit "N" shows
                            // TaskAskPo2 with the community id.
                            if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming=="N") {
                                //未认证
                                XPopup.Builder(this@ShareTaskFlow1).animationDuration(0)
                                    .asCustom(TaskAskPo2(this@ShareTaskFlow1, content.communityId)).show()
                            } else {
                                launch<AddCommunityActivity>("communityId" to content.communityId)
                            }
                        }
                    }
                }
            }
}
