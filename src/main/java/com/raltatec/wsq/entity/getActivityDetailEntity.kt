/*
 * Bundles an activity with its community, a permission string and subscription flags as read-only
 * properties.
 */
package com.raltatec.wsq.entity

class getActivityDetailEntity(
    val activityPermission: String,
    val activity: HdContent,
    val userSubscribeStatus: UserSubscribeStatusEntity,
    val subscribe: Boolean,
    val community: CommunityListRecommendEntityContent
)
