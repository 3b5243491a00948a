/*
 * Loads a survey by id behind a loading dialog, then either opens the task directly or asks first
 * through a TaskAskPo popup. A type 1 community goes straight to goTask1 only when all four of the
 * survey's flags are nonzero. Other type 1 cases get the popup with "1", and other community types
 * get it with "2". It shows dialogs, so it must run in a coroutine on the main thread.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskAskPo
import com.lxj.xpopup.XPopup

suspend fun joinSearchContent(
    holder: BindingAdapter.BindingViewHolder,
    fragment: InterestFragment,
    model: SearchContent,
    communityEntityContent: CommunityListRecommendEntityContent
) {
    // holder.context must be an AppCompatActivity, or this cast throws.
    val dialog = AppUtils.showLoading(
        holder.context as AppCompatActivity
    )
    val shareIntoEntity2 = fragment.getSurveyById(2, model.surveyId)
    dialog.dismiss()

    // A null result ends here with no popup and no navigation.
    if (shareIntoEntity2 != null) {
        //获取信息成功后进行判断
        if (communityEntityContent.type == 1) {
            if (model.isShiming == 0 ||
                model.isPdf == 0 ||
                model.isLocation == 0 ||
                model.isLonlat == 0
            ) {
                XPopup.Builder(holder.context)
                    .animationDuration(0)
                    .asCustom(
                        TaskAskPo(
                            holder.context,
                            model,
                            "1"
                        )
                    )
                    .show()
            } else {
                fragment.goTask1(model)
            }
        } else {
            XPopup.Builder(holder.context)
                .animationDuration(0)
                .asCustom(
                    TaskAskPo(
                        holder.context,
                        model,
                        "2"
                    )
                )
                .show()
        }
    }
}
