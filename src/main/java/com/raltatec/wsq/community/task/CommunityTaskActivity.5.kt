package com.raltatec.wsq.community.task

import android.content.Intent
import android.view.View
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.apiCode
import com.raltatec.wsq.utils.toast
import java.io.File
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    companion object {
        fun getCompleteCount(): Int = getSelectedPosition()
        fun getFillBlankList(): List<SaveMultiFillBlankEntity> = getMultiFillBlanks()
        fun getIntegerIds(): List<Int> = getSelectedOptionIndexes()
        fun getProgressList(): List<ProgressEntity> = getProgressEntities()
        fun getAnswerTextList(): List<String> = getAnswerTexts()
        fun getCurrentStepIndex(): Int = getCurrentStep()
        fun getCount(): Int = getLastIndex()

        /**
         * These fields live in the companion object, so they are shared by every instance and
         * outlive the activity.
         */
        var currentIndex = 0
        var selectedPosition = -1
        var taskItems: List<TaskItemEntity> = ArrayList()
        var scores = mutableListOf<Int>()
        var answerTexts = mutableListOf<String>()
    }

    private lateinit var adapter: TaskAdapter
    private var draggableAdapter: CommunityDraggableAdapter? = null
    private lateinit var uploadAdapter: CommunityUploadAdapter
    private var step = 0
    private var photoFile: File? = null
    private var pendingCount = 0
    private var itemCount = 0
    private var fourthLevelIndex = 0
    private var locationEntity: saveAnLocationEntity? = null
    private var optionItems: MutableList<TaskItem> = mutableListOf()
    private var answerText = ""
    private var surveyId = ""
    private var communityId = ""
    private var defaultHint = "请按顺序选择"

    private suspend fun saveCheckboxUrl() {
        // scores holds adapter positions of the checked options, not option ids; an empty list
        // means nothing was checked and no request is made.
        if (scores.size == 0) {
            "请选择之后再点击下一题".toast()
        } else {
            val data = mutableListOf<SaveRadioEntity>()
            scores.forEach {
                if (adapter.data[it].itemType == 0) {
                    // A note-type option (itemType 0 with isNote 1) must carry typed text;
                    // answerTexts is indexed by adapter position, so it must stay as long as
                    // adapter.data.
                    if (adapter.data[it].item.isNote == 1 && answerTexts[it].isEmpty()) {
                        "请输入你的答案".toast()
                        return
                    }
                }
                data.add(
                    SaveRadioEntity(
                        adapter.data[it].item.optionId,
                        if (adapter.data[it].itemType == 0) {
                            if (adapter.data[it].item.isNote == 1) {
                                answerTexts[it]
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    )
                )
            }
            val flow = RxHttp.postJson("business/community/renwu/save-an-checkbox")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", taskItems[currentIndex].question.quId)
                .add("data", data)
                .toAwaitResponse<String>()
            flow.runCatching {
                await()
            }.onSuccess {
                // The answer is only cleared after the server accepts it; on failure the selection
                // stays so the user can retry.
                resetTask()
            }.onFailure {
                handleError(it.apiCode)
            }
        }
    }

    private suspend fun getAllList(surveyId: String) {
        RxHttp.postJson("business/community/renwu/list-question")
            .add("surveyId", surveyId)
            .toAwaitResponse<MutableList<TaskItemEntity>>()
            .runCatching { await() }
            .onSuccess {
                // Replaces the shared list that the companion accessors read from.
                taskItems = it
                // currentIndex survives a reload in the companion object, so if it already points
                // past the fetched list every question is answered and the screen closes.
                if (currentIndex >= it.size) {
                    finish()
                } else {
                    // Only reached when currentIndex is a valid index into the new list.
                    showQuestion(currentIndex)
                }
            }
            .onFailure {
                handleError(it.apiCode)
            }
    }

    private suspend fun saveRadioUrl() {
        // -1 is the "nothing chosen" marker for a single-choice question; any other value is used
        // directly as an index into adapter.data and answerTexts.
        if (selectedPosition == -1) {
            "请选择之后再点击下一题".toast()
        } else {
            val answer =
                if (adapter.data[selectedPosition].itemType == 0 &&
                    adapter.data[selectedPosition].item.isNote == 1
                ) {
                    if (answerTexts[selectedPosition] == "") {
                        "请输入你的答案".toast()
                        return
                    }
                    answerTexts[selectedPosition]
                } else {
                    ""
                }
            RxHttp.postJson("business/community/renwu/save-an-radio")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", adapter.data[selectedPosition].item.quId)
                .add(
                    "data",
                    SaveRadioEntity(
                        adapter.data[selectedPosition].item.optionId,
                        answer
                    )
                )
                .toAwaitResponse<String>()
                .runCatching { await() }
                .onSuccess {
                    resetTask()
                }
                .onFailure {
                    handleError(it.apiCode)
                }
        }
    }

    private fun showSections(step: Int) {
        // Each step shows every section of the earlier steps plus its own, so visibility
        // accumulates; a step outside 1..4, including 0, changes nothing.
        when (step) {
            1 -> binding.sectionTwo.visibility = View.VISIBLE
            2 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
            }

            3 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
            }

            4 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.sectionFive.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.addressText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 处理问卷已结束的错误
     */
    private fun handleError(code: Int) {
        // 20062 is the code this screen treats as the survey having ended; it opens the result
        // screen marked as ended, and any other code is ignored here.
        if (code == 20062) {
            val intent = Intent(this, CommunityTaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("communityId", communityId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }
}
