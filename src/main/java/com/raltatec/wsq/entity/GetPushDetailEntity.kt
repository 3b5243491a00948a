/*
 * Immutable data class combining type and permission strings, a subscribe flag, a survey, a user
 * subscription status and a community entity.
 */
package com.raltatec.wsq.entity

data class GetPushDetailEntity(
    val type: String,
    val subscribe: Boolean,
    val permission: String,
    val survey: SearchContent,
    val userSubscribeStatus: UserSubscribeStatusEntity,
    val community: CommunityListRecommendEntityContent
)
