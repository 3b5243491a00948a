/*
 * Holds one user's record for a single week, bounded by weekStartTime and weekEndTime, with one
 * Int per task; the existing comments mark 0 as not done and 1 as done.
 */
package com.raltatec.wsq.entity

/**
 * All times stay as plain strings, so nothing here parses or orders them.
 */
data class CardCollectionProgressEntity(
    val createTime: String,
    val updateTime: String,
    val id: String,
    val userId: String,
    val weekStartTime: String,
    val weekEndTime: String,
    val surveyDay: Int,//问卷填写 0  未完成   1 已完成
    val weeklyTopics: Int,//每周话题问卷
    val shopBrowse: Int,//商圈浏览
    val communitySurvey: Int,//社区问卷
    val activityBrowse: Int,//活动浏览
    val inviteUser: Int,//邀请用户填写问卷
    val isLotteryAdd: Int,//是否完成抽卡次数加成
    val isSpecialRewarded: Int,
)
