/*
 * Fetches card-collection progress from the server, counts how many of six task fields are
 * nonzero, and shows that count on a progress bar, an indicator icon's start margin and an "n/6"
 * label. The scope argument is unused, and the three captured views change only after a successful
 * response.
 */
package com.raltatec.wsq

import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drake.spannable.addSpan
import com.drake.spannable.span.ColorSpan
import com.raltatec.wsq.entity.CardCollectionProgressEntity
import com.raltatec.wsq.utils.dpToPx
import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class MainActivityDemoCardCollectionRefresh(
    private val progressBar: ProgressBar,
    private val indicatorView: ImageView,
    private val countView: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val cardCollectionProgress = RxHttp.get("/business/cardCollection/cardCollectionProgress").toAwaitResponse<CardCollectionProgressEntity>()

        // A failed request is swallowed here, and every view stays as it was.
        runCatching { cardCollectionProgress.await() }.onSuccess {
            // 6项: surveyDay, weeklyTopics, shopBrowse, communitySurvey, activityBrowse, inviteUser 中非0的个数
            var way = 0
            if (it.surveyDay != 0) way++
            if (it.weeklyTopics != 0) way++
            if (it.shopBrowse != 0) way++
            if (it.communitySurvey != 0) way++
            if (it.activityBrowse != 0) way++
            if (it.inviteUser != 0) way++

            progressBar.progress = way * 20

            // 指示图标的起始边距: 进度比例 * 108dp - 12dp
            val offset = progressBar.progress / 100f * dpToPx(108) - dpToPx(12)

            // The cast needs the indicator's parent to be a ConstraintLayout.
            val params = (indicatorView.layoutParams as ConstraintLayout.LayoutParams)
            // For example, 3 nonzero fields give progress 60 and a margin of 0.6 × 108dp − 12dp =
            // 52.8dp, converted to pixels.
            params.marginStart = when {
                // At zero progress the icon stays at the start instead of the −12dp the formula
                // would give.
                progressBar.progress == 0 -> 0
                way == 6 -> {
                    (offset - dpToPx(4)).toInt()
                }
                else -> {
                    offset.toInt()
                }
            }
            indicatorView.layoutParams = params
            // The count is followed by "/6", drawn white at 6dp.
            countView.text = way.toString().addSpan("/6", listOf(ColorSpan("#FFFFFF"), AbsoluteSizeSpan(6, true)))
        }
    }

}
