package com.raltatec.wsq.task

import android.view.View.VISIBLE
import androidx.lifecycle.lifecycleScope
import app.launch
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {


    var draggableAdapter: DraggableAdapter? = null

    var uploadAdapter: UploadAdapter? = null


    var recordFile: File? = null

    var childIndex: Int = 0

    var groupIndex: Int = 0



    private fun resetTask() {
        // The index is advanced before the check, so it now counts answered questions. With 5
        // items, answering index 4 makes it 5, and 5 >= 5 takes the completion branch.
        if(++currentIndex>= taskItems.size){
            ToastUtils.show("答题完成")
            //从列表中删除，并更新最新的到列表
            var list= (SharedLiveData.instance.primaryFlowList.value)


            list?.let {
                // Matches are collected first and removed afterwards, because removing from the
                // list inside forEach would throw ConcurrentModificationException.
                val listst: MutableList< ListFlowEntity> = mutableListOf()
                // The cast lets the finished survey be removed from the shared list in place
                // before it is published again.
                it as MutableList<ListFlowEntity>
                it.forEach {
                    // Type "3" entries carry the survey in surveyDto and type "8" entries in
                    // surveyOther, so both are checked against the same surveyId.
                    if((it.homePageType=="3"&&it.surveyDto.surveyId==surveyId)||(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId)){
                        listst.add(it)
                    }
                }
                listst.forEach { it1 -> it.remove(it1) }

                SharedLiveData.instance.updatePrimaryFlowList(it)
            }


            var list1= (SharedLiveData.instance.secondaryFlowList.value)

            list1?.let {
                val listst: MutableList< ListFlowEntity> = mutableListOf()
                it as MutableList<ListFlowEntity>

                it.forEach {
                    if((it.homePageType=="3"&&it.surveyDto.surveyId==surveyId)||(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId)){
                       listst.add(it)
                    }
                }

                listst.forEach { it1 -> it.remove(it1) }

                SharedLiveData.instance.updateSecondaryFlowList(it)
            }


            //从搜索任务中删除
            var listt= (SharedLiveData.instance.searchTaskUrl.value)
            listt?.let {
                val listst: MutableList< SearchContent> = mutableListOf()
                it.surveys.forEach {
                    if(it.surveyId==surveyId){
                        listst.add(it)
                    }
                }
                listst.forEach { content -> it.surveys.remove(content) }
                // Assigning the same object back to the LiveData value makes observers see the
                // removal.
                SharedLiveData.instance.searchTaskUrl.value  =  it
            }
            lifecycleScope.launch {
                var bean = RxHttp.d("/business/v2/renwu/getSurveyActivity")
                    .add("surveyType", 1)
                    .add("surveyId", placeID)
                    .toAwait<getSurveyActivityEntity>()
                    .tryAwait()

                // tryAwait yields null when the request fails, so a failed activity lookup still
                // ends on the success result screen.
                if(bean!=null){
                    if(bean.isActivity=="1"){
                        if(bean.activity.activityType=="1"){
                            // For activity type "1" the web page gets the user's invite code. For
                            // any other type it gets the stored token and the activity id instead.
                            launch(
                                WebViewActivity::class.java,
                                this@TaskActivity,
                                null,
                                *arrayOf("hd" to "${bean.activity.url}&code=${SharedLiveData.instance.userInfo.value?.inviteCode}&activityChannel=app"
                                    ,"activityId" to "${bean.activity.id}",
                                    "referrerId" to "P20001",
                                    "activityType" to "1"))
                        }else{
                            launch(
                                WebViewActivity::class.java,
                                this@TaskActivity,
                                null,
                                *arrayOf("hd" to "${bean.activity.url}" +
                                        "&token=${PrefsHelper.getString2("token", "")}&activityId=${bean.activity.id}", "activityId" to "${bean.activity.id}",
                                    "referrerId" to "P20001"
                                )
                            )
                        }

                    }else{
                        launch(TaskResultActivity::class.java,
                            this@TaskActivity,
                            null,
                            "surveyId" to taskItems[currentIndex - 1].question.surveyId,
                            "jf" to oneLevelName,
                            "shareJf" to cityText,
                            "type" to "success",
                            "sh" to streetText
                        )
                    }
                }else{
                    launch(TaskResultActivity::class.java,
                        this@TaskActivity,
                        null,
                        "surveyId" to taskItems[currentIndex - 1].question.surveyId,
                        "jf" to oneLevelName,
                        "shareJf" to cityText,
                        "type" to "success",
                        "sh" to streetText
                    )
                }

                // This runs after the next screen is started, so the survey activities close only
                // once a follow-up screen is on its way.
                AppHolder.instance.finishActivities()
            }

        }else{
            //修改进度

            var list= (SharedLiveData.instance.primaryFlowList.value)


            list?.let {
                it as MutableList<ListFlowEntity>
                it.forEach {
                    if(it.homePageType=="3"&&it.surveyDto.surveyId==surveyId){
                        // completeNum takes the advanced index, which equals the number of
                        // questions answered so far.
                        it.surveyDto.completeNum = currentIndex
                        it.surveyDto.jixuButton = 0
                    }
                    if(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId){
                        it.surveyOther.completeNum = currentIndex
                        it.surveyOther.jixuButton = 0
                    }
                }

                // Publishing the list again lets feed observers show the new progress.
                SharedLiveData.instance.updatePrimaryFlowList(it)
            }


            var list1= (SharedLiveData.instance.secondaryFlowList.value)

            list1?.let {
                it as MutableList<ListFlowEntity>

                it.forEach {
                    if(it.homePageType=="3"&&it.surveyDto.surveyId==surveyId){
                        it.surveyDto.completeNum = currentIndex
                        it.surveyDto.jixuButton = 0
                    }
                    if(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId){
                        it.surveyOther.completeNum = currentIndex
                        it.surveyOther.jixuButton = 0
                    }
                }

                SharedLiveData.instance.updateSecondaryFlowList(it)
            }


            //从搜索任务中修改
            var listt= (SharedLiveData.instance.searchTaskUrl.value)
            listt?.let {
                it.surveys.forEach {
                    if(it.surveyId==surveyId){
                        it.completeNum = currentIndex
                        it.jixuButton = 0
                    }
                }
                SharedLiveData.instance.searchTaskUrl.value  =  it
            }
            // Progress is redrawn only while questions remain. The completion branch leaves the
            // screen instead.
            refreshProgress(currentIndex)
        }
    }

    private suspend fun saveAnCascade() {
        // A visible level with no selection stops the save. A hidden level has its id and name
        // blanked so no earlier selection is sent.
        if (binding.sectionTwo.visibility==VISIBLE ){
            if(binding.infoText4.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.oneItemId = ""
            cascadeEntity.oneItemName = ""
        }

        if (binding.sectionThree.visibility==VISIBLE ){
            if(binding.infoText5.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.twoItemId = ""
            cascadeEntity.twoItemName = ""
        }

        if (binding.sectionFour.visibility==VISIBLE ){
            if(binding.infoText6.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.threeItemId = ""
            cascadeEntity.threeItemName = ""
        }

        if (binding.sectionFive.visibility==VISIBLE ){
            if(binding.infoText7.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.fourItemId = ""
            cascadeEntity.fourItemName = ""
        }
        // This is reached only when every visible cascade level has a selection.
        RxHttp.d("business/renwu/save-an-cascade")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId",taskItems[currentIndex].question.quId)
            .add("data", cascadeEntity)

            .toAwait<String>()
            .awaitResult()
            .onSuccess {
                // The next question, or completion, follows only after the server accepts the
                // answer.
                resetTask()
            }.onFailure {
                handleError(ToastUtils.errorCode(it))
            }
    }

    private suspend fun saveAnFillBlank() {
        //拿到输入

        if (binding.etTk.text.isEmpty()){
            ToastUtils.show("请填写答案")
            return
        }
        // The answer must match the question's checkType format before any request is made.
        if (!AnswerChecker.isValid(
                checkType = taskItems[currentIndex]
                    .question.checkType, input = binding.etTk.text.toString()
            )) {
            ToastUtils.show("输入格式有误")
            return
        }
        RxHttp.d("business/renwu/save-an-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId",taskItems[currentIndex].question.quId)
            .add("answer", binding.etTk.text.toString())
            .toAwait<String>()
            .awaitResult()
            .onSuccess {
                resetTask()
            }.onFailure {
                handleError(ToastUtils.errorCode(it))
            }
    }



    companion object {
        /**
         * This and the other companion fields are shared by every TaskActivity instance, so they
         * keep their values between screens until reset.
         */
        val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> =  mutableListOf()
        val fillBlankEntities : List<SaveMultiFillBlankEntity>
            get() = fillBlankAnswers



        /**
         * Indexed by currentIndex, which the save methods use to read surveyId and quId for the
         * current question.
         */
        var taskItems: MutableList<TaskItemEntity> = mutableListOf()
        var itemWidth = 0
        /**
         * Always points at the question being answered. resetTask moves it forward by one after
         * each successful save.
         */
        var currentIndex = 0
        private var scores2 = mutableListOf<Int>()
        var progressList: MutableList<ProgressEntity> = mutableListOf()

        val Scores2List: List<Int>
            get() = scores2

        val completeTotal: Int
            get() = completeNum
        val availableWidth2: Int
            get() = status_code
        fun getSelectedPosition(): Int {
            return currentIndex
        }
    }

    var latLonPoint: LatLonPoint? = null

    var marker: Marker? = null

    var locationEntity: saveAnLocationEntity? = null


    var multiItems: MutableList<TaskMultiItem> = mutableListOf()

    var taskItems2 = mutableListOf<TaskItem>()
    private var selectedAnswers = mutableListOf<String>()


    /**
     * All eight cascade ids and names start empty. Selections fill them, and saveAnCascade blanks
     * those belonging to hidden levels.
     */
    var cascadeEntity = saveAnCascadeEntity("",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )
    var answerText = ""
    /**
     * Used to match entries in the feed and search lists when progress is updated or the survey is
     * removed.
     */
    private var surveyId = ""


}
