/*
 * Holds one listing record as read-only values: its times are kept as strings, its flags, counts
 * and status as integers, and it nests a CommunityActivity and a CommunitySurvey.
 */
package com.raltatec.wsq.entity

/**
 * All 24 properties are declared non-null, and the data class derives equality, hashing and copy
 * from every one of them; communityId is a Long here but an Int in ListUserIntegralContent.
 */
data class ListSubscribedLatelyContent(
    val beginTime: String,
    val button: Int,
    val communityActivity: CommunityActivity,
    val communityId: Long,
    val communitySurvey: CommunitySurvey,
    val content: String,
    val cover: String,
    val createTime: String,
    val endTime: String,
    val isSurvey: Int,
    val joinEndTime: String,
    val joinStartTime: String,
    val logo: String,
    val maxPeople: Int,
    val name: String,
    val recommend: Int,
    val shortContent: String,
    val ssiUrl: String,
    val status: Int,
    val subscribeStatus: Int,
    val subscribeTime: String,
    val totalPeople: Int,
    val type: Int,
    val updateTime: String
)
