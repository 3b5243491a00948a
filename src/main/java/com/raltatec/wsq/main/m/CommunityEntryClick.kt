/*
 * Handles a tap on a community entry in the recommend list. It shows a loading dialog, asks the
 * fragment for the survey by id and stops if nothing comes back. The subscribe-status string then
 * picks the action: a task flow or a TaskAskPo popup, a toast, or a TaskAskPo2 popup or the
 * AddCommunityActivity screen. Being suspend, it must run in a coroutine, and the holder's context
 * must be an AppCompatActivity or the casts throw.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity

import app.launch.launch

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import com.lxj.xpopup.XPopup

suspend fun handleCommunityEntry(
    holder: BindingAdapter.BindingViewHolder,
    fragment: RecommendFragment,
    it: SearchContent,
    model: ListFlowEntity
) {
    val loading = AppUtils.showLoading(holder.context as AppCompatActivity)
//    查看圈子情况
    val byId: ShareIntoEntity? = fragment.getSurveyById(2, it.surveyId)
    // Dismissed before the null check, so the dialog also closes when the lookup returns null.
    loading.dismiss()
    // The fetched entity only acts as a gate; none of its fields are read here.
    if (byId == null) return
    //"0"-未报名。"2"-报名未通过审核。"3"-报名未通过审核。"4"-报名审核中。"5"-报名未通过审核。"6"-已退出圈子
    when (it.brandSubscribeStatus) {
        "0" -> {
            // All four flags must be nonzero; for example, isPdf 0 with the rest 1 shows the popup
            // instead.
            if (it.isShiming != 0 && it.isPdf != 0 && it.isLocation != 0 && it.isLonlat != 0) {
                fragment.goTask2(it)
//                需要做的条件全部都完成
            } else {
//                显示主题弹窗  提交申请
                XPopup.Builder(holder.context)
                    .animationDuration(0)
                    .asCustom(
                        TaskAskPo(
                            holder.context as AppCompatActivity,
                            it,
                            model.homePageType,
                            "P10003"
                        )
                    ).show()
            }
        }

        "2" -> {
            // Statuses "2", "3" and "5" share this message; only "4" and "6" differ.
            ToastUtils.showToast("圈子报名未通过审核")
//  未通过审核
        }

        "3" -> {
            ToastUtils.showToast("圈子报名未通过审核")
//  未通过审核
        }
        "4" -> {
            ToastUtils.showToast("圈子报名审核中")
//  审核中
        }

        "5" -> {
            ToastUtils.showToast("圈子报名未通过审核")
//  未通过审核
        }

        "6" -> {
            ToastUtils.showToast("您已退出圈子")
        }

        else -> {
            // Reached for any status not matched above.
            val userInfo = SharedLiveData.instance.userInfo.value
            // Only an explicit "N" shows the popup; null user info or auth, or any other value,
            // opens the sign-up screen.
            if (userInfo?.userAuth?.isShiming == "N") {
                XPopup.Builder(holder.context)
                    .animationDuration(0)
                    .asCustom(
                        TaskAskPo2(holder.context as AppCompatActivity, it.communityId)
                    ).show()
            } else {
//                圈子报名页面
                launch(
                    AddCommunityActivity::class.java,
                    fragment,
                    null,
                    "communityId" to it.communityId
                )
            }
        }
    }
}
