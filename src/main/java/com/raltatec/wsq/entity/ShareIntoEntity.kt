/*
 * Holds the data for one shared item as an immutable value, combining text flags, a user name, a
 * URL and nested survey, activity, code and community objects.
 */
package com.raltatec.wsq.entity

/**
 * Every property is non-null and has no default, so each constructor call must supply all twelve
 * values.
 */
data class ShareIntoEntity(
        val isPopUp: String,
        val permission: String,
        val type: String,
        val shareUserName:String,
        val survey: SearchContent,
        val appCode: AppCodeEntity,
        val activity: HdContent,
        val userSubscribeStatus: UserSubscribeStatusEntity,
        val communityName: String,
        val subscribe: Boolean,
        val h5Url: String,
        val community: CommunityListRecommendEntityContent
)
