/*
 * Holds one recorded answer that ties a survey, a question and a chosen item to a position and
 * timestamps.
 */
package com.raltatec.wsq.entity

data class RadioAnswers(
    val answerUserId: Int,
    val createTime: String,
    val id: String,
    val latitude: String,
    val longitude: String,
    val otherText: String,
    val quId: String,
    val quItemId: String,
    val surveyId: String,
    val updateTime: String,
    val answer:String
)
