package com.raltatec.wsq.task

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.maps.model.Marker
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.lzx.starrysky.utils.a_2
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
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
import com.raltatec.wsq.utils.showLoadingPopup
import com.zlw.main.recorderlib.recorder.RecordHelper
import fa.g_2
import kotlinx.coroutines.launch
import pa.b
import java.io.File

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {

    private lateinit var draggableAdapter: DraggableAdapter
    private lateinit var uploadAdapter: UploadAdapter
    private var isRecording = false
    private var recordFile: File? = null
    private lateinit var optionAdapter: TaskAdapter
    private var fileLimit: Int = 0
    private var answerType: Int = 0
    private var optionType: Int = 0
    private var location: saveAnLocationEntity? = null
    private var locationMarker: Marker? = null
    private var mapState: Bundle? = null

    private var isLocating: Boolean = false

    private val headerInfo = TaskState()

    private val taskItemEntities = mutableListOf<TaskItemEntity>()
    private val multiItems = mutableListOf<TaskMultiItem>()
    private val taskItems = mutableListOf<TaskItem>()
    private val fileEntities = mutableListOf<FileEntity>()
    private val selectedPositions = mutableListOf<Int>()
    private val answerList = mutableListOf<String>()
    private val progressEntities = mutableListOf<ProgressEntity>()
    private val fillBlankEntities = mutableListOf<SaveMultiFillBlankEntity>()
    private val answerTexts = mutableListOf<String>()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    /**
     * 单选题的展示事件
     */
    private fun showRadioQuestion(currentTaskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 1
        binding.infoText13.text = "单选题"
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager =
            if (currentTaskItemEntity.radios.first().optionType == "IMG" || currentTaskItemEntity.radios.first().optionType == "VIDEO") GridLayoutManager(
                this,
                2
            ) else LinearLayoutManager(this)
        binding.recyclerView.adapter = optionAdapter
        currentTaskItemEntity.radios.forEach {
            multiItems.add(TaskMultiItem(getMediaTypeCode(it.optionType), it))
        }
        // Shuffling happens before the per-option lists are filled. Those lists hold default
        // values for every row, so they line up with the shuffled order by position.
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        // answerList and progressEntities get one default entry per displayed option, so the
        // adapter can index them by the same position as multiItems.
        repeat(multiItems.size) {
            answerList.add("")
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        // A copy of the list is handed to the adapter, so a later multiItems.clear() in resetPage
        // does not empty the adapter's data.
        optionAdapter.a0(multiItems.toMutableList())
    }

    private fun hideExtraOptions(maxOptions: Int) {
        // Each threshold hides one more cascade level. E.g. maxOptions 3 hides levels four and
        // five but keeps level three.
        if (maxOptions <= 2) {
            binding.sectionThree.visibility = View.GONE
            binding.statusText.visibility = View.GONE
        }
        if (maxOptions <= 3) {
            binding.sectionFour.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        }
        if (maxOptions <= 4) {
            binding.sectionFive.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        }
    }

    private fun showRecordQuestion() {
        headerInfo.currentType = 11
        binding.infoText13.text = "录音题"
        binding.footerLayout.visibility = View.VISIBLE
        binding.infoText3.text = currentQuestion.quDesc
    }

    private fun initAdapters() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        optionAdapter = TaskAdapter()
        draggableAdapter = DraggableAdapter(R.layout.item_draggable)
        uploadAdapter = UploadAdapter(R.layout.item_upload_file)
        optionAdapter.f(
            R.id.image,
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9,
            R.id.button10,
            R.id.options,
            R.id.progress
        )
        optionAdapter.e0 { adapter, view, position ->
            this.onUploadItemClick(adapter, view, position)
        }
        optionAdapter.c0 { adapter, view, position ->
            this.onChildItemClick(adapter, view, position)
        }
        uploadAdapter.f(R.id.deleteImage)
        uploadAdapter.c0 { adapter, view, position ->
            this.onUploadItemRemoved(adapter, view, position)
        }
    }

    /**
     * 评分题的展示事件
     */
    private fun showScoreQuestion(currentTaskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 6
        binding.infoText13.text = "评分题"
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = optionAdapter
        currentTaskItemEntity.scores.forEach {
            multiItems.add(TaskMultiItem(5, it))
        }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        multiItems.forEach {
            // With styleScore "2" each row starts preselected at the minimum score; otherwise -1
            // marks the row as not yet scored. One entry per row keeps this list index-aligned
            // with multiItems after shuffling.
            selectedPositions.add(if (currentQuestion.styleScore == "2") getMinScoreValue() else -1)
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        optionAdapter.a0(multiItems.toMutableList())
    }

    /**
     * 下拉题的展示事件
     */
    private fun showDropdownQuestion() {
        headerInfo.currentType = 3
        binding.infoText13.text = "下拉题"
        binding.sectionSix.visibility = View.VISIBLE
    }

    /**
     * 上传题的展示事件
     */
    private fun showUploadQuestion(isArchive: Boolean) {
        // The type code is 10 for the archive variant and 9 otherwise.
        headerInfo.currentType = if (isArchive) 10 else 9
        binding.infoText13.text = "上传题"
        binding.card.visibility = View.VISIBLE
        binding.secondText.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = uploadAdapter
        val fileFormats = getUploadFileTypes()
        if (fileFormats.isNotEmpty()) {
            // The allowed formats are stored in answerTexts, which resetPage clears for the next
            // question.
            answerTexts.addAll(fileFormats)
            binding.secondText.text = "支持格式: ${fileFormats.joinToString(",")}"
        } else {
            binding.secondText.text = "支持格式: 不限制"
        }
        binding.firstText.text =
            "最多${currentQuestion.uploadFileMaxNum}个，单个文件不能超过30M"
        uploadAdapter.a0(fileEntities.toMutableList())
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The saved state is kept to be restored later, since the map view needs it once the
        // layout is ready.
        this.mapState = savedInstanceState
        AppHolder.instance.addActivity(this)
        readIntentExtras()
        initAdapters()
        initClickListeners()
        bindListeners()
        bindClickListeners()
        setupGeocoder()
        initUploadClick()
        // The loading popup covers the whole loadData call and is dismissed only after it returns.
        lifecycleScope.launch {
            val mLoadingPopup = this@TaskActivityDemo.showLoadingPopup()
            loadData()
            mLoadingPopup.J()
        }
    }

    private fun requestStoragePermission() {
        // Only READ_EXTERNAL_STORAGE is requested here. The rationale, settings-redirect and
        // result callbacks are chained in the order the builder expects.
        b.b(this).b("android.permission.READ_EXTERNAL_STORAGE")
            .k { scope: ExplainScope, deniedList: List<String> ->
                showStoragePermissionRationale(scope, deniedList)
            }
            .l { scope: ForwardScope, deniedList: List<String> ->
                showStorageSettingsRationale(scope, deniedList)
            }
            .n { allGranted, grantedList, deniedList ->
                this.onPictureSelectionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun bindClickListeners() {
        binding.sectionTwo.setOnClickListener { v -> this.onFirstLevelClick(v) }
        binding.sectionThree.setOnClickListener { v -> this.onSecondLevelClick(v) }
        binding.sectionFour.setOnClickListener { v -> this.onThirdLevelClick(v) }
        binding.sectionFive.setOnClickListener { v -> this.onFourthLevelClick(v) }
    }

    /**
     * Every per-question list and widget is reset here, so a new question starts from a blank
     * state. selectedIndex -1 means nothing is selected.
     */
    private fun resetPage() {
        headerInfo.selectedIndex = -1
        multiItems.clear()
        taskItems.clear()
        fileEntities.clear()
        selectedPositions.clear()
        answerList.clear()
        progressEntities.clear()
        fillBlankEntities.clear()
        answerTexts.clear()
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")
        binding.recyclerView.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.infoText8.text = ""
        binding.card.visibility = View.GONE
        binding.secondText.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.sectionOne.visibility = View.GONE
        binding.constraintContainer.visibility = View.GONE
        binding.bottomIcon.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.firstInput.setText("")
        binding.infoText9.text = ""
        // The old map marker is removed and the location is dropped, so a previous answer is not
        // kept with the next question.
        locationMarker?.remove()
        location = null
        cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

        binding.infoText4.text = ""
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""

        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE
        resetRecorder()
        // Playback is stopped only if it is currently active.
        if (g_2.z().i()) {
            g_2.z().q()
        }
    }

    private fun resetRecorder() {
        // Recording is stopped only while it is in progress. Afterwards the button, chronometer
        // and flags return to the idle state.
        if (nb.a_2.c().d() == RecordHelper.RecordState.RECORDING) {
            nb.a_2.c().h()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        // The chronometer base is set to now, so the next start counts from 00:00.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        recordFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.round_button)
        isRecording = false
    }

    private fun setupGeocoder() {
        val geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(object :
            GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}
            override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
                // 1000 表示查询成功
                if (rCode != 1000)
                    return
                // The address text and location entity are updated only on success, so a failed
                // lookup keeps the earlier values.
                binding.infoText9.text = result.regeocodeAddress.formatAddress

                location = saveAnLocationEntity(
                    province = result.regeocodeAddress.province,
                    city = result.regeocodeAddress.city,
                    district = result.regeocodeAddress.district,
                    address = result.regeocodeAddress.formatAddress,
                    srcLevel = "10"
                )
            }
        })
        binding.bottomIcon.setOnClickListener { v -> this.onLocationButtonClick(geocodeSearch, v) }
        binding.arrowIcon.setOnClickListener { v -> this.onMyLocationClick(geocodeSearch, v) }
        binding.rightIcon.setOnClickListener { v -> this.onClearLocationClick(v) }
        binding.firstInput.setOnEditorActionListener { tv, actionId, event ->
            this.onSearchEditorAction(geocodeSearch, tv, actionId, event)
        }
    }


    /**
     * optionTime is read as seconds, possibly fractional, and returned in milliseconds. E.g. "1.5"
     * gives 1500, while "abc", "" or "  " give null.
     */
    private fun parseOptionTime(currentQuestion: TaskItem): Long? {
        // 处理 null、空字符串、纯空格字符串
        val timeStr = currentQuestion.optionTime
            ?.takeIf { it.isNotBlank() }

        // 转换为 Long，非法数字返回 null
        return timeStr?.toDoubleOrNull()?.let { it * 1000 }?.toLong()
    }

    private fun formatOptionTime(currentQuestion: TaskItem): String {
        return parseOptionTime(currentQuestion)
            ?.let { a_2.b(it) }
            ?: "--:--" // 默认值
    }

    private fun countSegments(): Int {
        // The description is split on "-" to count segments. E.g. "a-b-c" gives 3; null or blank
        // gives 1. A non-blank string always yields at least one piece, so the floor of 1 is a
        // guard only.
        return currentQuestion.quDesc
            ?.takeIf { it.isNotBlank() }
            ?.split("-")
            ?.size
            ?.coerceAtLeast(1) // 确保至少显示1段
            ?: 1 // quDesc为null/空值时默认1段
    }


    // 计算最大分数
    private fun getMaxScoreValue(memberNum: Int): Int {
        // A parsable maxScore is clamped to 0..10, then raised to at least memberNum; unparsable
        // or null falls back to memberNum. E.g. maxScore "15" with memberNum 3 gives 10; "2" with
        // memberNum 3 gives 3.
        return (currentQuestion.maxScore
            ?.toIntOrNull()
            ?.coerceIn(0, 10) ?: memberNum)
            .coerceAtLeast(memberNum)
    }


    private fun getMinScoreValue(): Int {
        // A parsable minScore is clamped to 0..10; null or non-numeric gives 0. E.g. "-4" gives 0,
        // "12" gives 10.
        return (currentQuestion.minScore
            ?.toIntOrNull()
            ?.coerceIn(0, 10) ?: 0)
    }


    private fun getUploadFileTypes(): List<String> {
        // null, blank or the literal "NO" mean no restriction and give an empty list. E.g. " jpg,
        // ,png " gives [jpg, png].
        return currentQuestion.uploadFileType
            ?.takeIf { it.isNotBlank() && it != "NO" } // 处理null、空、"NO"的情况
            ?.split(",") // 按逗号分割
            ?.map { it.trim() } // 清除空格
            ?.filter { it.isNotEmpty() } // 过滤空元素
            ?: emptyList<String>()
    }
}
