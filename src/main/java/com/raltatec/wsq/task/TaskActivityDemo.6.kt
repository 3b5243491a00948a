package com.raltatec.wsq.task

import com.amap.api.maps.model.Marker
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitFlexBean

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {

    lateinit var optionAdapter: TaskAdapter
    lateinit var draggableAdapter: DraggableAdapter
    lateinit var uploadAdapter: UploadAdapter
    var statusFlag = false
    var recordFile: File? = null
    var firstValue = 0
    var secondValue = 0
    var thirdValue = 0
    var marker: Marker? = null

    // selectedIndex stays -1 until a single-choice option is picked
    val headerInfo = HeaderInfo()
    val taskItemEntities: MutableList<TaskItemEntity> = ArrayList()
    val multiItems: MutableList<TaskMultiItem> = ArrayList()
    val taskItems: MutableList<TaskItem> = ArrayList()
    val fileEntities: MutableList<FileEntity> = ArrayList()
    val selectedPositions: MutableList<Int> = ArrayList()
    val answerList: MutableList<String> = ArrayList()
    val progressList: MutableList<ProgressEntity> = ArrayList()
    val multiFillBlankList: MutableList<SaveMultiFillBlankEntity> = ArrayList()

    suspend fun saveAnUploadImage() {
        // Any entry with isType set blocks the upload, and this check runs before the empty check.
        val isValid = uploadAdapter.data.any { it.isType }
        if (isValid) {
            ToastUtils.show("\u8bf7\u4e0a\u4f20\u7b26\u5408\u8981\u6c42\u7684\u56fe\u7247")
            return
        }
        if (uploadAdapter.data.isEmpty()) {
            ToastUtils.show("\u8bf7\u5148\u6dfb\u52a0\u56fe\u7247")
            return
        }
        val param = RxHttp.postForm("business/renwu/save-an-uploadimage")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
        // Every image goes under the same "file" form field, so the request carries repeated parts
        // under one name.
        for (fileEntity in uploadAdapter.data) {
            param.addFile("file", fileEntity.file)
        }

        // Failure opens the task result screen with the mapped error code; only success advances
        // to the next question.
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }

    fun initUploadClick() {
        binding.uploadButton.setOnClickListener(::onUploadClick)
    }

    suspend fun saveAnUploadRecord() {
        // The property is copied to a local so the null check smart-casts it for the rest of the
        // method.
        val file = recordFile
        if (file == null) {
            ToastUtils.show("\u8bf7\u5148\u5b8c\u6210\u5f55\u97f3")
            return
        }
        // 30 MB upload limit
        if (file.length() >= 30 * 1024 * 1024) {
            ToastUtils.show("\u5f55\u97f3\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc730M")
            return
        }
        val param = RxHttp.postForm("business/renwu/save-an-uploadrecord")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .addFile("file", file)
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }
    
    /**
     * Returns null when the request fails, after updateUploadIndex gets the mapped error code;
     * first() throws if taskItemEntities is empty.
     */
    suspend fun saveAnswersUrl(): String? {
        val param = RxHttp.postJson("/business/other/answers")
            .add("surveyId", taskItemEntities.first().question.surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getMobileModel())
            .add("type", "HALL_SURVEY")
        return param.toAwaitFlexBean<String>().tryAwait {
           updateUploadIndex(ToastUtils.errorCode(it))
        }
    }


    fun initClickListeners() {
        binding.run {
            button.run { setOnClickListener(::onSubmitClick) }
            leftIcon.run {setOnClickListener(::onClickQ0)  }
            card.run {setOnClickListener(::onClickA2)  }
            sectionSix.run {setOnClickListener(::onClickD2)  }
        }
    }

    /**
     * Multiple choice: each selected position becomes one SaveRadioEntity, in selection order, and
     * they are all sent in a single request.
     */
    suspend fun saveCheckboxUrl() {
        if (selectedPositions.isEmpty()) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u540e\u518d\u8fdb\u5165\u4e0b\u4e00\u9898")
            return
        }
        val arrayList = arrayListOf<SaveRadioEntity>()
        for (selectedIndex in selectedPositions) {
            var note = ""
            // A note is only required for itemType 0 options flagged isNote == 1; any other option
            // is sent with an empty note.
            if (optionAdapter.data[selectedIndex].itemType == 0) {
                if (optionAdapter.data[selectedIndex].item.isNote == 1) {
                    // answerList is indexed by the same adapter position as optionAdapter.data, so
                    // both lists must stay aligned and at least as long as the data.
                    if (answerList[selectedIndex].isEmpty()) {
                        ToastUtils.show("\u8bf7\u586b\u5199\u8865\u5145\u7b54\u6848")
                        // One missing note aborts the whole save, so nothing is sent until every
                        // selected noted option has text.
                        return
                    }
                    note = answerList[selectedIndex]
                }
            }

            arrayList.add(
                SaveRadioEntity(
                    optionId = optionAdapter.data[selectedIndex].item.optionId,
                    note = note
                )
            )
        }
        val param = RxHttp.postJson("business/renwu/save-an-checkbox")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .add("data", arrayList)
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }

    /**
     * Single choice: -1 means nothing is picked, so the user is stopped before any request; the
     * index is then used directly into both optionAdapter.data and answerList.
     */
    suspend fun saveRadioUrl() {
        if (headerInfo.selectedIndex == -1) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u540e\u518d\u8fdb\u5165\u4e0b\u4e00\u9898")
            return
        }

        var note = ""
        if (optionAdapter.data[headerInfo.selectedIndex].itemType == 0) {
            if (optionAdapter.data[headerInfo.selectedIndex].item.isNote == 1) {
                if (answerList[headerInfo.selectedIndex].isEmpty()) {
                    ToastUtils.show("\u8bf7\u586b\u5199\u8865\u5145\u7b54\u6848")
                    return
                }
                note = answerList[headerInfo.selectedIndex]
            }
        }
        val param = RxHttp.postJson("business/renwu/save-an-radio")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", optionAdapter.data[headerInfo.selectedIndex].item.quId)
            .add(
                "data", SaveRadioEntity(
                    optionId = optionAdapter.data[headerInfo.selectedIndex].item.optionId,
                    note = note
                )
            )
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }
}
