/*
 * Immutable data class holding a community entity with integer ids for the record, the community
 * and a user, plus an integer up.
 */
package com.raltatec.wsq.entity

data class GetPopUpEntity(
    val community: CommunityListRecommendEntityContent,
    val communityId: Int,
    val id: Int,
    val up: Int,
    val userId: Int
)
