package com.raltatec.wsq.task

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.maps.model.Marker
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.warkiz.widget.IndicatorSeekBar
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
import com.raltatec.wsq.utils.DensityUtils
import java.io.File

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {

    val taskItemEntities = mutableListOf<TaskItemEntity>()
    private val multiItems = mutableListOf<TaskMultiItem>()
    val taskItems = mutableListOf<TaskItem>()
    val fileEntities = mutableListOf<FileEntity>()
    val selectedPositions = mutableListOf<Int>()
    private val answerList = mutableListOf<String>()
    private val progressEntities = mutableListOf<ProgressEntity>()
    private val fillBlankEntities = mutableListOf<SaveMultiFillBlankEntity>()
    private val answerTexts = mutableListOf<String>()

    private var optionAdapter: TaskAdapter? = null
    private var draggableAdapter: DraggableAdapter? = null
    private var uploadAdapter: UploadAdapter? = null
    private var isRecording = false
    private var recordFile: File? = null
    private var optionType = 0
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var endIndex = 0
    private var locationMarker: Marker? = null

    /**
     * Holds the state of the task being answered. The adapter reads selectedIndex, currentType and
     * optionRowWidth through pickerConfig.
     */
    private data class TaskSessionState(
        var surveyId: String = "",
        var currentIndex: Int = 0,
        var currentType: Int = 0,
        var selectedIndex: Int = -1,
        var jf: String = "",
        var shareJf: String = "",
        var sh: String = "",
        var optionRowWidth: Int = 0
    )

    /**
     * Inner class, because binding reads the activity's answer, progress and selection lists.
     */
    inner class TaskAdapter :
        BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>(null) {
        private val iconViewIds = listOf(
            R.id.ivRoundScoreOne, R.id.ivRoundScoreTwo, R.id.ivRoundScoreThree,
            R.id.ivRoundScoreFour, R.id.ivRoundScoreFive, R.id.ivRoundScoreSix,
            R.id.ivRoundScoreSeven, R.id.ivRoundScoreEieght, R.id.ivRoundScoreNine,
            R.id.ivRoundScoreTen, R.id.ivRoundScoreEleven
        )

        /**
         * The view type keys select the row layout. convert then binds by the current question
         * type, through pickerConfig.currentType.
         */
        init {
            addItemType(0, R.layout.item_single)
            addItemType(1, R.layout.item_single_scorll_view)
            addItemType(2, R.layout.item_multiple)
            addItemType(3, R.layout.item_audio_pause)
            addItemType(4, R.layout.item_text)
            addItemType(5, R.layout.item_fill_in_blank)
        }

        private fun bindNoteText(text: EditText, i: Int) {
            text.visibility = View.GONE
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            // answerList is read by adapter position. It needs an entry for every row.
            text.setText(answerList[i])
            // The watcher is created after setText, so restoring the stored answer does not fire
            // it.
            val b1 = ListItemTextWatcher(this@TaskActivityDemo, i)
            text.addTextChangedListener(b1)
            // The tag keeps a reference to this row's watcher so the next bind can detach it.
            text.tag = b1
        }

        private fun bindItemWithSelection(holder: BaseViewHolder, item: TaskMultiItem) {
            when (holder.itemViewType) {
                0 -> {
                    holder.setText(R.id.tvSingleName, item.item.optionName)
                    bindNoteText(holder.getView(R.id.etSingle), holder.layoutPosition)
                    // Only the row at selectedIndex is highlighted. The default of -1 highlights
                    // none.
                    val selected = pickerConfig.selectedIndex == holder.layoutPosition
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (selected) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                    // The note field shows only on the selected row, and only when the option
                    // allows a note.
                    holder.getView<EditText>(R.id.etSingle).visibility =
                        if (selected && item.item.isNote == 1) View.VISIBLE else View.GONE
                }

                1, 2 -> {
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (pickerConfig.selectedIndex == holder.layoutPosition) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                }

                3 -> {
                    // progressEntities is read by adapter position and must match the row count.
                    // The entry gives the play state and progress shown below.
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setText(R.id.tvAudioName, audioLabel(item.item))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (pickerConfig.selectedIndex == holder.layoutPosition) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress = entity.num
                }
            }
        }

        private fun convertSelectableOption(holder: BaseViewHolder, item: TaskMultiItem) {
            // Multiple choice: a row is marked when its position is in selectedPositions. Single
            // choice uses pickerConfig.selectedIndex instead.
            val isSelected = selectedPositions.contains(holder.layoutPosition)
            when (holder.itemViewType) {
                0 -> {
                    holder.setText(R.id.tvSingleName, item.item.optionName)
                    bindNoteText(holder.getView(R.id.etSingle), holder.layoutPosition)
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                    holder.getView<EditText>(R.id.etSingle).visibility =
                        if (isSelected && item.item.isNote == 1) View.VISIBLE else View.GONE
                }

                1, 2 -> {
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                }

                3 -> {
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setText(R.id.tvAudioName, audioLabel(item.item))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress = entity.num
                }
            }
        }

        private fun bindFillBlank(holder: BaseViewHolder, item: TaskMultiItem) {
            holder.setText(R.id.tv_multi_blank_title, item.item.optionName)
            val text = holder.getView<EditText>(R.id.et_multi_blank_content)
            // Style 1 is a single-line field with no minimum height. Any other style is multi-line
            // with an 80dp minimum.
            if (item.item.fillblankStyle == 1) {
                text.setSingleLine(true)
                text.minHeight = DensityUtils.dpToPx(AppHolder.getContext(), 0f)
            } else {
                text.setSingleLine(false)
                text.minHeight = DensityUtils.dpToPx(AppHolder.getContext(), 80f)
            }
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            // fillBlankEntities is read by adapter position. It must hold at least one entry per
            // row, or this throws.
            text.setText(fillBlankEntities[holder.layoutPosition].answer)
            val a2 = AnswerTextWatcher(this@TaskActivityDemo, holder)
            text.addTextChangedListener(a2)
            text.tag = a2
        }

        private fun bindScaleScore(holder: BaseViewHolder, item: TaskMultiItem) {
            val llScore = holder.getView<LinearLayout>(R.id.ll_score)
            val taskItem = currentTaskItem
            // The description row is hidden only when all three labels are empty.
            if (taskItem.descLeftScore.isEmpty() && taskItem.descMiddleScore.isEmpty() && taskItem.descRightScore.isEmpty()) {
                llScore.visibility = View.GONE
            } else {
                llScore.visibility = View.VISIBLE
                holder.setText(R.id.tvLeftDesc, taskItem.descLeftScore)
                    .setText(R.id.tvMiddleDesc, taskItem.descMiddleScore)
                    .setText(R.id.tvRightDesc, taskItem.descRightScore)
            }

            val tvText = holder.getView<TextView>(R.id.tv_multi_blank_title)
            val sImg = holder.getView<ConstraintLayout>(R.id.cl_img)
            val video = holder.getView<ImageView>(R.id.ivVideoDo)
            val audio = holder.getView<LinearLayout>(R.id.llAudio)
            val progressBar = holder.getView<IndicatorSeekBar>(2131231862)
            val iconsScorll = holder.getView<LinearLayout>(R.id.llScoreIcons)

            // Every optional part is hidden first, so a recycled row shows only the parts set
            // below for its style and option type.
            tvText.visibility = View.GONE
            sImg.visibility = View.GONE
            video.visibility = View.GONE
            audio.visibility = View.GONE
            progressBar.visibility = View.GONE
            iconsScorll.visibility = View.GONE

            // Style "2" uses a seek bar. Any other value uses the icon row.
            if (taskItem.styleScore == "2") {
                progressBar.visibility = View.VISIBLE
                // The seek bar starts at the stored score index for this row.
                progressBar.setProgress(selectedPositions[holder.layoutPosition].toFloat())
                // A new listener is set on each bind, replacing the one from the row's previous
                // use.
                progressBar.setOnSeekChangeListener(
                    ProgressSeekListener(
                        this@TaskActivityDemo,
                        holder
                    )
                )
            } else {
                iconsScorll.visibility = View.VISIBLE
                // Rows are recycled, so every icon is hidden first. Otherwise icons outside the
                // range would stay visible from an earlier bind.
                for (iconId in iconViewIds) {
                    holder.getView<ImageView>(iconId).visibility = View.GONE
                }
                var j = scoreStartIndex()
                val k = scoreEndIndex(j)
                // Count of icons shown, both ends included. With j = 0 and k = 4 that gives 5
                // icons.
                val c = k - j + 1
                // Shows the icons of the score range and spreads them evenly over the row width
                for (e in j..k) {
                    holder.getView<ImageView>(iconViewIds[e]).apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_icon_huise)
                        // The first icon in the range keeps its own margin, and a single icon gets
                        // none, so there is no division by zero in c - 1.
                        if (c > 1 && e != j) {
                            val p = layoutParams as LinearLayout.LayoutParams
                            val total = pickerConfig.optionRowWidth
                            // Gap between icons is what is left of the row width after the 24dp
                            // icons, split over the c - 1 gaps. Example: a 600px row with 5 icons
                            // of 72px leaves 240px, so each icon after the first gets a 60px left
                            // margin. It yields 0 until optionRowWidth is set.
                            val normal = (total - (DensityUtils.dpToPx(context, 24f) * c)) / (c - 1)
                            p.leftMargin = normal
                            layoutParams = p
                        }
                    }
                }
                // For this question type, selectedPositions holds one score index per row, not a
                // list of checked rows. Icons from the start of the range up to this index turn
                // yellow. A value below j leaves every icon grey.
                val idx = selectedPositions[holder.layoutPosition]
                if (idx >= j) {
                    for (k0 in j..idx) {
                        holder.getView<ImageView>(iconViewIds[k0])
                            .setImageResource(R.drawable.ic_icon_huang)
                    }
                }
            }

            // Option types other than these four leave all content views hidden, so only the score
            // control shows.
            when (item.item.optionType) {
                "IMG" -> {
                    sImg.visibility = View.VISIBLE
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                }

                "TEXT" -> {
                    tvText.visibility = View.VISIBLE
                    tvText.setText(item.item.optionName)
                }

                "AUDIO" -> {
                    audio.visibility = View.VISIBLE
                    holder.setText(R.id.tvAudioName, audioLabel(item.item))
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress =
                        entity.num
                }

                "VIDEO" -> {
                    sImg.visibility = View.VISIBLE
                    video.visibility = View.VISIBLE
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                }
            }
        }

        // Binds each row according to the type of the current question
        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {
            // Types not listed here bind nothing, so the rows keep whatever the inflated layout
            // shows.
            when (pickerConfig.currentType) {
                1 -> bindItemWithSelection(holder, item)

                2 -> convertSelectableOption(holder, item)

                5 -> bindFillBlank(holder, item)

                6 -> bindScaleScore(holder, item)
            }
        }
    }

}
