/*
 * Carries a user's score with activity counts and rates, every field a read-only String, so
 * callers must parse values before doing arithmetic.
 */
package com.raltatec.wsq.entity

data class UserScoreEntity(
    val userId: String,
    val score: String,
    val createTime: String,
    val updateTime: String,
    val updateTimestamp: String,
    val infoFilloutRate: String,
    val appInteractionNum: String,
    val surveyViewNum: String,
    val communityVisitNum: String,
    val surveyAnswerNum: String,
    val surveyAnswerCompleteNum: String,
    val surveyAnswerCompleteRate: String
)
