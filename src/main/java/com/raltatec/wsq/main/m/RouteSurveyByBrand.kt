/*
 * Fetches the survey's details behind a loading dialog; a null result ends the flow silently.
 * Otherwise it routes on brandSubscribeStatus: "0" leads to the task or a requirement popup, "2"
 * through "6" only show a toast, and any other value leads toward joining the community.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast
import app.launch.launch
import com.lxj.xpopup.XPopup

internal suspend fun routeSurveyByBrand(
  holder: BindingAdapter.BindingViewHolder,
  fragment: RecommendFragment,
  content: SearchContent,
  model: ListFlowEntity
) {
  val loading = (holder.context as AppCompatActivity).showLoading()
  // 查询调研详情
  val detail = fragment.getSurveyById(2, content.surveyId)
  loading.dismiss()

  if (detail == null) {
    return
  }

  when (content.brandSubscribeStatus) {
    "0" -> {
      // If any one of the four flags is 0, the TaskAskPo popup is shown; goTask1 runs only when
      // none is 0. For example, isPdf == 0 with the other three at 1 opens the popup.
      if (content.isShiming == 0 ||
        content.isPdf == 0 ||
        content.isLocation == 0 ||
        content.isLonlat == 0) {
        // 如果是以下任意为0则统一弹框提示 Popup
        XPopup.Builder(holder.context)
          .animationDuration(0)
          .asCustom(TaskAskPo(holder.context as AppCompatActivity, content, model.homePageType,"P10003"))
          .show()
      } else {
        fragment.goTask1(content)
      }
    }
    "2" -> {
      "圈子报名未通过审核".showToast()
    }
    "3" -> {
      "圈子报名未通过审核".showToast()
    }
    "4" -> {
      "圈子报名审核中".showToast()
    }
    "5" -> {
      "圈子报名未通过审核".showToast()
    }
    "6" -> {
      "您已退出圈子".showToast()
    }
    else -> {
      // A user whose isShiming is "N" gets the TaskAskPo2 popup for the community. If user info or
      // auth is null, the comparison is false, so AddCommunityActivity is launched directly.
      if (SharedLiveData.instance.userInfo.value?.userAuth?.isShiming == "N") {
        XPopup.Builder(holder.context)
          .animationDuration(0)
          .asCustom(TaskAskPo2(holder.context as AppCompatActivity, content.communityId))
          .show()
      } else {
        launch(AddCommunityActivity::class.java, fragment, null, "communityId" to content.communityId)
      }
    }
  }
}
