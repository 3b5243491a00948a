package com.raltatec.wsq.task

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lzx.starrysky.SongInfo
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcPlayVideoBinding
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.ToastUtils
import fa.AudioPlayer
import fa.PlayProgressListener
import f5.OnItemDragListener
import nb.RecordManager
import java.io.File

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {

    // 是否正在录音
    private var isRecording = false
    private var file: File? = null

    private var fileLimit = 0
    private var optionType = 0
    private var location: saveAnLocationEntity? = null

    private var locationMarker: Marker? = null
    private var mapState: Bundle? = null

    // 地图是否已创建
    private var isLocating = false

    private val headerInfo = TaskState()
    private val taskItemEntities = ArrayList<TaskItemEntity>()
    private val multiItems = ArrayList<TaskMultiItem>()
    private val taskItems = ArrayList<TaskItem>()
    private val fileEntities = ArrayList<FileEntity>()

    // 多选
    private val selectedPositions = ArrayList<Int>()
    private val answerList = ArrayList<String>()

    // 多选题、填空题
    private lateinit var optionAdapter: TaskAdapter

    // 排序题
    private lateinit var dragAdapter: DraggableAdapter

    // 进度
    private val progressEntities = ArrayList<ProgressEntity>()

    // 填空题
    private val fillBlankEntities = ArrayList<SaveMultiFillBlankEntity>()

    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    private val launcher: ActivityResultLauncher<String>

    private fun setupMap(search: GeocodeSearch) {
        binding.bottomIcon.visibility = View.GONE
        binding.constraintContainer.visibility = View.VISIBLE
        // The map view's onCreate must run only once. isLocating keeps later calls from creating
        // it again.
        if (!isLocating) {
            binding.mapView.onCreate(mapState)
            isLocating = true
        }
        val map = binding.mapView.map
        val style = MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        map.moveCamera(CameraUpdateFactory.zoomTo(15f))
        map.uiSettings.isZoomControlsEnabled = false
        map.setMyLocationStyle(style)
        map.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        map.setOnMapClickListener { onMapClick(map, search, it) }
        map.setOnMyLocationChangeListener { onLocationChanged(search, it) }
    }

    /**
     * 切换音频播放状态并保持进度
     */
    private fun toggleAudioPlay(position: Int, optionUrl: String) {
        // An index of -1 means no option is playing. Otherwise it is the option to mark stopped
        // once a different one starts.
        val currentPlayIndex = progressEntities.indexOfFirst { it.isPlay }

        // With nothing playing, start this option. Its saved playNum lets playback resume where it
        // was left.
        if (currentPlayIndex == -1) {
            // 当前没有播放项，新播放
            playAudio(position, optionUrl)
            progressEntities[position].isPlay = true
            return
        }

        if (progressEntities[position].isPlay) {
            // 当前项是播放状态 => 暂停
            progressEntities[position].isPlay = false
            AudioPlayer.getInstance().stop()
        } else {
            // 其他项播放中 => 停止并播放当前项
            playAudio(position, optionUrl)
            progressEntities[position].isPlay = true

            // The earlier option's flag is cleared after the new one starts, and its row is
            // redrawn so only one option shows as playing.
            progressEntities[currentPlayIndex].isPlay = false
            optionAdapter.notifyItemChanged(currentPlayIndex)
        }

    }

    private fun toggleRecording() {
        if (!isRecording) {
            // 开始录音
            RecordManager.getInstance().start()
            binding.btnRecord.text = "结束录音"
            binding.btnRecord.setBackgroundResource(2131165367)
            // Setting the base to the current elapsed time makes the chronometer count from zero.
            binding.chronometer.base = SystemClock.elapsedRealtime()
            binding.chronometer.start()
            isRecording = true
        } else {
            // 结束录音
            RecordManager.getInstance().stop()
            binding.btnRecord.text = "已完成"
            binding.btnRecord.setBackgroundResource(2131165320)
            // After stopping, the button is disabled, so one recording can be made per question.
            binding.btnRecord.isEnabled = false
            binding.chronometer.stop()
            isRecording = false
        }
    }

    private fun resetSurveyProgress() {
        fun updateComplete(entity: ListFlowEntity) {
            // Type "3" entries keep the survey in surveyDto and type "8" entries keep it in
            // surveyOther. Other types are left untouched.
            if (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) {
                entity.surveyDto.completeNum = headerInfo.currentIndex
                entity.surveyDto.jixuButton = 0
            }
            if (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId) {
                entity.surveyOther.completeNum = headerInfo.currentIndex
                entity.surveyOther.jixuButton = 0
            }
        }

        SharedLiveData.primaryFlowList.value?.let { list ->
            list.forEach { entity -> updateComplete(entity) }
            // The lists are changed in place, so they are set again to notify observers.
            SharedLiveData.setPrimaryFlowList(list)
        }

        SharedLiveData.secondaryFlowList.value?.let { list ->
            list.forEach { entity -> updateComplete(entity) }
            SharedLiveData.setSecondaryFlowList(list)
        }

        // 处理 SearchTaskUrlEntity 中 surveys 内容
        SharedLiveData.searchTaskUrl.value?.let { entity ->
            entity.surveys.forEach { content ->
                if (content.surveyId == headerInfo.surveyId) {
                    content.completeNum = headerInfo.currentIndex
                    content.jixuButton = 0
                }
            }
            // The entity is assigned back after its surveys change so observers see the update.
            SharedLiveData.searchTaskUrl.value = entity
        }
    }

    private fun getMediaTypeCode(mediaType: String): Int {
        return when (mediaType) {
            "TEXT" -> 0
            "IMG" -> 1
            "VIDEO" -> 2
            "AUDIO" -> 3
            else -> 0
        }
    }

    private fun playAudio(position: Int, optionUrl: String) {
        val mAudioManager = AudioPlayer.getInstance()
        // Stopping first ensures a single stream, because the player instance is shared by all
        // options.
        mAudioManager.stop()
        val songInfo = SongInfo()
        songInfo.songId = position.toString()
        songInfo.songUrl = optionUrl
        mAudioManager.play(songInfo)
        // A playNum of zero means this option never played, so no seek is needed. Any other value
        // resumes from that position.
        if (progressEntities[position].playNum != 0L) {
            mAudioManager.seekTo(progressEntities[position].playNum)
        }
        AudioPlayer.getInstance().setProgressListener(object : PlayProgressListener {
            override fun onProgress(currentPos: Long, duration: Long) {
                // A duration of zero or less is skipped to avoid dividing by zero before the
                // length is known.
                if (duration <= 0) return
                // For example, currentPos 30000 of duration 120000 gives 25.
                val percent = (currentPos.toDouble() / duration * 100).toInt()
                progressEntities[position].playNum = currentPos
                // The row is redrawn only when the whole-number percent changes, not on every
                // progress tick.
                if (percent != progressEntities[position].num) {
                    progressEntities[position].num = percent
                    optionAdapter.notifyItemChanged(position)
                }
            }
        })
    }

    private fun onSelectionChanged(isSelected: Boolean, position: Int) {
        if (isSelected) {
            showProgressSteps(countSegments())
        } else {
            hideExtraOptions(position)
        }
    }

    private fun removeTaskFromRepositories() {
        // 清除 primaryFlowList 中的 ListFlowEntity
        SharedLiveData.primaryFlowList.value?.let { list ->
            list.removeAll { entity ->
                (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) ||
                        (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId)
            }
            // The same list is set again after removeAll so observers are notified.
            SharedLiveData.setPrimaryFlowList(list)
        }

        // 清除 secondaryFlowList 中的 ListFlowEntity
        SharedLiveData.secondaryFlowList.value?.let { list ->
            list.removeAll { entity ->
                (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) ||
                        (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId)
            }
            SharedLiveData.setSecondaryFlowList(list)
        }

        // 清除 searchTaskUrl 中 surveys 列表中对应 SearchContent
        SharedLiveData.searchTaskUrl.value?.let { entity ->
            entity.surveys.removeAll { it.surveyId == headerInfo.surveyId }
            // Assigned back so observers see the removed surveys.
            SharedLiveData.searchTaskUrl.value = entity
        }
    }

    private fun showVideoDialog(videoUrl: String) {
        val dialog = BottomSheetDialog(this)
        val binding = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.videoPlayer.setUrl(videoUrl, "")
        binding.videoPlayer.play()
        dialog.show()
        dialog.setOnDismissListener { onVideoDialogDismiss(it) }
        // 禁用 peek 状态
        val behavior = dialog.behavior
        // Opening expanded and skipping the collapsed state keeps the sheet from stopping at peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    private fun showCascadeQuestion() {
        headerInfo.currentType = 16
        binding.tvQuestionType.text = "级联题"
        binding.cascadeLayout.visibility = View.VISIBLE
        showProgressSteps(countSegments())
    }

    private fun showCheckboxQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 2
        binding.tvQuestionType.text = "多选题"
        binding.rvOptions.visibility = View.VISIBLE
        // first() throws if checkboxs is empty. Image and video options use a two-column grid, and
        // all others use a single column.
        binding.rvOptions.layoutManager = if (taskItemEntity.checkboxs.first().optionType == "IMG" || taskItemEntity.checkboxs.first().optionType == "VIDEO") {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.rvOptions.adapter = optionAdapter
        taskItemEntity.checkboxs.forEach {
            multiItems.add(TaskMultiItem(getMediaTypeCode(it.optionType), it))
        }
        // The shuffle happens before the per-position lists are filled, so their indices match the
        // order shown in the adapter.
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        // Each option position gets one answer slot and one progress entry. toggleAudioPlay and
        // playAudio index progressEntities by adapter position.
        for (i in multiItems.indices) {
            answerList.add("")
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        optionAdapter.a0(multiItems.toMutableList())
    }

    private fun showFillBlankQuestion() {
        headerInfo.currentType = 4
        binding.tvQuestionType.text = "填空题"
        binding.etFillBlank.visibility = View.VISIBLE
        // Style 1 is a single-line field with no minimum height. Any other value gives a
        // multi-line field at least 80dp tall.
        if (currentQuestion.fillblankStyle == 1) {
            binding.etFillBlank.isSingleLine = true
            binding.etFillBlank.minHeight = DensityUtils.dp2px(this, 0f)
        } else {
            binding.etFillBlank.isSingleLine = false
            binding.etFillBlank.minHeight = DensityUtils.dp2px(this, 80f)
        }
    }

    private fun finishWithResult() {
        // The caller receives completeNum, which is the current question index, under result code
        // 1000.
        intent.putExtra("completeNum", headerInfo.currentIndex)
        setResult(1000, intent)
        finish()
    }

    private fun showLocationQuestion() {
        headerInfo.currentType = 8
        binding.tvQuestionType.text = "定位题"
        binding.bottomIcon.visibility = View.VISIBLE
        // The bottom layout is shown only when locationIsModify is 1.
        binding.bottomLayout.visibility = if (currentQuestion.locationIsModify == 1) View.VISIBLE else View.GONE
    }

    private val currentQuestion: TaskItem
        get() = currentTaskItem.question

    private fun showMultiFillBlankQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 5
        binding.tvQuestionType.text = "填空题"
        binding.rvOptions.visibility = View.VISIBLE
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.adapter = optionAdapter
        taskItemEntity.multiFillblanks.forEach { multiItems.add(TaskMultiItem(4, it)) }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        // fillBlankEntities is built after the shuffle, so entry i belongs to the option displayed
        // at position i.
        multiItems.forEach { fillBlankEntities.add(SaveMultiFillBlankEntity(it.item.optionId, "")) }
        optionAdapter.a0(multiItems.toMutableList())
    }

    private val currentTaskItem: TaskItemEntity
        get() = taskItemEntities[headerInfo.currentIndex]

    private fun showOrderQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 7
        binding.tvQuestionType.text = "排序题"
        binding.rvOptions.visibility = View.VISIBLE
        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        binding.rvOptions.adapter = dragAdapter
        taskItems.addAll(taskItemEntity.orders)
        if (currentQuestion.randOrder == 1) taskItems.shuffle()
        dragAdapter.draggableModule.isDragEnabled = true
        dragAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The whole list is redrawn when a drag starts.
                dragAdapter.notifyDataSetChanged()
            }

            override fun onItemDragMoving(src: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {}
            override fun onItemDragEnd(vh: RecyclerView.ViewHolder, pos: Int) {}
        })
        dragAdapter.a0(taskItems.toMutableList())
    }

    private fun onOptionClick(viewId: Int, position: Int) {
        val item = optionAdapter.data[position].item

        when (viewId) {
            // Each of these view ids stores a fixed value from 0 to 10 for this position. The set
            // call throws if selectedPositions has no entry at that index.
            2131231925 -> selectedPositions[position] = 0
            2131231926 -> selectedPositions[position] = 1
            2131231928 -> selectedPositions[position] = 2
            2131231929 -> selectedPositions[position] = 3
            2131231930 -> selectedPositions[position] = 4
            2131231931 -> selectedPositions[position] = 5
            2131231932 -> selectedPositions[position] = 6
            2131231933 -> selectedPositions[position] = 7
            2131231934 -> selectedPositions[position] = 8
            2131231935 -> selectedPositions[position] = 9
            2131231927 -> selectedPositions[position] = 10
            2131231536 -> toggleAudioPlay(position, item.optionName)
            2131231318 -> showVideoDialog(item.optionName)

            else -> {
            }
        }
        // The row is redrawn after every click, including clicks whose view id matches no branch.
        optionAdapter.notifyItemChanged(position)
    }

    private fun showParagraphQuestion() {
        headerInfo.currentType = 13
        binding.tvQuestionType.text = "说明题"
    }

    private fun onItemSelected(position: Int) {
        when (headerInfo.currentType) {
            1 -> {
                // In a single-choice question, -1 means nothing was selected before. Otherwise the
                // previously selected row is redrawn to clear its mark.
                val last = headerInfo.selectedIndex
                headerInfo.selectedIndex = position
                if (last != -1) {
                    optionAdapter.notifyItemChanged(last)
                }
            }

            2 -> {
                // In a multiple-choice question, selectedPositions holds position values, and a
                // click toggles membership. Kotlin's remove here removes the value, not the
                // element at that index.
                if (position in selectedPositions) {
                    selectedPositions.remove(position)
                } else {
                    selectedPositions.add(position)
                }
            }
        }
        optionAdapter.notifyItemChanged(position)
    }

    private fun showQuestion(index: Int) {
        // The page is reset first so views and lists from the previous question do not carry over.
        resetPage()
        binding.tvTitle.text = taskItemEntities[index].question.quTitle
        // The index is shown 1-based, so index 0 of 10 reads "1/10".
        binding.tvIndex.text = "${index + 1}/${taskItemEntities.size}"

        when (taskItemEntities[index].question.quType) {
            "ORDERQU" -> showOrderQuestion(taskItemEntities[index])
            "LOCATION" -> showLocationQuestion()
            "UPLOADIMAGE" -> showUploadQuestion(true)
            "SELECT" -> showDropdownQuestion()
            "UPLOADRECORD" -> showRecordQuestion()
            "SCORE" -> showScoreQuestion(taskItemEntities[index])
            "CASCADE" -> showCascadeQuestion()
            "FILLBLANK" -> showFillBlankQuestion()
            "UPLOADFILE" -> showUploadQuestion(false)
            "MULTIFILLBLANK" -> showMultiFillBlankQuestion(taskItemEntities[index])
            "RADIO" -> showRadioQuestion(taskItemEntities[index])
            "CHECKBOX" -> showCheckboxQuestion(taskItemEntities[index])
            "PARAGRAPH" -> showParagraphQuestion()
            else -> ToastUtils.show("暂不支持的题型")
        }
    }

    private fun openTaskResult(code: Int) {
        // Only code 20062 opens the result screen, marked as ended. Any other code does nothing.
        if (code == 20062) {
            val intent = Intent(this, TaskResultActivity::class.java)
            intent.putExtra("surveyId", headerInfo.surveyId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

}
