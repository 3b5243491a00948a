/*
 * Holds a user's profile as an immutable data class; its follow, follower and like counts are
 * strings, not numbers.
 */
package com.raltatec.wsq.entity

data class CommunityUserInfoEntity(
    val avatar: String,
    val followCount: String,
    val followerCount: String,
    val likeCount: String,
    val introduce: String,
    val tags: List<String>,
    val userId: String,
    val userName: String
)
