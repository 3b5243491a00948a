/*
 * Holds one recommended community's details, times, counts, nested activities and surveys, plus
 * mutable fields that can change after it is built.
 */
package com.raltatec.wsq.entity

/**
 * Only subscribeStatus, brandSubscribeStatus, checked, isShowText and isViewSurveyLogo are var;
 * checked and isShowText default to false and may be omitted, and articles is typed Any, so
 * readers must cast it.
 */
data class CommunityListRecommendEntityContent(
    val beginTime: String,
    val button: Int,
    val communityId: Long,
    val content: String,
    val cover: String,
    val createTime: String,
    val endTime: String,
    val joinEndTime: String,
    val joinStartTime: String,
    val logo: String,
    val maxPeople: Int,
    val name: String,
    val recommend: Int,
    val shortContent: String,
    val ssiUrl: String,
    val status: Int,
    var subscribeStatus: String?,
    val subscribeTime: String,
    val totalPeople: Int,
    val type: Int,
    val updateTime: String,
    val userAvatars: MutableList<String>,
    val activitys:List<CommunityListSubscribedMoreActivity>,
    val surveys: List<SearchContent>,
    val secondsRemaining: String?,
    val homeLogo: String,
    val communitySurveys:List<SearchContent>,
    val articles: Any,
    val backgroundCode: String,
    var brandSubscribeStatus: String,
    var checked: Boolean = false,
    var isShowText: Boolean = false,
    var isViewSurveyLogo: Int,
    val unsubscribe: String
)
