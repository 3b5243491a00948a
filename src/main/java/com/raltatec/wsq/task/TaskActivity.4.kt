package com.raltatec.wsq.task

import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcPlayVideoBinding
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.n_2
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    companion object {
        /**
         * These live in the companion object, so they are shared by every instance of this screen
         * and survive the activity being recreated; they are not reset just by opening a new one.
         */
        private var currentIndex = 0
        private var taskItems = mutableListOf<TaskItemEntity>() // 问卷题目列表

        var selectedPosition = 0
            private set
        val multiFillBlankList = mutableListOf<SaveMultiFillBlankEntity>()
        val checkedList = mutableListOf<Int>()
        val progressList = mutableListOf<ProgressEntity>()
        val answerList = mutableListOf<String>()
        var answeredCount = 0
            private set
        var totalCount = 0
            private set
    }

    private var draggableAdapter: DraggableAdapter? = null
    private lateinit var uploadAdapter: UploadAdapter
    private var recordFile: File? = null // 录音文件


    private var childIndex: Int = 0
    private var answerType: Int = 0
    private var locationEntity: saveAnLocationEntity? = null

    private var taskItems2 = mutableListOf<TaskItem>()

    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")


    private var answerText: String = ""

    private val launcher: ActivityResultLauncher<String>

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadFile() {// 文件问题
        uploadAdapter.apply {
            // A single file flagged by isType blocks the whole submit before the empty check, so
            // the format message wins even when other files are valid.
            if (data.any { it.isType }) {
                ToastUtils.show("请上传指定格式文件")
                return
            }
            if (data.size < 1) {
                ToastUtils.show("请添加文件")
            } else {
                n_2.j.c("business/renwu/save-an-uploadfile")
                    .s("surveyId", taskItems[currentIndex].question.surveyId)
                    .s("quId", taskItems[currentIndex].question.quId)
                    .apply {
                        // Every selected file goes under the same "file" field, one part per
                        // entry, in adapter order.
                        for (entity in data) {
                            x("file", entity.file)
                        }
                    }.toAwait(c_2.a(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        // The next question is loaded only after the server accepts the upload; on
                        // failure the user stays on the same question.
                        resetTask()
                    }.onFailure {
                        handleError(ToastUtils.errorCode(it))
                    }
            }

        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadImage() {// 图片问题
        uploadAdapter.apply {
            if (data.any { it.isType }) {
                ToastUtils.show("请上传指定格式文件")
                return
            }
            if (data.size < 1) {
                ToastUtils.show("请添加图片")
            } else {
                n_2.j.c("business/renwu/save-an-uploadimage")
                    .s("surveyId", taskItems[currentIndex].question.surveyId)
                    .s("quId", taskItems[currentIndex].question.quId)
                    .apply {
                        // All images share the "file" field name, so the server receives them as
                        // repeated parts in adapter order.
                        for (entity in data) {
                            x("file", entity.file)
                        }
                    }.toAwait(c_2.a(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        resetTask()
                    }.onFailure {
                        handleError(ToastUtils.errorCode(it))
                    }
            }

        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadRecord() {//录音问题
        // A missing recording only shows a prompt and sends no request.
        if (recordFile == null) {
            ToastUtils.show("请完成录音")
        } else {
            // 30 * 1024 * 1024 is 31,457,280 bytes, so a recording of exactly 30 MiB is already
            // rejected; only files strictly smaller are sent.
            if (recordFile!!.length() >= 30 * 1024 * 1024) {
                ToastUtils.show("文件大小超过30m")
            } else {
                n_2.j.c("business/renwu/save-an-uploadrecord")
                    .s("surveyId", taskItems[currentIndex].question.surveyId)
                    .s("quId", taskItems[currentIndex].question.quId)
                    .x("file", recordFile!!)
                    .toAwait(c_2.a(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        resetTask()
                    }
                    .onFailure {
                        handleError(ToastUtils.errorCode(it))
                    }
            }
        }
    }


    private fun showVideoDialog(video: String) {
        val dialog = BottomSheetDialog(this)
        val player = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(player.root)
        player.b.M(video, "")
        player.b.S()
        dialog.show()
        // Releasing the player when the sheet closes stops playback that would otherwise continue
        // after dismissal.
        dialog.setOnDismissListener { di ->
            player.b.N()
        }
        val behavior = dialog.behavior
        // Forcing the expanded state and skipping the collapsed one keeps the player fully
        // visible, and a downward swipe closes the sheet outright.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }




    @OptIn(ExperimentalStdlibApi::class)
    suspend fun saveAnswersUrl(): String? {
        return n_2.j
            .d("/business/other/answers")
            .r("surveyId", taskItems[0].question.surveyId)
            .r("mobileType", "Android")
            .r("mobileModel", DensityUtils.deviceModel())
            .r("type", "HALL_SURVEY")
            .toAwait(c_2.a(typeOf<String>().javaType))
            .tryAwait { handleError(ToastUtils.errorCode(it)) }
    }

}
