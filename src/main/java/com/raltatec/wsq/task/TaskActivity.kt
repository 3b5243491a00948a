package com.raltatec.wsq.task

import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.jzvd.Jzvd
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.io.File
import permission.PermissionHelper
import popup.PopupFactory
import recorder.AudioRecorder

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    companion object {
        /**
         * These fields live in the companion, so they are shared by every instance of this
         * activity and survive it being finished; they are not reset here when a new task screen
         * opens.
         */
        private var currentIndex = 0
        private var itemWidth = 0
        private var questionType = 1
        /**
         * -1 means no single-choice answer is selected yet.
         */
        private var selectedPosition = -1
        private var taskItems: MutableList<TaskItemEntity> = ArrayList()
        private var selectedPositions: MutableList<Int> = ArrayList()
        private var answerTexts: MutableList<String> = ArrayList()
        private var progressList: MutableList<ProgressEntity> = ArrayList()
        private val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        fun getSelectedPosition(): Int = selectedPosition

        fun getFillBlankAnswers(): List<SaveMultiFillBlankEntity> = fillBlankAnswers

        fun getSelectedPositions(): List<Int> = selectedPositions

        fun getProgressList(): List<ProgressEntity> = progressList

        fun getAnswerTexts(): List<String> = answerTexts

        fun getQuestionType(): Int = questionType

        fun getItemWidth(): Int = itemWidth
    }

    private lateinit var adapter: TaskAdapter
    private lateinit var draggableAdapter: DraggableAdapter
    private lateinit var uploadAdapter: UploadAdapter

    // 0: not recording yet, 1: recording started
    private var recordState = 0
    private var recordFile: File? = null
    private var cascadeIndex = 0
    private var childIndex = 0
    private var grandchildIndex = 0
    private var leafIndex = 0
    private var latLonPoint: LatLonPoint? = null
    private var marker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()
    private var cascadeItems: MutableList<TaskItem> = ArrayList()
    private var fileEntities: MutableList<FileEntity> = ArrayList()
    private var selectedAnswers: MutableList<String> = ArrayList()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var cityText = ""
    private var questionId = ""
    private var answerId = ""
    private var answerContent = ""
    private var orderTip = "请按顺序选择"

    private val pickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val file = File(MediaFileUtils.getPathFromUri(this, it))
            // A file is marked invalid when it is 30 MB or larger, or lacks one of the allowed name parts
            val flag = if (selectedAnswers.count() >= 1) {
                !(selectedAnswers.firstOrNull { file.name.contains(it) } != null && file.length() < 30 * 1024 * 1024)
            } else {
                file.length() >= 30 * 1024 * 1024
            }
            uploadAdapter.g(0, FileEntity(file, flag))
            binding.recyclerView.smoothScrollToPosition(0)
            // The picker card and its hint are hidden once the list reaches exactly
            // uploadFileMaxNum, so no further files can be added until one is removed.
            if (uploadAdapter.data.size == taskItems[currentIndex].question.uploadFileMaxNum) {
                binding.card.visibility = View.GONE
                binding.secondText.visibility = View.GONE
            }
        }
    }

    private fun onVideoDialogDismiss(dialog: DialogInterface) {
        Jzvd.E()
    }

    private fun onTaskItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (questionType) {
            1 -> {
                // For single choice, the previous row is refreshed first so it loses its selected
                // state, then the new row is refreshed after the when; on the first pick there is
                // no previous row to refresh.
                val previous = selectedPosition
                selectedPosition = position
                if (previous != -1) {
                    adapter.notifyItemChanged(previous)
                }
            }

            2 -> {
                // For multiple choice, clicking a row toggles it; the list holds no duplicates and
                // keeps the order in which rows were picked.
                if (selectedPositions.firstOrNull { it == position } == null) {
                    selectedPositions.add(position)
                } else {
                    selectedPositions.remove(position)
                }
            }
        }
        adapter.notifyItemChanged(position)
    }

    private fun onUploadClick(view: View) {
        PermissionHelper.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    when (questionType) {
                        9 -> pickerLauncher.launch("*/*")
                        10 -> PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(ImageEngineProvider.create())
                            .setCompressEngine(ImageCompressEngine())
                            .setMaxSelectNum(taskItems[currentIndex].question.uploadFileMaxNum)
                            .forResult(ImageResultCallback(this))
                    }
                }
            }
    }

    /**
     * Removing an item brings the picker card back once the count drops below uploadFileMaxNum,
     * the mirror of the hiding done after a file is added.
     */
    private fun onUploadItemRemove(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        quickAdapter.U(position)
        if (uploadAdapter.data.size < taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.VISIBLE
            binding.secondText.visibility = View.VISIBLE
        }
    }

    private fun onBackClick(view: View) {
        // completeNum reports how far the user got, as the index of the current question, so a
        // caller learns e.g. 3 when leaving on the fourth question.
        val intent = intent.apply {
            putExtra("completeNum", currentIndex)
        }
        setResult(1000, intent)
        finish()
    }

    private fun onRecordClick(view: View) {
        PermissionHelper.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "同意", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // The first allowed tap starts recording and resets the chronometer to zero;
                    // the second stops it and disables the button, so a new recording is only
                    // possible through the reset action.
                    when (recordState) {
                        0 -> {
                            AudioRecorder.getInstance().start()
                            binding.infoText12.text = "结束录音"
                            binding.infoText12.setBackgroundResource(2131165367)
                            binding.chronometer.base = SystemClock.elapsedRealtime()
                            binding.chronometer.start()
                            recordState = 1
                        }

                        1 -> {
                            // recordState stays 1 after stopping, since the button is disabled and
                            // only the reset puts the state back to 0.
                            AudioRecorder.getInstance().stop()
                            binding.infoText12.text = "已完成"
                            binding.infoText12.setBackgroundResource(2131165320)
                            binding.infoText12.isEnabled = false
                            binding.chronometer.stop()
                        }
                    }
                }
            }
    }

    private fun onRecordResetClick(view: View) {
        // Stopping is only requested while the recorder is actually recording, so a reset after a
        // finished recording does not stop it twice.
        if (AudioRecorder.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            AudioRecorder.getInstance().stop()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        // The previous result is dropped; onRecordResult fills recordFile again when a new
        // recording finishes.
        recordFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(2131165319)
        recordState = 0
    }

    private fun onRecordResult(file: File) {
        recordFile = file
    }

    private fun onCascadeOneClick(view: View) {
        val popup = CommonPickerPopup(this)
        val list = ArrayList<String>()
        for (item in taskItems[currentIndex].cascades) {
            list.add(item.name)
        }
        popup.Q(list)
        popup.P { index, data -> onCascadeOneSelected(index, data) }
        PopupFactory.Builder(this).withPopup(popup).show()
    }

    private fun onCascadeOneSelected(index: Int, data: String) {
        // Choosing a first level clears every deeper level, because the earlier second, third and
        // fourth picks belonged to a different branch.
        binding.tvCascadeOne.text = data
        binding.tvCascadeTwo.text = ""
        binding.tvCascadeThree.text = ""
        binding.tvCascadeFour.text = ""
        cascadeIndex = index
        cascadeEntity.oneItemId = taskItems[currentIndex].cascades[cascadeIndex].id
        cascadeEntity.oneItemName = data
        // A first-level item without children hides all deeper levels; otherwise the number of
        // levels shown comes from the number of "-" separated parts in quDesc, e.g. "a-b-c" gives
        // 3.
        if (taskItems[currentIndex].cascades[cascadeIndex].child == null) {
            binding.llCascadeTwo.visibility = View.GONE
            binding.llCascadeThree.visibility = View.GONE
            binding.llCascadeFour.visibility = View.GONE
            binding.lineCascadeTwo.visibility = View.GONE
            binding.lineCascadeThree.visibility = View.GONE
            binding.lineCascadeFour.visibility = View.GONE
        } else {
            showCascadeLevels(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    private fun onCascadeTwoClick(view: View) {
        // Levels must be picked in order; the second level is refused until a first-level item is
        // chosen, since cascadeIndex would otherwise point at an unchosen item.
        if (binding.tvCascadeOne.text.toString() == "") {
            ToastUtils.show(orderTip)
            return
        }
        val popup = CommonPickerPopup(this)
        val list = ArrayList<String>()
        // Iterates the children of the currently chosen first-level item; cascadeIndex must have
        // been set by a prior first-level pick.
        for (child in taskItems[currentIndex].cascades[cascadeIndex].child) {
            list.add(child.name)
        }
        popup.Q(list)
        popup.P { index, data -> onCascadeTwoSelected(index, data) }
        PopupFactory.Builder(this).withPopup(popup).show()
    }

    private fun onCascadeTwoSelected(index: Int, data: String) {
        // A new second-level pick clears the third and fourth levels, which depend on it.
        binding.tvCascadeTwo.text = data
        binding.tvCascadeThree.text = ""
        binding.tvCascadeFour.text = ""
        childIndex = index
        cascadeEntity.twoItemId = taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].id
        cascadeEntity.twoItemName = data
        if (taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child == null) {
            binding.llCascadeThree.visibility = View.GONE
            binding.llCascadeFour.visibility = View.GONE
            binding.lineCascadeThree.visibility = View.GONE
            binding.lineCascadeFour.visibility = View.GONE
        } else {
            showCascadeLevels(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    private fun onCascadeThreeClick(view: View) {
        // The third level needs both earlier levels chosen, so that cascadeIndex and childIndex
        // refer to the current picks.
        if (binding.tvCascadeOne.text.toString() != "" && binding.tvCascadeTwo.text.toString() != "") {
            val popup = CommonPickerPopup(this)
            val list = ArrayList<String>()
            for (item in taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child) {
                list.add(item.name)
            }
            popup.Q(list)
            popup.P { index, data -> onCascadeThreeSelected(index, data) }
            PopupFactory.Builder(this).withPopup(popup).show()
            return
        }
        ToastUtils.show(orderTip)
    }

    private fun onCascadeThreeSelected(index: Int, data: String) {
        binding.tvCascadeThree.text = data
        // A new third-level pick clears the fourth level only.
        binding.tvCascadeFour.text = ""
        grandchildIndex = index
        cascadeEntity.threeItemId = taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child[grandchildIndex].id
        cascadeEntity.threeItemName = data
        // When the chosen third-level item has no children the fourth level is hidden; otherwise
        // the level count again follows the parts of quDesc.
        if (taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child[grandchildIndex].child == null) {
            binding.llCascadeFour.visibility = View.GONE
            binding.lineCascadeFour.visibility = View.GONE
        } else {
            showCascadeLevels(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }
}
