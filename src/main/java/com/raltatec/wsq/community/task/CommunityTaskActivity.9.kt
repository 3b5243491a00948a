package com.raltatec.wsq.community.task

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.utils.formatTime
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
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
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Answer screen for community tasks. The question list and current index live in the companion
 * object, so TaskAdapter reads them without holding a reference to the activity.
 */
class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    lateinit var draggableAdapter: CommunityDraggableAdapter

    lateinit var uploadAdapter: CommunityUploadAdapter

    var step = 0

    var photoFile: File? = null

    var startIndex = 0

    var endIndex = 0

    var locationEntity: saveAnLocationEntity? = null

    var taskMultiItems: MutableList<TaskMultiItem> = ArrayList()

    var taskItemList: MutableList<TaskItem> = ArrayList()

    var fileList: MutableList<FileEntity> = ArrayList()

    var fileUrls: MutableList<String> = ArrayList()

    var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    var selectedText = ""

    var selectedValue = ""

    var sortHint = "请按顺序选择"


    suspend fun saveAnFillBlank() {


        // An empty blank is rejected before the format check and before any request.
        if (binding.etTk.text.isEmpty()) {
            ToastUtils.show("请填写答案")
            return
        }

        // The answer must match the question's checkType. If it fails, nothing is sent.
        if (AnswerChecker.isValid(taskItems[currentIndex].question.checkType, binding.etTk.text.toString()).not()) {
            ToastUtils.show("输入格式有误")
            return
        }

        RxHttp.postForm("business/community/renwu/save-an-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("answer", binding.etTk.text.toString())
            .toAwaitResponse<String>()
            .runCatching { await() }
            .onSuccess {
                // Runs only after the server accepts the answer, so a failed save leaves the
                // current question in place.
                resetTask()
            }
            .onFailure {
                // Failures, including network errors caught by runCatching, are turned into an
                // error code and handled here rather than thrown.
                handleErrorCode(ToastUtils.errorCode(it))
            }
    }

    companion object {
        // 任务题目集合
        var taskItems: MutableList<TaskItemEntity> = ArrayList()
        /**
         * 当前题
         */
        var currentIndex = 0
        /**
         * 单选题选中选项的位置
         */
        fun getCompleteCount(): Int = selectedPosition
        /**
         * 填空题的用户所填的答案集合
         *
         * @return
         */
        fun getFillBlankList(): List<SaveMultiFillBlankEntity> = multiFillBlanks
        /**
         * 多选题选中的位置，评分题的分值
         *
         * @return
         */
        fun getIntegerIds(): List<Int> = selectedOptionIndexes
        /**
         *  音频播放的集合
         */
        fun getProgressList(): List<ProgressEntity> = progressEntities

        //      选项备注的集合
        fun getAnswerTexts(): MutableList<String> = optionNotes

        // 当前题型
        fun getCurrentStep(): Int = currentType

        /**
         * 评分图标所在区域的宽度
         */
        fun getCount(): Int = scoreWidth
    }

    /**
     * 不同子项的Adapter
     *
     */
    class TaskAdapter : BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>() {
        // 评分题的id数组
        private val viewIds = listOf(
            R.id.mLabel1,
            R.id.mLabel2,
            R.id.mLabel3,
            R.id.mLabel4,
            R.id.mLabel5,
            R.id.mLabel6,
            R.id.mLabel7,
            R.id.mLabel8,
            R.id.mLabel9,
            R.id.mLabel10,
            R.id.mLabel11
        )

        /**
         * The view type number of each TaskMultiItem picks one of these layouts. Types 0 to 3 are
         * text, image, video and audio options, 4 is location and 5 is the fill-blank and rating
         * row.
         */
        init {
            addItemType(0, R.layout.item_task_choose)
            addItemType(1, R.layout.item_task_choose_img)
            addItemType(2, R.layout.item_task_choose_video)
            addItemType(3, R.layout.item_task_choose_audio)
            addItemType(4, R.layout.item_task_location)
            addItemType(5, R.layout.item_task_write_center)


        }

        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {

            // The current question type picks the layout logic: 1 single choice, 2 multiple
            // choice, 5 fill in the blank, 6 rating. Any other type binds nothing.
            when (getCurrentStep()) {
                1 -> {
                    when (holder.itemViewType) {

                        // 文本
                        0 -> {

                            holder.setText(R.id.mLabel, item.item.optionName)

                            val editText = holder.getView<EditText>(R.id.mEditText)
                            editText.visibility = View.GONE
                            // Views are recycled, so the watcher left by an earlier bind is
                            // removed before setText. Otherwise the setText below would fire it
                            // and overwrite the note of the option this view showed before.
                            if (editText.tag is TextWatcher) {
                                editText.removeTextChangedListener(editText.tag as TextWatcher)
                            }
                            // getAnswerTexts() must hold one entry per option, indexed by adapter
                            // position, or this lookup goes out of range.
                            editText.setText(getAnswerTexts()[holder.layoutPosition])
                            val textWatcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {

                                }

                                override fun afterTextChanged(s: Editable) {

                                    // The note is stored trimmed, by the position captured at bind
                                    // time, so leading and trailing spaces never reach the saved
                                    // note.
                                    getAnswerTexts()[holder.layoutPosition] = s.toString().trim()
                                   
                                }

                            }
                            editText.addTextChangedListener(textWatcher)
                            // The watcher is kept in the view tag so the next bind of this
                            // recycled view can find and remove it.
                            editText.tag = textWatcher

                            /**
                             * 如需添加备注
                             */
                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                                if ((item.item.isNote == 1)) {
                                    editText.visibility = View.VISIBLE
                                }
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                                // Hidden explicitly, so a recycled view that showed a note for a
                                // selected item does not keep it.
                                editText.visibility = View.GONE
                            }
                        }
                        // 图片
                        1 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }
                        }
                        // 视频
                        2 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }
                        }

                        //  音频
                        3 -> {
                            // getProgressList() is indexed by adapter position like the options,
                            // so it needs one entry per option.
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            // optionTime is read as seconds and converted to milliseconds for
                            // formatTime, e.g. "12.5" becomes 12500. Without a time, the time
                            // label is left as it was.
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }
                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }

                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.mPlay,
                                    R.mipmap.ic_task_suspend
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mPlay,
                                    R.mipmap.ic_task_play
                                )
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            progressBar.progress = progressEntity.num

                        }

                    }

                }
                // 多选题
                2 -> {

                    when (holder.itemViewType) {
                        // 文本
                        0 -> {
                            // Every bind first resets to the unselected background. The loop below
                            // only raises the highlight, so a recycled view would otherwise stay
                            // highlighted.
                            holder.setText(R.id.mLabel, item.item.optionName)
                                .setBackgroundResource(R.id.mFrameLayout, R.mipmap.bg_f1f1f1_5)

                            val editText = holder.getView<EditText>(R.id.mEditText)
                            editText.visibility = View.GONE
                            if (editText.tag is TextWatcher) {
                                editText.removeTextChangedListener(editText.tag as TextWatcher)
                            }
                            editText.setText(getAnswerTexts()[holder.layoutPosition])
                            val textWatcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                override fun afterTextChanged(s: Editable) {
                                    getAnswerTexts()[holder.layoutPosition] = s.toString().trim()
                                }

                            }
                            editText.addTextChangedListener(textWatcher)
                            editText.tag = textWatcher

                            /**
                             *  是否备注
                             */
                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                    if (item.item.isNote == 1) {
                                        editText.visibility = View.VISIBLE
                                    }
                                }
                            }

                        }
                        // 图片
                        1 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            // Set to unselected first for the same reason: the loop below only
                            // ever sets the highlight.
                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }
                        }
                        // 视频
                        2 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {


                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }
                        }

                        //  音频
                        3 -> {
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }

                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }

                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_suspend)
                            } else {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_play)
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            progressBar.progress = progressEntity.num

                        }

                    }

                }
                // 填空题
                5 -> {
                    holder.setText(R.id.mTitle, item.item.optionName)
                    val editText = holder.getView<EditText>(R.id.mEditTextFill)


                    // Style 1 is a single-line box with no minimum height. Any other value gives a
                    // multi-line box at least 80dp tall.
                    if (item.item.fillblankStyle == 1) {
                        editText.setSingleLine(true)
                        editText.minHeight = DensityUtils.dpTopx(AppHolder.context, 0f)
                    } else {
                        editText.setSingleLine(false)
                        editText.minHeight = DensityUtils.dpTopx(AppHolder.context, 80f)
                    }

                    if (editText.tag is TextWatcher) {
                        editText.removeTextChangedListener(editText.tag as TextWatcher)
                    }
                    // Each row holds one blank answer, so getFillBlankList() must have one entry
                    // per row.
                    editText.setText(getFillBlankList()[holder.layoutPosition].answer)
                    val textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // The answer is written on every keystroke, trimmed, into the entry
                            // for this position, so the list is current without waiting for focus
                            // loss.
                            getFillBlankList()[holder.layoutPosition].answer =
                                s.toString().trim()

                        }

                        override fun afterTextChanged(s: Editable) {

                        }

                    }
                    editText.addTextChangedListener(textWatcher)
                    editText.tag = textWatcher

                }
                // 评分题
                6 -> {

                    /**
                     * 刻度题左中右 描述
                     */
                    val descLayout = holder.getView<LinearLayout>(R.id.mDescLayout)

                    // The description row is shown only when at least one of the left, middle or
                    // right labels is non-empty.
                    if (taskItems[currentIndex].question.descLeftScore == ""
                        && taskItems[currentIndex].question.descMiddleScore == ""
                        && taskItems[currentIndex].question.descRightScore == ""
                    ) {
                        descLayout.visibility = View.GONE
                    }
                    else {
                        descLayout.visibility = View.VISIBLE
                        holder.setText(R.id.mLeft, taskItems[currentIndex].question.descLeftScore)
                            .setText(R.id.mCenter, taskItems[currentIndex].question.descMiddleScore)
                            .setText(R.id.mRight, taskItems[currentIndex].question.descRightScore)
                    }
                    val textView = holder.getView<TextView>(R.id.mTitle)
                    val frameLayout = holder.getView<ConstraintLayout>(R.id.mImageLayout)
                    val mask = holder.getView<ImageView>(R.id.mask)
                    val audioLayout = holder.getView<LinearLayout>(R.id.mAudioLayout)
                    // All option content blocks are hidden first, and the optionType switch below
                    // shows only the one that applies. This keeps a recycled row from showing two
                    // kinds of content.
                    textView.visibility = View.GONE
                    frameLayout.visibility = View.GONE
                    mask.visibility = View.GONE
                    audioLayout.visibility = View.GONE
                    when (taskItems[currentIndex].question.styleScore) {
                        "2" -> {
                            val indicator = holder.getView<IndicatorSeekBar>(R.id.seekbar)
                            indicator.visibility = View.VISIBLE
                            // In slider mode the stored value for this position is the slider
                            // progress. The listener does nothing, so dragging does not change the
                            // stored value here.
                            indicator.setProgress(getIntegerIds()[holder.layoutPosition].toFloat())
                            indicator.setOnSeekChangeListener(object :
                                OnSeekChangeListener {
                                override fun onSeeking(seekParams: SeekParams) {
                                }

                                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                                }

                                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                                }
                            })
                        }
                        else -> {
                            holder.getView<LinearLayout>(R.id.markLayout).visibility = View.VISIBLE
                            // Number of score icons, from min to max inclusive. For example min 1
                            // and max 5 give 5.
                            val intervalTime = (taskItems[currentIndex].question.maxScore.toInt()
                                    - (taskItems[currentIndex].question.minScore.toInt())) + 1


                            // Each score i uses viewIds[i], so scores must fall within 0..10, the
                            // 11 label ids.
                            for (i in taskItems[currentIndex].question.minScore.toInt()..taskItems[currentIndex].question.maxScore.toInt()) {
                                val imageView = holder.getView<ImageView>(viewIds[i])
                                imageView.visibility = View.VISIBLE
                                imageView.setImageResource(R.mipmap.ic_task_score_ed)

                                // With a single icon there is no gap to share out, so its margin
                                // is zero. This also avoids dividing by intervalTime - 1 = 0.
                                if (intervalTime == 1) {
                                    val layoutParams =
                                        imageView.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.leftMargin = 0
                                    imageView.layoutParams = layoutParams
                                } else {
                                    // The first icon keeps its margin. Each later icon gets an
                                    // equal share of the free width: (rating area width - 24dp ×
                                    // icon count) / (icon count - 1). For example, a 600px area
                                    // with 5 icons of 24px gives (600 - 120) / 4 = 120px.
                                    if (i != taskItems[currentIndex].question.minScore.toInt()) {
                                        val layoutParams =
                                            imageView.layoutParams as LinearLayout.LayoutParams
                                        layoutParams.leftMargin =
                                            (getCount() - DensityUtils.dpTopx(
                                                imageView.context,
                                                24f
                                            ) * intervalTime) / (intervalTime - 1)
                                        imageView.layoutParams = layoutParams
                                    }

                                }
                            }

                            // Icons from min up to the chosen score become stars, and the rest
                            // stay as set above. If the stored score is below min the range is
                            // empty and no star is shown.
                            for (i in taskItems[currentIndex].question.minScore.toInt()..getIntegerIds()[holder.layoutPosition]) {
                                val imageView = holder.getView<ImageView>(viewIds[i])


                                imageView.setImageResource(R.mipmap.ic_task_score_star)
                            }


                        }
                    }
                    // Only the block for this option's kind is made visible. An unknown optionType
                    // leaves all four hidden.
                    when (item.item.optionType) {
                        // 文本
                        "TEXT" -> {
                            textView.visibility = View.VISIBLE
                            textView.text = item.item.optionName

                        }
                        // 图片
                        "IMG" -> {
                            frameLayout.visibility = View.VISIBLE
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))
                        }
                        // 视频
                        "VIDEO" -> {
                            frameLayout.visibility = View.VISIBLE
                            mask.visibility = View.VISIBLE
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))
                        }
                        //  音频
                        "AUDIO" -> {
                            audioLayout.visibility = View.VISIBLE
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }

                            // Audio play state and progress come from the same position-indexed
                            // list used by the choice questions.
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_suspend)
                            } else {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_play)
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            progressBar.progress = progressEntity.num

                        }

                    }


                }


            }


        }


    }


}
