/*
 * Describes one survey record as a flat set of values: name, content, begin and end times,
 * location fields, counts and several flags.
 */
package com.raltatec.wsq.entity

/**
 * The is-prefixed flags are Int except isCommunityScreening, which is a String like communityId
 * and surveyId; tags is an untyped List<Any>.
 */
data class CommunityListSubscribedMoreSurvey(
    val beginTime: String,
    val category: Int,
    val communityId: String,
    val completeNum: Int,
    val content: String,
    val createTime: String,
    val endTime: String,
    val isCollection: Int,
    val isCommunityScreening: String,
    val isLocation: Int,
    val isLonlat: Int,
    val isPdf: Int,
    val isShenhe: Int,
    val isShiming: Int,
    val jf: Int,
    val jixuButton: Int,
    val locationArea: String,
    val locationCity: String,
    val locationProvince: String,
    val name: String,
    val otherUrl: String,
    val status: Int,
    val surveyId: String,
    val surveyQuNum: Int,
    val tags: List<Any>,
    val totalUserNum: Int,
    val type: Int,
    val updateTime: String
)
