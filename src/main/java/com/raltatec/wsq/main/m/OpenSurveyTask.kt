/*
 * Shows a loading dialog while fetching the survey's details for a recommended item. When the
 * lookup returns a result, it opens a TaskAskPo popup for that item.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.showLoading
import com.lxj.xpopup.XPopup

internal suspend fun openSurveyTask(
  holder: BindingAdapter.BindingViewHolder,
  fragment: RecommendFragment,
  content: SearchContent,
  model: ListFlowEntity
) {
  val loading = (holder.context as AppCompatActivity).showLoading()
  // 查询调研详情
  val detail = fragment.getSurveyById(2, content.surveyId)
  // Dismissed before the null check, so the dialog closes whether or not details were found.
  loading.dismiss()

  if (detail == null) {
    return
  }

  XPopup.Builder(holder.context)
    .animationDuration(0)
    .asCustom(TaskAskPo(holder.context as AppCompatActivity, content, model.homePageType,"P10003"))
    .show()
}
