/*
 * Immutable data class pairing a survey with its community, subscription flags and a type string.
 */
package com.raltatec.wsq.entity

data class DailyRecommendProjectSurveyEntity(
    val subscribe: Boolean,
    val survey: SearchContent,
    val communityName: String,
    val community: CommunityListRecommendEntityContent,
    val userSubscribeStatus: UserSubscribeStatusEntity,
    val type: String
)
