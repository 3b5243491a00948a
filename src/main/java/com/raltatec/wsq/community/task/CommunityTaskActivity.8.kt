package com.raltatec.wsq.community.task

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import starter.launch

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    companion object {
        private var currentIndex = 0

        private var savedIndex = 0

        private var taskItems: MutableList<TaskItemEntity> = ArrayList()

        var answerTexts: MutableList<String> = ArrayList()
            private set

        var progressEntities: MutableList<ProgressEntity> = ArrayList()
            private set

        val multiFillBlanks: MutableList<SaveMultiFillBlankEntity> = ArrayList()
    }

    private lateinit var draggableAdapter: CommunityDraggableAdapter

    private lateinit var uploadAdapter: CommunityUploadAdapter

    private var photoFile: File? = null

    private var itemCount = 0

    private var itemIndex = 0

    private var latLonPoint: LatLonPoint? = null

    private var marker: Marker? = null

    private var locationEntity: saveAnLocationEntity? = null

    private var multiItems: MutableList<TaskMultiItem> = ArrayList()

    private var taskItemList: MutableList<TaskItem> = ArrayList()

    private var uploadPaths: MutableList<String> = ArrayList()

    var cascadeEntity: saveAnCascadeEntity = saveAnCascadeEntity("","","","","","","","")

    var answerText = ""

    var surveyId = ""

/**
 * App 任务相关
 * */
private fun resetTask() {
    currentIndex++
    if (currentIndex >= taskItems.size) {
        // All questions answered: drop the survey from the cached lists
        ToastUtils.show("答题完成")
        SharedLiveData.instance.primaryFlowList.value?.let {
           // Matches are collected first and removed afterwards, so the list is never changed
           // while it is being iterated.
           val item =  it.filter { (it.homePageType=="1"&&it.brandCommunitySurvey.surveyId==surveyId)||(it.homePageType=="2"&&it.industryCommunitySurvey.surveyId==surveyId) }
            item.forEach { f-> it.remove(f) }
            // The same list instance is passed back so observers of the shared flow list are
            // notified of the removal.
            SharedLiveData.instance.setPrimaryFlowList(it)
        }
        SharedLiveData.instance.secondaryFlowList.value?.let {
            val item =  it.filter { (it.homePageType=="1"&&it.brandCommunitySurvey.surveyId==surveyId)||(it.homePageType=="2"&&it.industryCommunitySurvey.surveyId==surveyId) }
            item.forEach { f-> it.remove(f) }
            SharedLiveData.instance.setSecondaryFlowList(it)
        }
        SharedLiveData.instance.searchTaskUrl.value?.let {
           // Only the survey with this surveyId is dropped from the search results. Other surveys
           // stay.
           var item = it.communitySurveys.filter { it.surveyId == surveyId }
            for (element in item) {
                it.communitySurveys.remove(element)
            }
            // Reassigning the mutated value is what notifies observers. Changing the list in place
            // alone does not.
            SharedLiveData.instance.searchTaskUrl.value=it
        }

        lifecycleScope.launch {
            // tryAwait yields null on any request failure. That case falls through to the plain
            // result screen, so the user still sees a completion page.
            val res=     RxHttp.get("/business/v2/renwu/getSurveyActivity")
                .add("surveyType", 2)
                .add("surveyId", addressText)
                .toClass<getSurveyActivityEntity>().tryAwait()


            if (res != null) {
                if (res.isActivity == "1") {
                    // Activity type "1" gets the invite code and channel appended. Other types get
                    // the stored token and the activity id instead.
                    if (res.activity.activityType == "1") {

                        launch(WebViewActivity::class.java,
                            this@CommunityTaskActivity,
                            null,
                            "hd" to res.activity.url + "&code=" + (SharedLiveData.instance.userInfo.value?.inviteCode) + "&activityChannel=app",
                            "activityId" to "" + res.activity.id,
                            "referrerId" to "P20001",
                            "activityType" to "1"
                        )



                    } else {
                        launch(WebViewActivity::class.java,
                            this@CommunityTaskActivity,
                            null,
                            "hd" to res.activity.url + "&token=" + PrefsHelper.getString2(
                                "token",
                                ""
                            ) + "&activityId=" + res.activity.id,
                            "activityId" to "" + res.activity.id,
                            "referrerId" to "P20001"
                        )
                    }
                } else {
                    // With no activity attached, the result screen is shown just as it is on a
                    // failed request.
                    startActivity(
                        Intent(
                            this@CommunityTaskActivity,
                            CommunityTaskResultActivity::class.java
                        ).apply {
                            putExtra("surveyId", taskItems[taskIndex - 1].question.surveyId)
                            putExtra("communityId", thirdLabel)
                            putExtra("jf", firstLabel)
                            putExtra("shareJf", detailAddress)
                            putExtra("type", "success")
                            putExtra("sh", addressValue)
                        }
                    )
                }
            } else {
                startActivity(
                    Intent(
                        this@CommunityTaskActivity,
                        CommunityTaskResultActivity::class.java
                    ).apply {
                        putExtra("surveyId", taskItems[taskIndex - 1].question.surveyId)
                        putExtra("communityId", thirdLabel)
                        putExtra("jf", firstLabel)
                        putExtra("shareJf", detailAddress)
                        putExtra("type", "success")
                        putExtra("sh", addressValue)
                    }
                )

            }

            // This runs after the next screen has been started, so the task screens are closed
            // behind it.
            AppHolder.instance.finishActivities()

        }
    } else {
        // Record the progress in the cached lists and move on to the next question
        SharedLiveData.instance.primaryFlowList.value?.let {
            // Items are matched by homePageType, because "1" and "2" hold the survey in different
            // fields.
            for(item in it){
                if(item.homePageType=="1"&&item.brandCommunitySurvey.surveyId==surveyId) {
                    // completeNum takes the count of answered questions. After the first answer
                    // currentIndex is 1, so completeNum becomes 1.
                    item.brandCommunitySurvey.completeNum=currentIndex
                    item.brandCommunitySurvey.jixuButton=0
                }
                if(item.homePageType=="2"&&item.industryCommunitySurvey.surveyId==surveyId) {
                    item.industryCommunitySurvey.completeNum=currentIndex
                    item.industryCommunitySurvey.jixuButton=0
                }
            }

            // The list is set again so observers see the updated progress on the mutated items.
            SharedLiveData.instance.setPrimaryFlowList(it)
        }
        SharedLiveData.instance.secondaryFlowList.value?.let {
            for(item in it){
                if(item.homePageType=="1"&&item.brandCommunitySurvey.surveyId==surveyId) {
                    item.brandCommunitySurvey.completeNum=currentIndex
                    item.brandCommunitySurvey.jixuButton=0
                }
                if(item.homePageType=="2"&&item.industryCommunitySurvey.surveyId==surveyId) {
                    item.industryCommunitySurvey.completeNum=currentIndex
                    item.industryCommunitySurvey.jixuButton=0
                }
            }

            SharedLiveData.instance.setSecondaryFlowList(it)
        }
        SharedLiveData.instance.searchTaskUrl.value?.let {
            for(item in it.communitySurveys){
                if(item.surveyId==surveyId) {
                    item.completeNum=currentIndex
                    item.jixuButton=0
                }
            }

            SharedLiveData.instance.searchTaskUrl.value=it
        }

        // The next unanswered question is shown only while questions remain.
        showQuestion(currentIndex)
    }
}

/**
 * Every visible cascade level must have a selection before anything is sent. A missing one shows a
 * toast and returns without a request.
 */
private suspend fun saveAnCascade() {
    if( binding.sectionTwo.isVisible){
        if ( binding.sectionTwoText.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        // Hidden levels are cleared so a selection left over from an earlier question is not sent
        // with this one.
        cascadeEntity.oneItemId=""
        cascadeEntity.oneItemName=""
    }
    if( binding.sectionThree.isVisible){
        if ( binding.sectionThreeText.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.twoItemId=""
        cascadeEntity.twoItemName=""
    }
    if( binding.sectionFour.isVisible){
        if ( binding.sectionFourText.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.threeItemId=""
        cascadeEntity.threeItemName=""
    }
    if( binding.sectionFive.isVisible){
        if ( binding.sectionFiveText.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.fourItemId=""
        cascadeEntity.fourItemName=""
    }


    // The request uses currentIndex before resetTask advances it, so the answer is saved against
    // the question on screen.
    RxHttp.get("business/community/renwu/save-an-cascade")
        .add("surveyId", taskItems[currentIndex].question.surveyId)
        .add("quId", taskItems[currentIndex].question.quId)
        .add("data",cascadeEntity)
        .toClass<String>()
        .awaitResult {  resetTask() }
        .onFailure { handleErrorCode(ToastUtils.errorCode(it)) }
}

}
