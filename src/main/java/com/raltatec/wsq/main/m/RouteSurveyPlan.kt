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
  // Dismissed before branching so the popup or next screen is not covered by the loader.
  val loading = (holder.context as AppCompatActivity).showLoading()
  // 查询调研详情
  val detail = fragment.loadSurveyById(1, content.surveyId)
  loading.dismiss()

  if (detail == null) {
    return
  }

  // Any one of the four flags being 0 shows the popup and stops here, so routePlanTask runs only
  // when all four are non-zero.
  if (content.isShiming == 0 ||
    content.isPdf == 0 ||
    content.isLocation == 0 ||
    content.isLonlat == 0) {
    // 如果是以下任意为0则统一弹框提示 Popup
    a_2
      .a_3(holder.context).a(0)
      .e(TaskAskPo(holder.context as AppCompatActivity, content, model.homePageType,"P10003"))
      .show()
    return
  }

  fragment.routePlanTask(content)
}
