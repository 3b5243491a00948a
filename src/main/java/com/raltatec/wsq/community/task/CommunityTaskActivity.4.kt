package com.raltatec.wsq.community.task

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
import java.io.File
import rxhttp.j
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    companion object {
        /**
         * These companion fields are shared across instances, so their state outlives a single
         * activity.
         */
        @JvmField
        var taskItems: MutableList<TaskItemEntity> = mutableListOf()
        @JvmField
        var currentIndex = 0

        var completeCount = 0
            private set
        val multiFillBlankList: MutableList<SaveMultiFillBlankEntity> = mutableListOf()
        val integerIds: MutableList<Int> = mutableListOf()
        val progressList: MutableList<ProgressEntity> = mutableListOf()
        val fillBlankList: MutableList<String> = mutableListOf()
        var currentStep = 0
            private set
        var lastIndex = 0
            private set
    }

    //文件
    private var photoFile: File? = null
    private lateinit var uploadAdapter: CommunityUploadAdapter
    private var locationEntity: saveAnLocationEntity? = null
    private var draggableAdapter: CommunityDraggableAdapter? = null

    private var defaultHint = "请按顺序选择"

    private var answerText = ""

    private val optionItems = mutableListOf<TaskItem>()

    private var pendingCount = 0
    private var itemCount = 0

    private var cascadeEntity = saveAnCascadeEntity("","","","","","","","")

    //上传文件
    private suspend fun saveAnUploadFile() {
        // The format check runs before the count check, so one file with isType set blocks
        // submission even when other files are valid.
        if(uploadAdapter.data.any { it.isType }) {
            ToastUtils.showToast("请上传指定格式文件")
            return
        }

        if(uploadAdapter.data.size < 1){
            ToastUtils.showToast("请添加文件")
            return
        }
        val param = RxHttp.c("business/community/renwu/save-an-uploadfile")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
        // Every file goes under the same "file" part name, so the request carries one multipart
        // field repeated once per adapter entry.
        uploadAdapter.data.forEach {
            param.addFile("file",it.file)
        }
        val result = param.toAwait<String>()
        // The request is built lazily by toAwait and only sent on await, so network errors surface
        // here and go to showErrorCode instead of propagating out of the coroutine.
        runCatching {
            result.await()
        }.onSuccess {
            // Only a successful upload resets the task; on failure the adapter data and index are
            // kept so the user can retry the same question.
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            showErrorCode(errorCode)
        }
    }

    //上传图片
    private suspend fun saveAnUploadImage() {
        if(uploadAdapter.data.any { it.isType }) {
            ToastUtils.showToast("请上传指定格式文件")
            return
        }
        if(uploadAdapter.data.size < 1){
            ToastUtils.showToast("请添加图片")
            return
        }
        val param = RxHttp.c("business/community/renwu/save-an-uploadimage")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
        uploadAdapter.data.forEach {
            param.addFile("file",it.file)
        }
        val result = param.toAwait<String>()
        runCatching {
            result.await()
        }.onSuccess {
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            showErrorCode(errorCode)
        }
    }

    //上传录音
    private suspend fun saveAnUploadRecord() {
        // photoFile is copied to a local so the null check smart-casts and cannot change before
        // the upload uses it.
        val file = photoFile
        if (file == null) {
            ToastUtils.showToast("请完成录音")
            return
        }
        // 31457280 bytes is 30 × 1024 × 1024, so a file of exactly 30 MiB is already rejected;
        // only sizes strictly below pass.
        if (file.length() >= 31457280L) {
            ToastUtils.showToast("文件大小超过30m")
            return
        }
        val param = RxHttp.c("business/community/renwu/save-an-uploadrecord")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .addFile("file",file)
        val result = param.toAwait<String>()
        runCatching {
            result.await()
        }.onSuccess {
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            showErrorCode(errorCode)
        }
    }

    private fun showVideoSheet(filePath: String) {
        val dialog = BottomSheetDialog(this)
        val binding = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.videoPlayer.setUp(filePath,"")
        binding.videoPlayer.startPlay()
        dialog.show()
        // The dismiss listener is set after show(), so it only covers dismissals that happen once
        // the dialog is already visible.
        dialog.setOnDismissListener {
            onDialogDismissed(it)
        }
        val behavior = dialog.behavior
        // Expanding and skipping the collapsed state makes a downward drag close the sheet
        // outright instead of stopping half-open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    //获取答题页面url
    private suspend fun saveAnswersUrl(): String? {
        // The survey id is taken from the first task item rather than currentIndex, so taskItems
        // must be non-empty and all items are assumed to share one survey.
        val param = RxHttp.d("/business/other/answers")
            .add("surveyId", taskItems[0].question.surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.densityHelper.getMobileModel())
            .add("type", "COMMUNITY_SURVEY")
        // On failure the error code is shown and the result of j is returned, which is why the
        // function's return type is nullable.
        return param.toAwait<String>().j {
            //失败
            showErrorCode(ToastUtils.getErrorCode(it))
        }
    }
}
