package com.raltatec.wsq.community.task

import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import kotlin.reflect.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.n_2

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    lateinit var adapter: TaskAdapter
    lateinit var dragAdapter: CommunityDraggableAdapter
    lateinit var uploadAdapter: CommunityUploadAdapter

    @JvmField
    var position = 0

    @JvmField
    var file: File? = null

    @JvmField
    var count = 0

    @JvmField
    var total = 0

    @JvmField
    var locationEntity: saveAnLocationEntity? = null

    @JvmField
    var items: MutableList<TaskItem> = ArrayList()

    @JvmField
    var selectText = ""

    @JvmField
    var orderTip = "请按顺序选择"


    suspend fun saveAnMultiFillBlank() {

        // Iterates over fillBlankAnswers, not the adapter, so getItem(item) expects the adapter to
        // hold at least as many rows as there are answers, matched by index.
        repeat(fillBlankAnswers.size) { item ->
            val data = adapter.getItem(item)

            if (fillBlankAnswers[item].answer == "") {
                ToastUtils.showToast("请填写答案")
                // A non-local return from the repeat lambda: it ends saveAnMultiFillBlank at the
                // first empty or badly formatted blank, so nothing is sent.
                return
            }
            if (!AnswerChecker.checkFormat(
                    data.item.checkType,
                    fillBlankAnswers[item].answer
                )
            ) {
                ToastUtils.showToast("输入格式有误")
                return
            }
        }

        // All blanks are sent in one request and only after every one has passed both checks.
        val result = n_2.d("business/community/renwu/save-an-multi-fillblank")
            .r("surveyId", taskItems[currentIndex].question.surveyId)
            .r("quId", taskItems[currentIndex].question.quId)
            .r("data", fillBlankAnswers)
            .toAwait(c_2.a(javaTypeOf<String>())).runCatching {
                await()
            }
        // The task is reset only after the server accepts the answer; on failure the current
        // question and its input stay as they are.
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            showError(ToastUtils.getErrorCode(it))
        }

    }


    suspend fun saveAnOrderUrl() {

        val list = mutableListOf<SaveRadioEntity>()

        // Options are sent in the adapter's current order, so the order the user dragged them into
        // is the answer; the second field is left empty.
        dragAdapter.data.forEach {
            list.add(SaveRadioEntity(it.optionId, ""))
        }


        val result = n_2.d("business/community/renwu/save-an-order")
            .r("surveyId", taskItems[currentIndex].question.surveyId)
            .r("quId", taskItems[currentIndex].question.quId)
            .r("data", list)
            .toAwait(c_2.a(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            showError(ToastUtils.getErrorCode(it))
        }

    }


    suspend fun saveAnParagraph() {

        // Only surveyId is sent here; unlike the other save calls there is no quId and no data.
        val result = n_2.d("business/community/renwu/save-an-paragraph")
            .r("surveyId", taskItems[currentIndex].question.surveyId)
            .toAwait(c_2.a(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            showError(ToastUtils.getErrorCode(it))
        }

    }


    suspend fun saveAnScore() {

        val list = mutableListOf<SaveAnScoreEntity>()
        // When styleScore is "2" the unscored check is skipped, so entries still at -1 are sent as
        // the string "-1".
        if (taskItems[currentIndex].question.styleScore != "2") {
            // -1 marks an item that has not been scored yet
            if (scores.firstOrNull { it == -1 } != null) {
                ToastUtils.showToast("请完成所有打分题目")
                return
            }
            // scores is read by adapter position, so it holds at least as many entries as
            // adapter.data has rows.
            adapter.data.forEachIndexed { index, any ->
                list.add(
                    SaveAnScoreEntity(
                        any.item.optionId,
                        scores[index].toString(),
                    )
                )
            }
        } else {
            adapter.data.forEachIndexed { index, any ->
                list.add(
                    SaveAnScoreEntity(
                        any.item.optionId,
                        scores[index].toString(),
                    )
                )
            }
        }


        val result = n_2.d("business/community/renwu/save-an-score")
            .r("surveyId", taskItems[currentIndex].question.surveyId)
            .r("quId", taskItems[currentIndex].question.quId)
            .r("data", list)
            .toAwait(c_2.a(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            showError(ToastUtils.getErrorCode(it))
        }
    }


    suspend fun saveAnSelect() {

        if (binding.tvSelect.text == "") {
            ToastUtils.showToast("请选择答案")
            return
        }
        // the option whose name matches the selected answer text
        val selected = taskItems[currentIndex].selects.firstOrNull {
            it.optionName == binding.tvSelect.text.toString()
        }

        val param = n_2.d("business/community/renwu/save-an-select")
            .r("surveyId", taskItems[currentIndex].question.surveyId)
            .r("quId", taskItems[currentIndex].question.quId)

        // Throws NullPointerException when no option's optionName equals the tvSelect text, which
        // the empty-text check above does not rule out.
        val result = param
            .r("data", SaveRadioEntity(selected!!.optionId, ""))
            .toAwait(c_2.a(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            showError(ToastUtils.getErrorCode(it))
        }
    }


    // 静态变量
    companion object {

        /**
         * currentIndex is used to index taskItems in every save call, so it must stay within
         * taskItems' bounds.
         */
        @JvmField
        var currentIndex = 0

        @JvmField
        var taskItems: MutableList<TaskItemEntity> = ArrayList() //题目集合

        @JvmField
        var scores: MutableList<Int> = ArrayList()//打分集合

        @JvmField
        val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList() //填空输入的答案

        var selectedPosition = 0
            private set

        val fillBlankList: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        val integerIds: MutableList<Int> = ArrayList()

        val progressList: MutableList<ProgressEntity> = ArrayList()

        val answerTexts: MutableList<String> = ArrayList()

        var currentStep = 1
            private set

        var count = 0
            private set

    }
}
