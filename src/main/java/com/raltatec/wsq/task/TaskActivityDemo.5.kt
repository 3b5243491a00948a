package com.raltatec.wsq.task

import com.amap.api.maps.model.Marker
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp
import java.io.File

// This excerpt holds the answer-saving requests and the intent reading of the task screen.
// It uses these members declared in other parts of the class:
//   fun moveToNextQuestion()
//   fun getCurrentQuestion(): TaskItem
//   fun getCurrentTaskItem(): TaskItemEntity
//   fun openTaskResult(code: Int)
class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {

    // ── 数据列表 ──
    private val taskItemEntities = mutableListOf<TaskItemEntity>()
    private val multiItems = mutableListOf<TaskMultiItem>()
    private val fileEntities = mutableListOf<FileEntity>()
    private val selectedPositions = mutableListOf<Int>()
    private val progressEntities = mutableListOf<ProgressEntity>()
    private val fillBlankEntities = mutableListOf<SaveMultiFillBlankEntity>()
    private var answerType = 0
    private var optionType = 0
    private var endIndex: Int =
        0
    private val headerInfo = TaskState()
    private val answerTexts = mutableListOf<String>()

    private lateinit var optionAdapter: TaskAdapter
    private lateinit var uploadAdapter: UploadAdapter
    private lateinit var dragAdapter: DraggableAdapter

    private var recordFile: File? = null
    private var isRecording = false
    private var marker: Marker? = null

    /** 遍历保存排序 */
    private suspend fun saveAnOrderUrl() {
        // Options are sent in the adapter's current order, which is the order the user dragged
        // them into. Each option is sent with an empty second field.
        val datas = dragAdapter.data.map {
            SaveRadioEntity(it.optionId, "")
        }

        runCatching {
            RxHttp
                .postJson("business/renwu/save-an-order")
                .add("surveyId", getCurrentQuestion().surveyId)
                .add("quId", getCurrentQuestion().quId)
                .add("data", datas)
                .toClass<String>()
                .await()
        }.onSuccess {
            // The next question is only reached after the server accepts the answer. Any failure
            // instead opens the result screen with the mapped error code.
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 段落题提交 */
    private suspend fun saveAnParagraph() {
        runCatching {
            // Unlike the other save requests, this one sends only surveyId and no quId or answer
            // data.
            RxHttp.postJson("business/renwu/save-an-paragraph")
                .add("surveyId", getCurrentQuestion().surveyId)
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 评分题提交 */
    private suspend fun saveAnScore() {
        // When styleScore is "2" the completeness check is skipped, so unrated options may be
        // submitted.
        if (getCurrentQuestion().styleScore != "2") {
            if (selectedPositions.any { it < 0 }) {
                ToastUtils.showToast("请完成所有评分")
                return
            }
        }
        // Maps each option to the rating at the same index, so selectedPositions must have at
        // least as many entries as the adapter has options. A negative entry means "not rated" and
        // is sent as its text, for example "-1", when styleScore is "2".
        val results =
            optionAdapter.data
                .mapIndexed { index, optionData ->
                    SaveAnScoreEntity(
                        optionData.item.optionId,
                        selectedPositions[index].toString()
                    )
                }

        // 提交评分结果
        runCatching {
            RxHttp.postJson("business/renwu/save-an-score")
                .add("surveyId", getCurrentQuestion().surveyId)
                .add("quId", getCurrentQuestion().quId)
                .add("data", results)
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }


    /**
     * 选项题
     */
    private suspend fun saveAnSelect() {
        if (binding.infoText8.text.isNullOrEmpty()) {
            ToastUtils.showToast("请选择答案")
            return
        }
        // The option is found by comparing its name with the displayed text. If no option name
        // matches, the method returns silently with no toast and no request.
        val targetOption = getCurrentTaskItem().selects.firstOrNull {
            it.optionName == binding.infoText8.text.toString()
        } ?: return
        runCatching {
            RxHttp.postJson("business/renwu/save-an-select")
                .add("surveyId", getCurrentQuestion().surveyId)
                .add("quId", getCurrentQuestion().quId)
                .add("data", SaveRadioEntity(targetOption.optionId, ""))
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 提交文件 */
    private suspend fun saveAnUploadFile() {
        // The type check runs before the empty check, and any single file flagged by isType()
        // blocks the whole submission.
        if (uploadAdapter.data.any { it.isType() }) {
            ToastUtils.showToast("请上传符合要求的文件")
            return
        }

        if (uploadAdapter.data.isEmpty()) {
            ToastUtils.showToast("请先添加文件")
            return
        }

        // 1. 创建 RxHttp 请求 (POST)
        val request =
            RxHttp.postForm("business/renwu/save-an-uploadfile")
                .add("surveyId", getCurrentQuestion().surveyId)
                .add("quId", getCurrentQuestion().quId)
                .apply {
                    // 2. 遍历并添加文件
                    uploadAdapter.data.forEach {
                        // Every file is added under the same "file" part name, so the request
                        // carries one repeated multipart field rather than numbered fields.
                        addFile("file", it.file)
                    }
                }

        // 3. 执行请求并处理结果
        runCatching {
            request.toClass<String>().await()
        }.onSuccess { response ->
            moveToNextQuestion()
        }.onFailure { e ->
            val code = ToastUtils.errorCode(e)
            openTaskResult(code)
        }
    }

    private fun readIntentExtras() {
        // Missing string extras become empty strings, so headerInfo never holds null.
        headerInfo.surveyId = intent.getStringExtra("surveyId") ?: ""
        // completeNum is used as the starting question index. It is 0 when the extra is absent.
        headerInfo.currentIndex = intent.getIntExtra("completeNum", 0)
        headerInfo.jfText = intent.getStringExtra("jf") ?: ""
        headerInfo.shareJfText = intent.getStringExtra("shareJf") ?: ""
        headerInfo.shText = intent.getStringExtra("sh") ?: ""
        val screenWidth = resources.displayMetrics.widthPixels
        // The option row width is the screen width minus 72dp of horizontal space. For example, on
        // a 1080px screen at density 3, this gives 1080 − 216 = 864px.
        val paddingPx = DensityUtils.dpToPx(this, 72f)
        headerInfo.optionRowWidth = screenWidth - paddingPx
    }
}
