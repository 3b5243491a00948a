/*
 * Submits the multi-choice answer for the task's question. It reads the checked positions from
 * list n and returns silently if there are none. Otherwise it shows a loading dialog and aborts if
 * saveAnswersUrl yields null or the list has no models. On success it hides q, sets answered and
 * calls getDayDk.
 */
package com.raltatec.wsq.base

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.logcat.LogCat
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.setGone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class SaveCheckboxAnswer(private val activity: DayTaskDkActivity, private val entity: TaskItemEntity) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val selectSet = activity.binding.n.bindingAdapter.checkedPosition
        if (selectSet.isEmpty()) return

        val loading = AppUtils.showLoading(activity)
        val submitAnswers = activity.saveAnswersUrl(entity.question.surveyId, "HALL_SURVEY") ?: let {
            loading.dismiss()
            return
        }

        val allItem = activity.binding.n.models ?: let {
            loading.dismiss()
            return
        }

        val selectList = mutableListOf<SaveRadioEntity>()

        for (index in selectSet) {
            LogCat.d(index)
            // Checked positions index the model list directly, so every checked model must be a
            // TaskItem; the second field is always empty.
            selectList.add(SaveRadioEntity((allItem[index] as TaskItem).optionId, ""))
        }

        val saveRequest = RxHttp.postJson("business/renwu/save-an-checkbox")
            .add("surveyId", entity.question.surveyId)
            .add("quId", entity.question.quId)
            .add("data", selectList)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        // A failed request shows no message and leaves the panel visible; the dialog still closes
        // below.
        runCatching {
            saveRequest.await()
        }.onSuccess {
            activity.binding.q.setGone()
            activity.answered=true
            activity.getDayDk()
        }

        loading.dismiss()
    }
}
