/*
 * Runs the same loading and survey lookup as handleCommunityEntry but skips the status check.
 * Whenever the lookup returns non-null, it opens the TaskAskPo popup with the same arguments that
 * the "0" status uses there.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShareIntoEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.lxj.xpopup.XPopup

suspend fun handleCommunityEntryFallback(
    holder: BindingAdapter.BindingViewHolder,
    fragment: RecommendFragment,
    it: SearchContent,
    model: ListFlowEntity
) {
    val loading = AppUtils.showLoading(holder.context as AppCompatActivity)
//    查看圈子情况
    val byId: ShareIntoEntity? = fragment.getSurveyById(2, it.surveyId)
    loading.dismiss()
    // A null result ends the call without a toast or popup.
    if (byId == null) return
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
