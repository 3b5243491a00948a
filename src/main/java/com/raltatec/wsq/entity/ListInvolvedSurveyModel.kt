/*
 * Carries one survey listing as read-only values. No field is nullable and only otherUrl sits
 * after the two counts, so every value must be given when an instance is built.
 */
package com.raltatec.wsq.entity

data class ListInvolvedSurveyModel(

    val createTime: String,
    val endTime: String,
    val jf: String ,
    val name: String ,
    val communityType: String,
    val industrySubscribeStatus: String,
    val surveyId: String,
    val surveyType: String,
    val taskType: String ,
    val communityId: String,   //社区ID
    val type: String,
    val completeNum: Int,  //调研已完成数量
    val isShenhe: Int ,
    val pwdJf: Int ,

    val otherUrl:String ,

)
