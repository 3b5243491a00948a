package com.raltatec.wsq.community.task

import android.content.DialogInterface
import android.net.Uri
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
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.R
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
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.io.File

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    private lateinit var adapter: TaskAdapter
    private lateinit var draggableAdapter: CommunityDraggableAdapter
    private lateinit var uploadAdapter: CommunityUploadAdapter

    // 录音状态：0 未开始，1 录音中
    private var step = 0
    private var photoFile: File? = null

    // 多级联动各级选中的下标
    private var firstIndex = 0
    private var pendingCount = 0
    private var itemCount = 0
    private var fourthIndex = 0

    private var latLonPoint: LatLonPoint? = null
    private var marker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()
    private var items: MutableList<TaskItem> = ArrayList()
    private var fileList: MutableList<FileEntity> = ArrayList()
    private var answerList: MutableList<String> = ArrayList()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var surveyId = ""
    private var communityId = ""
    private var questionId = ""
    private var answerText = ""
    private var remark = ""
    private var defaultHint = "请按顺序选择"

    //从文件中获取文件
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onFilePicked(uri) }

    fun onVideoDialogDismiss(dialog: DialogInterface) {
        Jzvd.releaseAllVideos()
    }

    /* ---- 选项点击 ---- */

    fun onAnswerItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // answerMode 1 keeps a single selection and 2 toggles membership in scores; any other mode
        // only refreshes the clicked row.
        when (answerMode) {
            1 -> {
                // The previous row is refreshed only when one was selected, since -1 marks no
                // selection and is not a valid adapter position.
                val oldPosition = selectedPosition
                selectedPosition = position
                if (oldPosition != -1) this.adapter.notifyItemChanged(oldPosition)
            }
            // scores holds Int positions, so remove(position) on a MutableList<Int> resolves to
            // the index overload, removing the element at that index rather than the value.
            2 -> if (scores.any { it == position }) scores.remove(position) else scores.add(position)
        }
        // The clicked row is always refreshed, both when it gains and when it loses the selection.
        this.adapter.notifyItemChanged(position)
    }

    /* ---- 上传：选择文件或图片 ---- */

    //Android 存储权限适配-从文件中选择
    fun requestStoragePermission(view: View) {
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope, deniedList -> explainStoragePermission(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> explainStorageSettings(scope, deniedList) }
            .request { allGranted, _, _ -> onGalleryPermissionResult(allGranted) }
    }

    private fun onGalleryPermissionResult(allGranted: Boolean) {
        // Nothing opens unless every requested permission was granted; a partial grant does
        // nothing.
        if (!allGranted) return
        // 9：选择文件，10：从相册选择图片
        when (answerMode) {
            9 -> permissionLauncher.launch("*/*")
            10 -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.getEngine())
                .setCompressEngine(ImageCompressEngine())
                .setMaxSelectNum(taskItems[currentIndex].question.uploadFileMaxNum)
                .forResult(PickerCallback(this))
        }
    }

    private fun explainStoragePermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
    }

    private fun explainStorageSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
    }

    private fun onFilePicked(uri: Uri?) {
        // A cancelled GetContent picker delivers a null Uri, which is ignored.
        if (uri == null) return
        val itemNode = File(MediaFileUtils.getPathFromUri(this, uri))
        // 类型不在允许列表中或不小于 30MB 的文件标记为不可上传
        val invalid = if (answerList.size >= 1) {
            val matched = answerList.find { itemNode.name.contains(it) }
            // The limit is 30 * 1024 * 1024 = 31457280 bytes; a file of exactly that size is
            // already marked invalid.
            matched == null || itemNode.length() >= 30 * 1024 * 1024
        } else {
            itemNode.length() >= 30 * 1024 * 1024
        }
        // Invalid files are still added, at the top of the list, carrying the flag instead of
        // being rejected.
        uploadAdapter.addData(0, FileEntity(itemNode, invalid))
        binding.recyclerView.smoothScrollToPosition(0)
        // Equality is checked, so the add controls hide only when the count reaches the limit
        // exactly.
        if (uploadAdapter.data.size == taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.GONE
            binding.secondText.visibility = View.GONE
        }
    }

    //删除文件
    fun onUploadItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter passed in is the one clicked, while the count below reads uploadAdapter;
        // both are expected to be the same list.
        adapter.removeAt(position)
        // The add controls come back once the count drops below the limit again.
        if (uploadAdapter.data.size < taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.VISIBLE
            binding.secondText.visibility = View.VISIBLE
        }
    }

    fun finishWithResult(view: View) {
        val intent = this.intent
        // completeNum reports currentIndex, the index of the question reached, together with
        // result code 1000.
        intent.putExtra("completeNum", currentIndex)
        setResult(1000, intent)
        finish()
    }

    /* ---- 录音 ---- */

    //Android 录音权限适配
    fun requestAudioPermission(view: View) {
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            .onExplainRequestReason { scope, deniedList -> explainAudioPermission(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> explainAudioSettings(scope, deniedList) }
            .request { allGranted, _, _ -> onAudioPermissionResult(allGranted) }
    }

    private fun explainAudioPermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "同意", "取消")
    }

    private fun explainAudioSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "同意", "取消")
    }

    private fun onAudioPermissionResult(allGranted: Boolean) {
        if (!allGranted) return
        // step 0 starts and step 1 stops; after stopping step stays 1 and the button is disabled,
        // so only resetRecording makes a new recording possible.
        when (step) {
            0 -> {
                RecordManager.getInstance().start()
                binding.infoText12.text = "结束录音"
                binding.infoText12.setBackgroundResource(R.drawable.canvans)
                // The chronometer base is set to now before start so it counts from zero.
                binding.chronometer.base = SystemClock.elapsedRealtime()
                binding.chronometer.start()
                step = 1
            }
            1 -> {
                RecordManager.getInstance().stop()
                binding.infoText12.text = "已完成"
                binding.infoText12.setBackgroundResource(R.drawable.upload_bg)
                binding.infoText12.isEnabled = false
                binding.chronometer.stop()
            }
        }
    }

    fun resetRecording(view: View) {
        // The recorder is stopped only while recording, so reset is harmless in the idle or
        // finished state.
        if (RecordManager.getInstance().state === RecordHelper.RecordState.RECORDING) RecordManager.getInstance().stop()
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        // Clearing photoFile drops the previous recording reference; setRecordFile fills it again
        // after a new one.
        photoFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.upload_ok)
        step = 0
    }

    fun setRecordFile(file: File) {
        this.photoFile = file
    }

    /* ---- 多级联动选择回调 ---- */

    fun showCascadeOnePicker(view: View) {
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeOneSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    private fun onCascadeOneSelected(index: Int, text: String) {
        binding.infoText4.setText(text)
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        // firstIndex is stored before use because the later pickers read cascades[firstIndex].
        firstIndex = index
        cascadeEntity.setOneItemId(taskItems[currentIndex].cascades[firstIndex].id)
        cascadeEntity.setOneItemName(text)
        // A first-level entry without children hides every deeper section along with the related
        // texts.
        if (taskItems[currentIndex].cascades[firstIndex].child == null) {
            binding.sectionThree.visibility = View.GONE
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            // The number of levels shown is derived from quDesc split on "-"; for example "a-b-c"
            // gives 3.
            updateSectionCount(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    fun showCascadeTwoPicker(view: View) {
        // Each picker requires all higher levels to be chosen first, checked by the text already
        // shown, and shows defaultHint otherwise.
        if (binding.infoText4.text.toString() == "") {
            ToastUtils.show(defaultHint); return
        }
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades[firstIndex].child.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeTwoSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    private fun onCascadeTwoSelected(index: Int, text: String) {
        binding.infoText5.setText(text)
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        // pendingCount holds the second-level index that the third picker and its callback read.
        pendingCount = index
        cascadeEntity.setTwoItemId(taskItems[currentIndex].cascades[firstIndex].child[pendingCount].id)
        cascadeEntity.setTwoItemName(text)
        if (taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child == null) {
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            updateSectionCount(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    fun showCascadeThreePicker(view: View) {
        if (binding.infoText4.text.toString() == "" || binding.infoText5.text.toString() == "") {
            ToastUtils.show(defaultHint); return
        }
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeThreeSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    private fun onCascadeThreeSelected(index: Int, text: String) {
        binding.infoText6.setText(text)
        binding.infoText7.text = ""
        // itemCount holds the third-level index; fourthIndex would follow the same pattern for a
        // deeper level.
        itemCount = index
        cascadeEntity.setThreeItemId(taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child[itemCount].id)
        cascadeEntity.setThreeItemName(text)
        if (taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child[itemCount].child == null) {
            binding.sectionFive.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            updateSectionCount(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * These fields live in the companion object, so they are shared across instances and persist
     * after the activity finishes until they are overwritten.
     */
    companion object {
        private var currentIndex = 0
        private var lastIndex = 0
        private var answerMode = 1
        private var selectedPosition = -1
        private var taskItems: MutableList<TaskItemEntity> = ArrayList()
        private var scores: MutableList<Int> = ArrayList()
        private var answerTexts: MutableList<String> = ArrayList()
        private var progressEntities: MutableList<ProgressEntity> = ArrayList()
        private val multiFillBlanks: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        fun getSelectedPosition(): Int = selectedPosition

        fun getMultiFillBlanks(): List<SaveMultiFillBlankEntity> = multiFillBlanks

        /**
         * The selected option indexes are returned as the live list, not a copy, so later taps
         * change what callers hold.
         */
        fun getSelectedOptionIndexes(): List<Int> = scores

        fun getProgressEntities(): List<ProgressEntity> = progressEntities

        fun getAnswerTexts(): List<String> = answerTexts

        fun getAnswerMode(): Int = answerMode

        fun getLastIndex(): Int = lastIndex
    }
}
