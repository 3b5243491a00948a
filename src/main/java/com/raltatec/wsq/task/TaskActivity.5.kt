package com.raltatec.wsq.task

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    var selectedIndex: Int = 0
    lateinit var adapter: TaskAdapter
    var draggableAdapter: DraggableAdapter? = null
    var uploadAdapter: UploadAdapter? = null
    private var recordFile: File? = null
    var locationEntity: saveAnLocationEntity? = null
    private var taskItems2: MutableList<TaskItem> = mutableListOf()
    private var answerText: String =""
    private var surveyId: String = ""
    private var answerType: Int = 0
    private var uploadCount: Int = 0
    private var maxUploadCount: Int = 0

    companion object {
        /**
         * These live in the companion, so they outlast any one screen and are shared by every
         * TaskActivity instance. Adapters read the current answers through the getters below.
         */
        var currentIndex: Int = 0
        /**
         * -1 means no option is picked. saveRadioUrl checks for it before using it as an index
         * into adapter.data and answerTexts.
         */
        private var selectedPosition: Int = -1
        var taskItems: List<TaskItemEntity> = mutableListOf()
        /** 获取选中的选项 */
        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        /**
         * The indexes point into adapter.data, and answerTexts uses the same indexes, so an option
         * and its typed answer share a position.
         */
        private var selectedPositions = mutableListOf<Int>()
        private var answerTexts = mutableListOf<String>()

        fun getFillBlankAnswers(): List<SaveMultiFillBlankEntity> {
            return fillBlankAnswers
        }
        /** 获取选中的选项 */
        fun getSelectedIndexes(): MutableList<Int> {
            return selectedPositions
        }

        fun getProgressList(): List<ProgressEntity> {
            return progressList
        }
        /** 获取填写的答案 */
        fun getAnswerTexts(): MutableList<String>{
            return answerTexts;
        }

        fun getStep(): Int {
            return step
        }

        fun getStatusCode(): Int {
            return statusCode
        }
    }


    /**
     * 更新视图显隐
     */
    fun updateStepVisibility(step: Int) {
        // Each case turns on only its own sections and never hides any, so moving from a higher
        // step to a lower one leaves the later sections visible. Step 1 shows sectionTwo, and each
        // step up adds one section and, from step 2, one text line.
        when (step) {
            4 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.sectionFive.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.addressText.visibility = View.VISIBLE
            }
            3 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
            }
            2 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
            }
            1 -> {
                binding.sectionTwo.visibility = View.VISIBLE

            }
        }
    }

    private suspend fun getAllList(surveyId: String){
        val data = try {
            RxHttp.d("business/renwu/list-question")
                .add("surveyId", surveyId)
                .toAwaitResponse<List<TaskItemEntity>>()
                .await()
        } catch (e: Throwable) {
            // On failure the list is left unchanged and no progress refresh happens. Only error
            // code 20062 leads anywhere else.
            openResultIfEnded(ToastUtils.getErrorCode(e))
            return
        }
        // 获取问卷问题列表
        taskItems = data

        // 检查是否还有问题可以回答
        if (currentIndex >= taskItems.size) {
            finish()
        } else {
            refreshProgress(currentIndex)
        }
    }

    /**
     * 错误码为 20062 时打开结果页
     */
    private fun openResultIfEnded(code: Int) {
        // Every other error code is ignored here, so the user stays on the current question.
        if (code == 20062) {
            val intent = Intent(this, TaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    /**
     * 保存单选
     */
    private suspend fun saveRadioUrl() {
        if(selectedPosition == -1) {
            ToastUtils.showToast("请选择之后再点击下一题")
        }else{
            var answer = ""
            // Only rows with itemType 0 are checked for a required note. Other row types are sent
            // with an empty answer.
            if (adapter.data.get(selectedPosition).itemType == 0) {
                //判断当前选中的选项是否需要填写答案
                if (adapter.data.get(selectedPosition).item.isNote == 1) {
                    // An empty string counts as unanswered, so an option with isNote set cannot be
                    // saved without text.
                    if (answerTexts[selectedPosition] == "") {
                        ToastUtils.showToast("请输入你的答案")
                        return
                    }
                    answer = answerTexts[selectedPosition]
                }
            }
            try {
                RxHttp.d("business/renwu/save-an-radio")
                    .add("surveyId",taskItems.get(currentIndex).question.surveyId)
                    .add("quId",adapter.data.get(selectedPosition).item.quId)
                    .add("data", SaveRadioEntity(adapter.data.get(selectedPosition).item.optionId,answer))
                    .toAwaitResponse<String>()
                    .await()
            } catch (t: Throwable) {
                openResultIfEnded(ToastUtils.getErrorCode(t))
                return
            }
            // Runs only after the server accepts the answer, so a failed save keeps the selection
            // for another try.
            resetTask();
        }

    }


    /**
     * 保存多选
     */
    private suspend fun saveCheckboxUrl() {
        if(selectedPositions.size == 0) {
            ToastUtils.showToast("请选择之后再点击下一题")
        }else{
            var listData: MutableList<SaveRadioEntity> = mutableListOf()
            // If any selected option still needs text, the whole save stops and none of the
            // choices are sent.
            for(item in selectedPositions){
                var answer = ""
                if (adapter.data.get(item).itemType == 0) {
                    //判断当前选中的选项是否需要填写答案
                    if (adapter.data.get(item).item.isNote == 1) {
                        if (answerTexts[item] == "") {
                            ToastUtils.showToast("请输入你的答案")
                            return
                        }
                        answer = answerTexts[item]
                    }
                }
                listData.add(SaveRadioEntity(adapter.data.get(item).item.optionId,answer))
            }
            try {
                RxHttp.d("business/renwu/save-an-checkbox")
                    .add("surveyId",taskItems.get(currentIndex).question.surveyId)
                    .add("quId",taskItems.get(currentIndex).question.quId)
                    .add("data",listData)
                    .toAwaitResponse<String>()
                    .await()
            } catch (t: Throwable) {
                openResultIfEnded(ToastUtils.getErrorCode(t))
                return
            }
            resetTask();
        }

    }

    val pickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { }
}
