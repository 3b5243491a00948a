package com.raltatec.wsq.community.task

import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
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
import com.zlw.main.recorderlib.recorder.RecordHelper
import drag.ItemDragListener
import fa.AudioPlayer
import nb.RecordManager
import java.io.File

/**
 * Hosts one question at a time from the shared task list; showQuestion rebuilds the screen for
 * each question while the answer state stays in the companion object.
 */
class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    private lateinit var adapter: TaskAdapter
    private lateinit var dragAdapter: CommunityDraggableAdapter
    private lateinit var uploadAdapter: CommunityUploadAdapter
    var step = 0
    private var photoFile: File? = null
    private var firstNumber = 0
    private var secondNumber = 0
    private var latLonPoint: LatLonPoint? = null
    private var marker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null
    private var multiItems = mutableListOf<TaskMultiItem>()
    private var optionItems = mutableListOf<TaskItem>()
    private var fileEntities = mutableListOf<FileEntity>()
    private var answerList = mutableListOf<String>()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var firstValue = ""
    private var secondValue = ""
    private var thirdValue = ""
    private var fourthValue = ""
    private var fifthValue = ""
    private var orderHint = "请按顺序选择"
    private val launcher: ActivityResultLauncher<String>

    // Clears all answer state and views, then sets up the views for the question at index by its type.
    fun showQuestion(index: Int){
        // The reset must happen before the new question's lists are filled below. Otherwise
        // entries from the previous question would stay at the front of the parallel lists and
        // shift every index.
        selectedPosition = -1
        multiItems.clear()
        optionItems.clear()
        fileEntities.clear()
        answerTexts.clear()
        fillBlankAnswers.clear()
        progressList.clear()
        scores.clear()
        answerList.clear()
        binding.sectionOne.visibility = View.GONE
        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.card.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")
        binding.secondText.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        // Playback and recording belong to the old question, so they are stopped before its views
        // are reused.
        if (AudioPlayer.getInstance().isPlaying()) AudioPlayer.getInstance().stop()
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) RecordManager.getInstance().stop()
        binding.infoText8.text = ""
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        // This puts the chronometer back to zero elapsed time, so the next recording starts
        // counting from 0:00.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        step = 0
        photoFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.shape_black_solid_22)
        binding.infoText4.text = ""
        binding.infoText5.text=""
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE
        // The map view is torn down on every question change. A location question has to set it up
        // again before it can be used.
        binding.mapView.onDestroy()
        binding.constraintContainer.visibility = View.GONE
        binding.bottomIcon.visibility = View.GONE
        locationEntity = null
        binding.infoText10.text = taskItems[index].question.quTitle
        // The counter is shown 1-based, for example index 2 of 10 questions displays "3/10".
        binding.infoText2.text = "${index.plus(1)}/${taskItems.size}"
        when(taskItems[index].question.quType){
            "SCORE" ->{//打分
                answerMode = 6
                binding.infoText13.text = "打分题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                // One entry per score item goes into each parallel list: the item, a starting
                // score of 1 and a fresh progress entry. Their positions match the source order of
                // the scores.
                taskItems[index].scores.forEach {
                    multiItems.add(TaskMultiItem(5,it))
                    scores.add(1)
                    progressList.add(ProgressEntity(false,0,0L))
                }
                // Only multiItems is shuffled. The parallel lists keep the source order, so a
                // shuffled display no longer lines up with them by position.
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)
            }
            "MULTIFILLBLANK" ->{//多项填空
                answerMode = 5
                binding.infoText13.text = "填空题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                // Each blank starts with an empty answer that is keyed by its optionId, so answers
                // can be matched by id after the display order is shuffled.
                taskItems[index].multiFillblanks.forEach {
                    multiItems.add(TaskMultiItem(4,it))
                    fillBlankAnswers.add(SaveMultiFillBlankEntity(it.optionId,""))
                }
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)
            }
            "FILLBLANK" ->{//填空题
                answerMode = 4
                binding.infoText13.text = "填空题"
                // fillblankStyle 1 gives a single-line box with no minimum height. Any other value
                // gives a multi-line box at least 80dp tall.
                if (taskItems[index].question.fillblankStyle == 1){
                    binding.secondInput.isSingleLine = true
                    binding.secondInput.minHeight = DensityUtils.helper.dpToPx(this,0f).toInt()
                    binding.secondInput.visibility = View.VISIBLE
                }else{
                    binding.secondInput.isSingleLine = false
                    binding.secondInput.minHeight = DensityUtils.helper.dpToPx(this,80f).toInt()
                    binding.secondInput.visibility = View.VISIBLE
                }
            }
            "CHECKBOX" ->{//多选题
                answerMode = 2
                binding.infoText13.text = "多选题"
                binding.recyclerView.visibility = View.VISIBLE
                // The layout is picked from the first option's type only, so this needs at least
                // one option. Text and audio options get one column, and image and video options
                // get a two-column grid.
                when(taskItems[index].checkboxs[0].optionType){
                    "TEXT","AUDIO"->{//0文字 3音频
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG","VIDEO" ->{//1图片 2视频
                        binding.recyclerView.layoutManager = GridLayoutManager(this,2)
                    }
                }
                binding.recyclerView.adapter = adapter
                // Each option gets one empty answer text and one progress entry, whatever its
                // type. An option type other than the four listed adds nothing to multiItems, so
                // that list can end up shorter than the parallel lists.
                taskItems[index].checkboxs.forEach {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false,0,0L))
                    when(it.optionType){
                        "TEXT" -> multiItems.add(TaskMultiItem(0,it))
                        "IMG" -> multiItems.add(TaskMultiItem(1,it))
                        "VIDEO" -> multiItems.add(TaskMultiItem(2,it))
                        "AUDIO" -> multiItems.add(TaskMultiItem(3,it))
                    }
                }
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                adapter.a0(multiItems)
            }
            "SELECT" ->{//下拉题
                answerMode = 3
                binding.infoText13.text = "下拉题"
                binding.sectionSix.visibility = View.VISIBLE
            }
            "RADIO" ->{//单选题
                answerMode = 1
                binding.infoText13.text = "单选题"
                binding.recyclerView.visibility = View.VISIBLE
                when(taskItems[index].radios[0].optionType){
                    "TEXT","AUDIO"->{//0文字 3音频
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG","VIDEO" ->{//1图片 2视频
                        binding.recyclerView.layoutManager = GridLayoutManager(this,2)
                    }
                }
                binding.recyclerView.adapter = adapter
                taskItems[index].radios.forEach {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false,0,0L))
                    when(it.optionType){
                        "TEXT" -> multiItems.add(TaskMultiItem(0,it))
                        "IMG" -> multiItems.add(TaskMultiItem(1,it))
                        "VIDEO" -> multiItems.add(TaskMultiItem(2,it))
                        "AUDIO" -> multiItems.add(TaskMultiItem(3,it))
                    }
                    if (taskItems[index].question.randOrder == 1){
                        multiItems.shuffle()
                    }
                    adapter.a0(multiItems)
                }
            }
            "PARAGRAPH" ->{//段落题
                // Paragraph questions show only the title and have no input views.
                answerMode = 13
                binding.infoText13.text = "段落题"
            }
            "UPLOADIMAGE" ->{//上传图片文件
                answerMode = 10
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                binding.secondText.visibility = View.VISIBLE
                // The accepted types come as a comma-separated string, for example "jpg,png" gives
                // two entries in answerList.
                answerList.addAll(taskItems[currentIndex].question.uploadFileType.split(","))
                binding.secondText.text = "支持格式:${taskItems[currentIndex].question.uploadFileType}"
                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.a0(fileEntities)
            }
            "UPLOADRECORD" ->{//录音题
                answerMode = 11
                binding.infoText13.text = "上传题"
                binding.footerLayout.visibility = View.VISIBLE
                binding.infoText3.text = taskItems[currentIndex].question.quDesc
            }
            "UPLOADFILE" ->{//上传文件题
                answerMode = 9
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                // "NO" means no type restriction, so no format line is shown and answerList stays
                // empty.
                if (taskItems[currentIndex].question.uploadFileType != "NO") {
                    binding.secondText.visibility = View.VISIBLE
                    answerList.addAll(taskItems[currentIndex].question.uploadFileType.split(","))
                    binding.secondText.text = "支持格式:${taskItems[currentIndex].question.uploadFileType}"
                }
                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.a0(fileEntities)
            }
            "ORDERQU" ->{//排序题
                answerMode = 7
                binding.infoText13.text = "排序题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = dragAdapter
                taskItems[index].orders.forEach { optionItems.add(it) }
                if (taskItems[index].question.randOrder == 1){
                    optionItems.shuffle()
                }
                // Dragging is switched on again for each ordering question, and the listener is
                // replaced each time rather than added to.
                dragAdapter.x().s(true)
                dragAdapter.x().v(object : ItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {}

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, targetIndex: Int) {
                        // The whole list is rebound after a drop, so every visible row shows its
                        // new position.
                        dragAdapter.notifyDataSetChanged()
                    }

                    override fun onItemDragMoving(
                        viewHolderFrom: RecyclerView.ViewHolder,
                        fromPosition: Int,
                        viewHolderTo: RecyclerView.ViewHolder,
                        toPosition: Int
                    ) {}
                })
                dragAdapter.a0(optionItems)
            }
            "LOCATION" ->{//位置题
                answerMode = 8
                binding.infoText13.text = "位置题"
                binding.bottomIcon.visibility = View.VISIBLE
                // locationIsModify 1 shows the controls for changing the location. Any other value
                // keeps the location read-only.
                if (taskItems[currentIndex].question.locationIsModify == 1) {
                    binding.bottomLayout.visibility = View.VISIBLE
                } else {
                    binding.bottomLayout.visibility = View.GONE
                }
            }
            "CASCADE" ->{ // 级联题
                answerMode = 16
                binding.infoText13.text = "级联题"
                binding.sectionOne.visibility = View.VISIBLE
                // The number of cascade levels is the number of "-"-separated parts in quDesc. For
                // example "a-b-c" gives 3 levels, and a description without "-" gives 1.
                val num = taskItems[currentIndex].question.quDesc.split("-").size
                setCascadeLevels(num)
            }
            else -> LogCat.c("没见过的题型")
        }
    }

    /**
     * This state is static, so it is shared by every instance of the activity and outlives any one
     * of them. Other classes read it through the getters below.
     */
    companion object{
        private var answerMode = 1
        private var selectedPosition = -1
        private var currentIndex = 0
        private var itemWidth = 0
        /**
         * Parallel per-question lists such as scores, answerTexts, progressList and
         * fillBlankAnswers are only emptied with clear() and never reassigned. A list obtained
         * from a getter therefore stays the same object and sees each reset.
         */
        private var taskItems = mutableListOf<TaskItemEntity>()
        private var scores = mutableListOf<Int>()
        private var answerTexts = mutableListOf<String>()
        private var progressList = mutableListOf<ProgressEntity>()
        /**
         * Being a val, this list object is fixed for the life of the process. Only its contents
         * change.
         */
        private val fillBlankAnswers = mutableListOf<SaveMultiFillBlankEntity>()


        /**
         * This returns selectedPosition, which showQuestion resets to -1, so -1 means no option
         * has been picked on the current question.
         */
        fun getCompleteCount(): Int {
            return selectedPosition
        }

        /**
         * The live list is returned, not a copy, so changes made by the caller show up here too.
         */
        fun getFillBlankList(): MutableList<SaveMultiFillBlankEntity> {
            return fillBlankAnswers
        }

        fun getIntegerIds(): MutableList<Int> {
            return scores
        }

        fun getProgressList(): MutableList<ProgressEntity> {
            return progressList
        }

        fun getAnswerTexts(): MutableList<String> {
            return answerTexts
        }

        fun getCurrentStep(): Int {
            return currentIndex
        }

        fun getAnswerMode(): Int {
            return answerMode
        }



    }
}
