/*
 * Submits a daily task's fill-in-the-blank answer. It rejects empty input and shows a loading
 * dialog. It then needs saveAnswersUrl to return non-null, posts the answer, and locks the screen
 * on success.
 */
package com.raltatec.wsq.base

import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

suspend fun DayTaskDkActivity.submitFillBlank(entity: TaskItemEntity) {
    val content = binding.c.text
    if (content.isEmpty()) {
        ToastUtils.showToast("请填写答案")
        return
    }

    val mLoadingDialog = AppUtils.showLoading(this)
    val answer1SurveyId = entity.question.surveyId
    val submitAnswerBean = saveAnswersUrl(
        answer1SurveyId, "HALL_SURVEY"
    )
    // A null result stops before posting, so the dialog is closed here because the final dismiss
    // is never reached.
    if (submitAnswerBean == null) {
        mLoadingDialog.dismiss()
        return
    }

    //直接提交答案
    val runCatching = RxHttp.postForm("business/renwu/save-an-fillblank")
        .add("surveyId", entity.question.surveyId)
        .add("quId", entity.question.quId)
        .add("answer", binding.c.text.toString())
        .toAwaitResponse<String>()
        .runCatching { await() }
    // On failure nothing changes and the input stays enabled. Setting answered also makes the
    // click handlers ignore option clicks.
    runCatching.onSuccess {
        binding.q.setGone()
        answered = true
        binding.c.isEnabled = false
        getDayDk()
    }
    // This runs after both success and failure, because runCatching catches the request error.
    mLoadingDialog.dismiss()
}
