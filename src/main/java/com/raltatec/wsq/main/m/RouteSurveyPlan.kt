/*
 * Fetches the survey's details behind a loading dialog and stops if none come back. Otherwise it
 * either shows the TaskAskPo requirement popup or opens the plan task through goTask12.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.showLoading
import com.lxj.xpopup.XPopup

internal suspend fun routeSurveyPlan(
  holder: BindingAdapter.BindingViewHolder,
  fragment: RecommendFragment,
  content: SearchContent,
  model: ListFlowEntity
) {
  val loading = (holder.context as AppCompatActivity).showLoading()
  // 查询调研详情
  val detail = fragment.getSurveyById(1, content.surveyId)
  loading.dismiss()

  if (detail == null) {
    return
  }

  // If any flag equals 0, the popup is shown and the early return skips goTask12. When all four
  // are nonzero, the flow goes straight to the task.
  if (content.isShiming == 0 ||
    content.isPdf == 0 ||
    content.isLocation == 0 ||
    content.isLonlat == 0) {
    // 如果是以下任意为0则统一弹框提示 Popup
    XPopup.Builder(holder.context)
      .animationDuration(0)
      .asCustom(TaskAskPo(holder.context as AppCompatActivity, content, model.homePageType,"P10003"))
      .show()
    return
  }

  fragment.goTask12(content)
}
