/*
 * Submits the single-choice answer, then shows per-option results. It posts the optionId of the
 * first checked item in list m and shows a toast on success. It then fetches statistics for that
 * item's quId and copies counts and percentages onto the models in order. Only after both steps
 * does it refresh the list, hide q, set answered and call getDayDk.
 */
package com.raltatec.wsq.base

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.raltatec.wsq.entity.AnswerResultsStatisticsEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class SaveRadioAnswer(private val activity: DayTaskDkActivity, private val entity: TaskItemEntity) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val selectSet = activity.binding.m.bindingAdapter.checkedPosition
        // No request is made and no dialog is shown when nothing is checked.
        if (selectSet.isEmpty()) return

        val loading = AppUtils.showLoading(activity)
        val submitAnswers = activity.saveAnswersUrl(entity.question.surveyId, "HALL_SURVEY") ?: let {
            loading.dismiss()
            return
        }

        val allItem = activity.binding.m.models ?: let {
            loading.dismiss()
            return
        }

        // Only the first checked position is submitted.
        val select = allItem[selectSet[0]] as TaskItem

        val saveRequest = RxHttp.postJson("business/renwu/save-an-radio")
            .add("surveyId", entity.question.surveyId)
            .add("quId", entity.question.quId)
            .add("data", SaveRadioEntity(select.optionId, ""))
            .toAwait(ResponseParser<List<TaskItem>>(typeOf<List<TaskItem>>().javaType))
        // A failed save closes the loading dialog and stops; statistics are only requested after a save.
        runCatching {
            saveRequest.await()
        }.onSuccess {
            ToastUtils.showToast("提交成功")
        }.onFailure {
            loading.dismiss()
            return
        }

        val statisticsRequest = RxHttp.postJson("/business/renwu/answerResultsStatistics")
            .add("quId", select.quId.toLong())
            .toAwait(ResponseParser<AnswerResultsStatisticsEntity>(typeOf<AnswerResultsStatisticsEntity>().javaType))
        // If statistics fail or are null, the dialog closes and the method returns after the
        // answer is saved, so answered stays unset.
        val result = runCatching {
            statisticsRequest.await()
        }.getOrNull() as AnswerResultsStatisticsEntity? ?: let {
            loading.dismiss()
            return
        }

        val allItem2 = activity.binding.m.models ?: let {
            loading.dismiss()
            return
        }
        // The i-th statistic goes onto the i-th model: three statistics fill models 0, 1 and 2.
        for ((index, statistic) in result.statistics.withIndex()) {
            val item = allItem2[index] as TaskItem
            item.answerNum = statistic.answerNum
            item.percentage = statistic.percentage
            item.isAnswer = true
        }

        activity.binding.m.bindingAdapter.notifyDataSetChanged()
        activity.binding.q.setGone()
        activity.answered = true

        activity.getDayDk()

        loading.dismiss()
    }
}
