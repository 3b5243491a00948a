@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.task

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import java.util.ArrayList
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.c_2

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    private val taskItems2 = mutableListOf<TaskItem>()
    private var answerText = ""

    lateinit var adapter: TaskAdapter
    lateinit var dragAdapter: DraggableAdapter
    lateinit var uploadAdapter: UploadAdapter

    private var recordFile: File? = null

    private var selectedIndex = 0

    private var childIndex = 0

    private var answerType = 0

    private val resultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { }

    /**
     * currentIndex indexes taskItems in every save call, so it must stay within taskItems' bounds.
     */
    companion object {
        var currentIndex = 0
            private set
        private var taskItems: MutableList<TaskItemEntity> = ArrayList()

        // Score chosen for each item of the score question; -1 while unscored
        var selectedPositions: MutableList<Int> = ArrayList()
            private set

        var fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()
            private set

        var progressList: MutableList<ProgressEntity> = ArrayList()
            private set

        var answerTexts: MutableList<String> = ArrayList()
            private set

        var step = 0
            private set

        var statusCode = 0
            private set
    }

    private var locationEntity: saveAnLocationEntity? = null

    /**
     * On success the task is reset for the next question; on failure the error code goes to
     * openResultIfEnded, which may open the result screen instead.
     */
    private suspend fun saveAnOrderUrl() {
        val data = mutableListOf<SaveRadioEntity>()
        // Options are sent in the adapter's current order, which is the user's dragged ranking;
        // only optionId is kept and the second field is always empty.
        dragAdapter.data.forEach {
            data.add(SaveRadioEntity(it.optionId, ""))
        }
        RxHttp.d("business/renwu/save-an-order")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", data)
            .toAwait(c_2.a.a<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    private suspend fun saveAnParagraph() {
        // Only surveyId is sent; unlike the other saves there is no quId or data.
        val param = RxHttp.d("business/renwu/save-an-paragraph")
        param.add("surveyId", taskItems[currentIndex].question.surveyId)
        param.toAwait(c_2.a.a<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }


    private suspend fun saveAnScore() {
        val data = mutableListOf<SaveAnScoreEntity>()
        // Assumes selectedPositions has at least as many entries as adapter.data; a shorter list
        // throws IndexOutOfBounds in either branch.
        when (taskItems[currentIndex].question.styleScore) {
            "2" -> {
                // Style "2" skips the unscored check, so an item still at -1 is sent as the string
                // "-1".
                for (i in 0 until adapter.data.size) {
                    data.add(
                        SaveAnScoreEntity(
                            adapter.data[i].item.optionId, selectedPositions[i].toString()
                        )
                    )
                }
            }
            else -> {
                // Every item has to be scored before submitting
                if (selectedPositions.any { it == -1 }) {
                    ToastUtils.showToast("请完成所有打分题目")
                    return
                }
                for (i in 0 until adapter.data.size) {
                    data.add(
                        SaveAnScoreEntity(
                            adapter.data[i].item.optionId, selectedPositions[i].toString()
                        )
                    )
                }
            }
        }
        RxHttp.d("business/renwu/save-an-score")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", data)
            .toAwait(c_2.a.a<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }


    private suspend fun saveAnSelect() {
        // Comparison is against an empty string, so nothing chosen yet means the text view was
        // never set.
        if (binding.infoText8.text == "") {
            ToastUtils.showToast("请选择答案")
            return
        }
        val item =
            taskItems[currentIndex].selects.firstOrNull { it.optionName == binding.infoText8.text.toString() }

        RxHttp.d("business/renwu/save-an-select")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", SaveRadioEntity(item!!.optionId, ""))
            .toAwait(c_2.a.a<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }



}
