package com.raltatec.wsq.task

import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.drake.logcat.LogCat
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
import com.raltatec.wsq.utils.DensityUtils
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordHelper

import media.AudioPlayer

import java.io.File
import java.util.ArrayList

/**
 * Answer state lives in the companion, so it is shared by every instance and read by the adapters
 * through the getters below. refreshProgress clears it on each question switch, so it only ever
 * holds the current question's data.
 */
class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    companion object{

        var questionType = 1

        /**
         * A value of -1 means no option is chosen. refreshProgress resets it to -1 for every new
         * question.
         */
        private var selectedPosition: Int = -1

        //题目列表
        var taskItems: MutableList<TaskItemEntity> = ArrayList()

        /**
         * For SCORE questions this holds one entry per score item, and each entry starts at 1.
         */
        var selectedPositions: MutableList<Int> = ArrayList()

        private var answerTexts: MutableList<String> = ArrayList()

        //进度
        private var progressList: MutableList<ProgressEntity> = ArrayList()

        //当前题目下标
        private var currentIndex = 0

        //多项填空答案
        val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        fun getSelectedPosition(): Int {
            return TaskActivity.selectedPosition
        }

        fun getFillBlankEntities(): List<SaveMultiFillBlankEntity> = fillBlankAnswers

        fun getScores2(): List<Int> = selectedPositions

        fun getProgressList(): List<ProgressEntity> = progressList

        fun getAnswerTexts(): List<String> = answerTexts

        /**
         * This returns the current question index. For example, while the third question is on
         * screen it returns 2.
         */
        fun getCompleteTotal(): Int {
            return currentIndex
        }

        fun getAvailableWidth(): Int {
            return itemWidth
        }

        var itemWidth = 0
    }

    private lateinit var adapter: TaskAdapter

    //排序回显
    private lateinit var dragAdapter: DraggableAdapter

    //上传回显
    private lateinit var uploadAdapter: UploadAdapter

    private var selectedIndex = 0

    //上传题文件
    internal var fileEntities: MutableList<FileEntity> = ArrayList()

    //录音文件
    private var recordFile: File? = null

    private var surveyId: String = ""

    private var multiItems: MutableList<TaskMultiItem> = ArrayList()

    private var taskItems2: MutableList<TaskItem> = ArrayList()

    //支持的上传格式
    private var selectedAnswers: MutableList<String> = ArrayList()

    private var childIndex = 0

    private var answerType = 0
    private var answerText = ""

    private var fourLevelName: String = ""

    private var cityText: String = ""

    //经纬度信息
    private var latLonPoint: LatLonPoint? = null

    //位置回显
    private var marker: Marker? = null

    //文件选择器
    private val pickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // The file extension is taken from the text after the last dot. If the path has no
            // dot, lastIndexOf gives -1, so the whole path becomes the extension. The !! throws
            // when the path cannot be resolved.
            val absolutePath = FileUtil.getAbsolutePath(uri, this)

            fileEntities.add(
                FileEntity(
                    0,
                    absolutePath!!,
                    "",
                    "",
                    absolutePath.substring(absolutePath.lastIndexOf(".") + 1)

                )
            )
            // The upload adapter was given this same fileEntities list through a0, so a notify is
            // enough to show the new file.
            uploadAdapter.notifyDataSetChanged()
        }
    }

    //级联展示
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    // 选择指引
    private var selectHint = "请按顺序选择"

    //位置数据
    private var locationEntity: saveAnLocationEntity? = null

    //初始化数据回显
    private fun refreshProgress(position: Int) {
        // Everything from the previous question is cleared and hidden first. Only the branch for
        // the new question type then shows its own views, so no leftover section stays visible.
        selectedPositions.clear()
        selectedPosition = -1
        multiItems.clear()
        taskItems2.clear()
        fileEntities.clear()
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")

        fillBlankAnswers.clear()
        binding.recyclerView.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.infoText8.text = ""
        answerTexts.clear()
        binding.card.visibility = View.GONE
        binding.secondText.visibility = View.GONE
        // Playback and recording are stopped before the views reset. That way no audio from the
        // previous question keeps running behind the new one.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop()
        }
        progressList.clear()
        selectedAnswers.clear()
        binding.sectionOne.visibility = View.GONE

        binding.footerLayout.visibility = View.GONE
        if (RecordManager.getInstance().state == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        // Setting the base to the current time makes the chronometer read 00:00 for the next
        // recording.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        recordFile = null
        binding.infoText12.setText("开始录音")
        binding.infoText12.setBackgroundResource(R.drawable.s_bg_btn_unable_primary)
        selectedIndex = 0
        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE

        binding.infoText4.text = ""
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""

        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE

        //销毁地图
        binding.mapView.onDestroy()
        binding.constraintContainer.visibility = View.GONE


        binding.bottomIcon.visibility = View.GONE

        locationEntity = null
        binding.infoText10.text = taskItems[position].question.quTitle
        // This shows the position as 1-based, so position 2 of 10 questions reads "3/10".
        binding.infoText2.text =
            "${position + 1}/${taskItems.size}"
        when (taskItems[position].question.quType) {
            "RADIO" -> {
                questionType = 1
                binding.infoText13.text = "单选题"
                binding.recyclerView.visibility = View.VISIBLE
                // The layout is picked from the first option's type alone, so an empty radios list
                // throws here. Text and audio options use one column, and image and video options
                // use a two-column grid.
                when (taskItems[position].radios[0].optionType) {
                    "TEXT", "AUDIO" -> {
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG", "VIDEO" -> {
                        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
                    }
                }
                binding.recyclerView.adapter = adapter
                // answerTexts and progressList get one entry per option, so their sizes always
                // match the option count.
                for (radio in taskItems[position].radios) {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false, 0, 0L))
                    // These view type codes are 0 for text, 1 for image, 2 for video and 3 for
                    // audio. Elsewhere, 4 is a fill-in blank and 5 is a score item.
                    when (radio.optionType) {
                        "IMG" -> {
                            multiItems.add(TaskMultiItem(1, radio))
                        }
                        "TEXT" -> {
                            multiItems.add(TaskMultiItem(0, radio))
                        }
                        "VIDEO" -> {
                            multiItems.add(TaskMultiItem(2, radio))
                        }
                        "AUDIO" -> {
                            multiItems.add(TaskMultiItem(3, radio))
                        }
                    }
                    if (taskItems[position].question.randOrder == 1) {
                        multiItems.shuffle()
                    }
                    adapter.a0(multiItems)
                }
            }
            "CHECKBOX" -> {
                questionType = 2
                binding.infoText13.text = "多选题"
                binding.recyclerView.visibility = View.VISIBLE
                // As with RADIO, the first checkbox sets the layout for the whole list, and an
                // empty list throws.
                when (taskItems[position].checkboxs[0].optionType) {
                    "TEXT", "AUDIO" -> {
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG", "VIDEO" -> {
                        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
                    }
                }
                binding.recyclerView.adapter = adapter
                for (checkbox in taskItems[position].checkboxs) {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false, 0, 0L))
                    when (checkbox.optionType) {
                        "IMG" -> {
                            multiItems.add(TaskMultiItem(1, checkbox))
                        }
                        "TEXT" -> {
                            multiItems.add(TaskMultiItem(0, checkbox))
                        }
                        "VIDEO" -> {
                            multiItems.add(TaskMultiItem(2, checkbox))
                        }
                        "AUDIO" -> {
                            multiItems.add(TaskMultiItem(3, checkbox))
                        }
                    }
                }
                // The options are shuffled only after all of them have been added, so the answer
                // lists built above are not reordered.
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)

            }
            "SCORE" -> {
                questionType = 6
                binding.infoText13.text = "打分题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                for (scoreItem in taskItems[position].scores) {
                    multiItems.add(TaskMultiItem(5, scoreItem))
                    // Every score starts at 1, so an untouched item still carries a value.
                    selectedPositions.add(1)
                    progressList.add(ProgressEntity(false, 0, 0L))
                }
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)

            }
            "SELECT" -> {
                //下拉
                questionType = 3
                binding.infoText13.text = "下拉题"
                binding.sectionSix.visibility = View.VISIBLE

            }
            "MULTIFILLBLANK" -> {
                questionType = 5
                binding.infoText13.text = "填空题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter

                for (multiFillblankItem in taskItems[position].multiFillblanks) {
                    multiItems.add(TaskMultiItem(4, multiFillblankItem))
                    // Each blank answer is keyed by its optionId rather than its list position, so
                    // shuffling the display order does not break the mapping.
                    fillBlankAnswers.add(
                        SaveMultiFillBlankEntity(
                            multiFillblankItem.optionId,
                            ""
                        )
                    )
                }
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)
            }
            "PARAGRAPH" -> {
                questionType = 13
                binding.infoText13.text = "段落题"
            }
            "FILLBLANK" -> {
                questionType = 4
                binding.infoText13.text = "填空题"
                // A fillblankStyle of 1 means a single-line input with no minimum height. Any
                // other value gives a multi-line box at least 80dp tall.
                if (taskItems[position].question.fillblankStyle == 1) {
                    binding.secondInput.isSingleLine = true
                    binding.secondInput.minHeight = DensityUtils.dp2px(this, 0F)
                    binding.secondInput.visibility = View.VISIBLE
                } else {
                    binding.secondInput.isSingleLine = false
                    binding.secondInput.minHeight = DensityUtils.dp2px(this, 80F)
                    binding.secondInput.visibility = View.VISIBLE
                }

            }
            "UPLOADIMAGE" -> {
                questionType = 10
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                binding.secondText.visibility = View.VISIBLE

                // The comma-separated types become the allowed list, so "jpg,png" gives ["jpg",
                // "png"].
                selectedAnswers.addAll(taskItems[currentIndex].question.uploadFileType.split(","))

                binding.secondText.text =
                    "支持格式:" + taskItems[currentIndex].question.uploadFileType

                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.a0(fileEntities)

            }
            "UPLOADFILE" -> {
                questionType = 9
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)


                binding.recyclerView.adapter = uploadAdapter
                // When uploadFileType is "NO", no format hint is shown and selectedAnswers stays
                // empty.
                if (taskItems[currentIndex].question.uploadFileType != "NO") {
                    binding.secondText.visibility = View.VISIBLE
                    selectedAnswers.addAll(taskItems[currentIndex].question.uploadFileType.split(","))

                    binding.secondText.text =
                        "支持格式:" + taskItems[currentIndex].question.uploadFileType
                }

                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.a0(fileEntities)
            }
            "UPLOADRECORD" -> {
                questionType = 11
                binding.infoText13.text = "上传题"
                binding.footerLayout.visibility = View.VISIBLE
                binding.infoText3.text = taskItems[currentIndex].question.quDesc

            }
            "LOCATION" -> {
                questionType = 8
                binding.infoText13.text = "位置题"
                binding.bottomIcon.visibility = View.VISIBLE
                // A locationIsModify of 1 shows the bottom layout. Any other value hides it.
                if (taskItems[currentIndex].question.locationIsModify == 1) {
                    binding.bottomLayout.visibility = View.VISIBLE

                } else {
                    binding.bottomLayout.visibility = View.GONE

                }
            }
            "ORDERQU" -> {
                questionType = 7
                binding.infoText13.text = "排序题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = dragAdapter
                // Items are copied into taskItems2, so shuffling or dragging reorders only that
                // copy and not the question's own orders list.
                for (orderItem in taskItems[position].orders) {
                    taskItems2.add(orderItem)
                }
                if (taskItems[position].question.randOrder == 1) {
                    taskItems2.shuffle()
                }
                dragAdapter.x().s(true)
                dragAdapter.x().v(object : OnItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder, from: Int,
                        target: RecyclerView.ViewHolder, to: Int
                    ) {
                    }

                    // The list is rebound when a drag ends so every row reflects its new position.
                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                        dragAdapter.notifyDataSetChanged()
                    }
                })

                dragAdapter.a0(taskItems2)

            }
            "CASCADE" -> {
                //级联
                questionType = 16
                binding.infoText13.text = "级联题"
                binding.sectionOne.visibility = View.VISIBLE
                // The number of cascade steps equals the number of "-" separated parts, so "省-市-区"
                // gives 3 steps.
                updateStepVisibility(taskItems[currentIndex].question.quDesc.split("-").size)
            }
            else -> {
                // Unknown types only log here, so the screen stays cleared with only the title and
                // counter set.
                LogCat.c("没见过的题型")
            }
        }
    }
}
