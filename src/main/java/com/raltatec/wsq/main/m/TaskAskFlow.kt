/*
 * Opens a task item: it loads the item's survey, then either shows a TaskAskPo popup or calls
 * goTask.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.TaskAskPo
import com.lxj.xpopup.XPopup

suspend fun RecommendFragment.taskAskFlow(
    holder: BindingAdapter.BindingViewHolder,
    content: SearchContent,
    model: ListFlowEntity
) {
    val r = (holder.context as AppCompatActivity).showLoading()
    val shareInfo = getSurveyById(1, content.surveyId)
    // Closed before the null check, so the dialog also goes away when no survey is returned.
    r.dismiss()
    shareInfo ?: return

    // A single flag at 0 is enough for the popup, e.g. isPdf=0 with the rest at 1; goTask runs
    // only when all four are non-zero.
    if (content.isShiming == 0 || content.isPdf == 0 || content.isLocation == 0 || content.isLonlat==0
    ) {
        XPopup.Builder(holder.context).animationDuration(0)
            .asCustom(TaskAskPo(holder.context as AppCompatActivity,content,model.homePageType,"P10003")).show()
    } else {
        goTask(content)
    }
}
