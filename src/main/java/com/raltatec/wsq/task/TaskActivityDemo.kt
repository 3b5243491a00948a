package com.raltatec.wsq.task

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import rxhttp.l
import rxhttp.wrapper.param.n_2
import popup.PopupFactory
import java.io.File

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {
    private var isRecording = false
    private val headerInfo = TaskState()
    private val taskItemEntities = mutableListOf<TaskItemEntity>()
    val multiItems = mutableListOf<TaskMultiItem>()
    val taskItems = mutableListOf<TaskItem>()
    val fileEntities = mutableListOf<FileEntity>()
    val selectedPositions = mutableListOf<Int>()
    val answerList = mutableListOf<String>()
    val progressEntities = mutableListOf<ProgressEntity>()
    val fillBlankEntities = mutableListOf<SaveMultiFillBlankEntity>()
    lateinit var draggableAdapter: DraggableAdapter
    lateinit var uploadAdapter: UploadAdapter
    lateinit var optionAdapter: TaskAdapter
    private var recordFile: File? = null
    private var answerType = 0
    private var optionType = 0

    private var endIndex = 0

    fun onBottomButtonClick(view: View) {
        resetRecorder()
    }

    fun setUploadFile(file: File) {
        recordFile = file
    }

    fun onShareClick(view: View) {
        val context = this
        // The share action runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            initShareActionCoroutine(context)
        }
    }

    fun onSubmitClick(view: View) {
        submitCurrentQuestion()
    }

    /**
     * Steps are cumulative: count 3 shows sections two to four plus status and time text; counts
     * below 2 show only section two. Nothing is hidden again, so a lower count later does not undo
     * earlier steps.
     */
    private fun showProgressSteps(count: Int) {
        binding.apply {
            sectionTwo.visibility = View.VISIBLE
            if (count >= 2) {
                sectionThree.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
            }
            if (count >= 3) {
                sectionFour.visibility = View.VISIBLE
                timeText.visibility = View.VISIBLE
            }
            if (count >= 4) {
                sectionFive.visibility = View.VISIBLE
                addressText.visibility = View.VISIBLE
            }
        }
    }

    private fun showOptionPicker(data: List<String>, onSelect: (Int, String) -> Unit) {
        PopupFactory.CenterPopupBuilder(this)
            .asCustom(
                CommonPickerPopup(this).apply {
                    // The options are copied into a new ArrayList for the picker.
                    Q(ArrayList(data))
                    P { index, item ->
                        dispatchSelection(onSelect, index, item)
                    }
                }
            )
            .show()
    }


    private suspend fun loadQuestions() {
        n_2.j.d("business/renwu/list-question")
            .r("surveyId", headerInfo.surveyId6)
            .a<List<TaskItemEntity>>()
            .runCatching { a() }
            .onSuccess { entities ->
                taskItemEntities.clear()
                taskItemEntities.addAll(entities)
                // A saved currentIndex past the end of the fetched list closes the screen rather
                // than indexing out of range; an empty list also ends here.
                if (headerInfo.currentIndex >= taskItemEntities.size) {
                    finish()
                } else {
                    showQuestion(headerInfo.currentIndex)
                }
            }
            .onFailure { error ->
                openTaskResult(ToastUtils.getErrorCode(error))
            }
    }

    private fun showSelectedOptionPicker() {
        // With no options the picker is not opened at all.
        if (getCurrentTaskItem().selects.isEmpty()) {
            return
        }
        PopupFactory.CenterPopupBuilder(this)
            .asCustom(
                CommonPickerPopup(this).apply {
                    Q(ArrayList(getCurrentTaskItem().selects.map { it.optionName }))
                    P { index, item ->
                        setTextFromSelection(this@TaskActivityDemo, index, item)
                    }
                }
            )
            .show()
    }


    private fun moveToNextQuestion() {
        // The index is advanced before the bounds check, so with 5 questions the fifth submit
        // makes currentIndex 5 and takes the completion path instead of showing a question.
        headerInfo.currentIndex += 1
        if (headerInfo.currentIndex >= taskItemEntities.size) {
            ToastUtils.showToast("答题完成")
            removeTaskFromRepositories()
            // The completion page request runs first; finishActivities is called only after it
            // returns, since openCompletionPage suspends.
            lifecycleScope.launch {
                openCompletionPage()
                AppHolder.instance.finishActivities()
            }
            return
        }
        resetSurveyProgress()
        showQuestion(headerInfo.currentIndex)
    }

    private suspend fun openCompletionPage() {
        val entity = n_2.j.d("/business/v2/renwu/getSurveyActivity")
            .r("surveyType", 1)
            .r("surveyId", headerInfo.surveyId6)
            .a<getSurveyActivityEntity>()
            .l()
        // A null result or isActivity other than "1" falls through to TaskResultActivity, so a
        // failed activity lookup still shows the result page.
        if (entity != null && entity.isActivity == "1") {
            // activityType "1" appends the user's invite code to the URL; any other type appends
            // the stored token and the activity id instead.
            if (entity.activity.activityType == "1") {
                launch(
                    WebViewActivity::class.java,
                    this, null,
                    "hd" to (entity.activity.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app"),
                    "activityId" to entity.activity.id.toString(),
                    "referrerId" to "P20001",
                    "activityType" to "1",
                )
            } else {
                launch(
                    WebViewActivity::class.java, this, null,
                    "hd" to (entity.activity.url + "&token=" + PrefsHelper.getString2(
                        "token",
                        ""
                    ) + "&activityId=" + entity.activity.id),
                    "activityId" to entity.activity.id.toString(),
                    "referrerId" to "P20001",
                )
            }
            // Returning here skips the TaskResultActivity launch, so exactly one page opens.
            return
        }
        launch(
            TaskResultActivity::class.java, this, null,
            "surveyId" to headerInfo.surveyId6,
            "jf" to headerInfo.jfText,
            "shareJf" to headerInfo.shareJfText,
            "type" to "success",
            "sh" to headerInfo.shText
        )

    }

    private fun submitCurrentQuestion() {
        lifecycleScope.launch {
            val loadingPopupView = AppUtils.showLoading(this@TaskActivityDemo)
            // Only the first question starts the answer session; if startAnswer returns null the
            // loading popup is dismissed and nothing is saved.
            if (headerInfo.currentIndex == 0) {
                if (startAnswer() == null) {
                    loadingPopupView.J()
                    return@launch
                }
            }
            // Save the answer according to the question type
            when (headerInfo.currentType) {
                1 -> saveAnSingleChoice()
                2 -> saveAnMultiChoice()
                3 -> saveAnDropdown()
                4 -> saveAnFillBlank()
                5 -> saveAnMultiFillBlank()
                6 -> saveAnScore()
                7 -> saveAnOrderUrl()
                8 -> saveAnLocation()
                9 -> saveAnUpload()
                10 -> saveAnMatrix()
                11 -> saveAnProgress()
                13 -> saveAnParagraph()
                16 -> saveAnRecord()

            }
            // Reached after every branch, including an unmatched currentType such as 12, 14 or 15,
            // so the loading popup is always closed once saving returns.
            loadingPopupView.J()
        }
    }


}
