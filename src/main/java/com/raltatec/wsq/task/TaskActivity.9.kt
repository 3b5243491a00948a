package com.raltatec.wsq.task

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.utils.a_2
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
import com.raltatec.wsq.utils.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse
import java.io.File

class TaskActivity : BaseVmVbActivity<AcTaskBinding>()  {

    companion object {
        private var currentIndex: Int = 0
        private var taskItems: MutableList<TaskItemEntity> = mutableListOf()
        var selectedPosition: Int = 0
            private set

        var fillBlankEntities: MutableList<SaveMultiFillBlankEntity> = mutableListOf()
            private set

        var scores2: MutableList<Int> = mutableListOf()
            private set

        var progressList: List<ProgressEntity> = mutableListOf()
            private set

        var answerTexts: MutableList<String> = mutableListOf()
            private set

        var completeTotal: Int = 0
            private set

        var availableWidth: Int = 0
            private set
    }

    var draggableAdapter: DraggableAdapter? = null

    var uploadAdapter: UploadAdapter? = null

    var selectedIndex = 0

    var recordFile: File? = null

    var childIndex = 0
    var answerType = 0
    // 提交位置信息的实体类
    var locationEntity: saveAnLocationEntity? = null

    var multiItems: MutableList<TaskMultiItem> = mutableListOf()

    var taskItems2: MutableList<TaskItem> = mutableListOf()

    var fileEntities: MutableList<FileEntity> = mutableListOf()

    var cascadeEntity = saveAnCascadeEntity("", "", "", "",
        "", "", "", "")

    var cityText = ""
    var surveyId = ""

    lateinit var pickerLauncher: ActivityResultLauncher<String>

    private suspend fun saveAnLocation() {
        // Without a chosen location, nothing is sent and the method only shows a toast.
        if (null == locationEntity) {
            ToastUtils.showToast("请选择定位")
            return
        }
        val await =
            RxHttp.d("business/renwu/save-an-location")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", taskItems[currentIndex].question.quId)
                .add("data", locationEntity)
                .toResponse<String>()
                .runCatching { await() }
        // When the save succeeds, the task is reset. When it fails, the error code goes to
        // openResultIfEnded.
        await.onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    class TaskAdapter :
        BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>() {

        private val iconIds = listOf(
            R.id.iv_score1,
            R.id.iv_score2,
            R.id.iv_score3,
            R.id.iv_score4,
            R.id.iv_score5,
            R.id.iv_score6,
            R.id.iv_score7,
            R.id.iv_score8,
            R.id.iv_score9,
            R.id.iv_score10,
            R.id.iv_middle
        )

        init {
            // The view type numbers registered here are the ones matched on holder.itemViewType in
            // convert.
            addItemType(0, R.layout.item_multi_try_rv)
            addItemType(1, R.layout.item_multi_pitcure_rv)
            addItemType(2, R.layout.item_multi_pitcure_rv2)
            addItemType(3, R.layout.item_multi_yinp_rv)
            addItemType(4, R.layout.item_multi_anpingf_rv)
            addItemType(5, R.layout.item_multi_fill_blank)

        }

        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {
            // 先判断是什么类型的题目,不同的类型才好处理子项
            when (completeTotal) {
                // 单选题
                1 -> {
                    when (holder.itemViewType) {
                        0 -> {
                            holder.setText(R.id.tv_selection, item.item.optionName)
                            val edit = holder.getView<EditText>(R.id.et_note)
                            edit.visibility = View.GONE
                            // 这处的话需要根据现有的来判断，根据位置，
                            // 判断他们的图片状态，将选中的标记出来
                            // 首先清除已存在内容
                            if (edit.tag is TextWatcher){
                                edit.removeTextChangedListener(edit.tag as TextWatcher)
                            }
                            // 设置已有的内容
                            edit.setText(answerTexts[holder.layoutPosition])
                            val itemAnswerWatcher =
                                ItemAnswerWatcher(holder)
                            edit.addTextChangedListener(itemAnswerWatcher)
                            // The tag is saved so the next bind can remove this same watcher.
                            edit.tag = itemAnswerWatcher
                            // Single choice marks only the one row equal to selectedPosition. The
                            // note field is shown only on that row, and only when isNote is 1.
                            if (selectedPosition == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                                if (item.item.isNote == 1) {
                                    edit.visibility = View.VISIBLE
                                }
                            } else {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                                edit.visibility = View.GONE
                            }

                        }
                        1 -> {
                            if (selectedPosition == holder.layoutPosition) {
                                Glide.with(context).load(item.item.optionName)
                                    .into(holder.getView<ImageView>(R.id.iv_img_single))
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                            } else {
                                Glide.with(context).load(item.item.optionName)
                                    .into(holder.getView<ImageView>(R.id.iv_img_single))
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                        }
                        2 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            if (selectedPosition == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )

                            } else {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                        }
                        3 -> {
                            // progressList is indexed by row position. It must be as long as the
                            // option list whenever audio rows are bound.
                            val progressEntity = progressList[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.tv_time,
                                    a_2.b((it.toDouble()* 1000).toLong())
                                )
                            }
                            if (selectedPosition == holder.layoutPosition) {

                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                            } else {

                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                            // 判断当前的音频是否播放
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        else -> {
                        }

                    }
                }
                // 多选题
                2 -> {
                    when (holder.itemViewType) {
                        0 -> {
                            // 多选题文字的情况
                            holder.setText(R.id.tv_selection, item.item.optionName)
                                .setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            val edit = holder.getView<EditText>(R.id.et_note)

                            edit.visibility = View.GONE
                            // 首先清除已经存在的content
                            if (edit.tag is TextWatcher){
                                edit.removeTextChangedListener(edit.tag as TextWatcher)
                            }
                            // 设置已有的内容
                            edit.setText(answerTexts[holder.layoutPosition])
                            val answerWatcher = AnswerWatcher(holder)
                            // 然后再添加文字改变事件,事件内创建新的，需要将新创建的tag保存到当前的edit，以备下次移除
                            edit.addTextChangedListener(answerWatcher)
                            edit.tag = answerWatcher
                            // In the multiple choice case, scores2 holds the positions of the
                            // selected rows. A row is highlighted when its position appears in the
                            // list. Duplicate entries only repeat the same update.
                            for (i in scores2) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                    if (item.item.isNote == 1) {
                                        edit.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                        1 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in scores2) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                        }
                        2 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in scores2) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                        }
                        3 -> {
                            val progressEntity = progressList[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.tv_time,
                                    a_2.b((it.toDouble()* 1000).toLong())
                                )
                            }
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in scores2) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        else -> {
                        }
                    }
                }
                // 填空题
                5 -> {
                    holder.setText(R.id.tv_content, item.item.optionName)
                    val etFill = holder.getView<EditText>(R.id.et_fill)
                    if (item.item.fillblankStyle == 1){
                        etFill.setSingleLine(true)
                        // fillblankStyle 1 means a single line with no minimum height. Any other
                        // value gives a multi-line field with a minimum height of 80dp.
                        etFill.minHeight = DensityUtils.dp2px(AppHolder.context,0f)
                    }else{
                        etFill.setSingleLine(false)
                        etFill.minHeight = DensityUtils.dp2px(AppHolder.context,80f)
                    }
                    if (etFill.tag is TextWatcher){
                        etFill.removeTextChangedListener(etFill.tag as TextWatcher)
                    }
                    // fillBlankEntities is indexed by row position, and its answer is restored
                    // before the new watcher is attached.
                    etFill.setText(fillBlankEntities[holder.layoutPosition].answer)

                    val answerFillWatcher = FillBlankWatcher(holder)
                    etFill.addTextChangedListener(answerFillWatcher)
                    etFill.tag = answerFillWatcher
                }
                // 单题评价
                6 -> {
                    // 先显示评价内容,当没有评价内容的时候则直接不显示最外层局域
                    val llContent = holder.getView<LinearLayout>(R.id.ll_content_down)
                    // The whole description strip is hidden only when all three descriptions are
                    // empty strings.
                    if (taskItems[currentIndex].question.descLeftScore == "" && taskItems[currentIndex].question.descMiddleScore == "" && taskItems[currentIndex].question.descRightScore == "") {
                        llContent.visibility = View.GONE
                    } else {
                        llContent.visibility = View.VISIBLE
                        holder.setText(
                            R.id.tv_score_left,
                            taskItems[currentIndex].question.descLeftScore
                        )
                            .setText(
                                R.id.tv_score_middle,
                                taskItems[currentIndex].question.descMiddleScore
                            )
                            .setText(
                                R.id.tv_score_right,
                                taskItems[currentIndex].question.descRightScore
                            )
                    }
                    // 接着就是加载内容了
                    val tvText0 = holder.getView<TextView>(R.id.tv_content)
                    val clImg0 = holder.getView<ConstraintLayout>(R.id.cl_img0)
                    val ivLiveQuestion = holder.getView<ImageView>(R.id.iv_live_question)
                    val llLive = holder.getView<LinearLayout>(R.id.ll_live)
                    // All four content areas are hidden first. Only the area matching optionType
                    // is shown again, so recycled rows never show leftover content. Any type other
                    // than IMG, TEXT, AUDIO or VIDEO leaves all four hidden.
                    tvText0.visibility = View.GONE
                    clImg0.visibility = View.GONE
                    ivLiveQuestion.visibility = View.GONE
                    llLive.visibility = View.GONE
                    // 先区别是图标评价还是滑动评价
                    if (taskItems[currentIndex].question.styleScore == "2") {
                        val sb = holder.getView<IndicatorSeekBar>(R.id.sb)
                        sb.visibility = View.VISIBLE
                        // In the slider style, scores2 holds one score per row, indexed by
                        // layoutPosition. Here it is not a list of selected positions as in the
                        // multiple choice case.
                        sb.setProgress(scores2[holder.layoutPosition].toFloat())
                        sb.setOnSeekChangeListener(object : OnSeekChangeListener{
                            override fun onSeeking(seekParams: SeekParams?) {
                                // 正在拖动
                                scores2[holder.layoutPosition] = seekParams!!.progress
                            }

                            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                            }

                            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                            }
                        })
                    } else {
                        holder.getView<LinearLayout>(R.id.ll_8icon).visibility = View.VISIBLE
                        // This is the number of icons shown, with both ends included. For example,
                        // minScore 1 and maxScore 5 gives 5.
                        val minMaxNum = taskItems[currentIndex].question.maxScore.toInt()- taskItems[currentIndex].question.minScore.toInt()+1
                        for (position in taskItems[currentIndex].question.minScore.toInt()..taskItems[currentIndex].question.maxScore.toInt()){
                            // Each score from minScore to maxScore indexes iconIds directly.
                            // iconIds has 11 entries, so only scores 0 to 10 are in range. Index
                            // 10 is iv_middle rather than iv_score11. A score outside 0..10 throws
                            // IndexOutOfBoundsException.
                            val iv = holder.getView<ImageView>(iconIds[position])
                            iv.visibility = View.VISIBLE
                            iv.setImageResource(R.mipmap.star1)

                            // With one icon there is no gap to share out, and dividing by
                            // minMaxNum - 1 would be division by zero. The margin is therefore set
                            // to 0.
                            if (minMaxNum==1){ //只有一个图片
                                val params = iv.layoutParams as LinearLayout.LayoutParams
                                //设置每个图片的左边距
                                params.leftMargin = 0
                                iv.layoutParams = params
                            }else{
                                // The first icon keeps its margin. Each later icon gets an equal
                                // share of the space left over after all the icons.
                                if (position!= taskItems[currentIndex].question.minScore.toInt()){ //不是第一个
                                    val params = iv.layoutParams as LinearLayout.LayoutParams
                                    //设置每个图片的左边距，每个图片宽24dp
                                    //比如：屏幕总宽为400，一共5个图片模块
                                    //params.leftMargin =（400-100*5）/(5-1) =20
                                    params.leftMargin = (availableWidth - DensityUtils.dp2px(iv.context, 24f) * minMaxNum) / (minMaxNum - 1)
                                    iv.layoutParams = params

                                }
                            }
                        }

                        // Every icon from minScore up to this row's stored score is switched to
                        // star2. If the stored score is below minScore, the range is empty and
                        // every icon stays star1.
                        for (position in taskItems[currentIndex].question.minScore.toInt()..scores2[holder.layoutPosition]){
                            val iv = holder.getView<ImageView>(iconIds[position])
                            iv.setImageResource(R.mipmap.star2)
                        }

                    }





                    // 里面有四种情况
                    when(item.item.optionType){
                        "IMG" ->{
                            clImg0.visibility = View.VISIBLE
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                        }
                        "TEXT" ->{
                            tvText0.visibility = View.VISIBLE
                            tvText0.text = item.item.optionName
                        }
                        "AUDIO" ->{
                            llLive.visibility = View.VISIBLE
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.tv_time,
                                    a_2.b((it.toDouble()* 1000).toLong())
                                )
                            }

                            val progressEntity = progressList[holder.layoutPosition]
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        "VIDEO" ->{
                            ivLiveQuestion.visibility = View.VISIBLE
                            clImg0.visibility = View.VISIBLE
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                        }


                    }


                }
            }
        }
    }
}
