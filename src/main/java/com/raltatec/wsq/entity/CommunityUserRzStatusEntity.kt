/*
 * Immutable value record of a user's status in a community, nesting Data1 and Data2 payloads.
 */
package com.raltatec.wsq.entity

data class CommunityUserRzStatusEntity(
    val communityId: Int,
    val createTime: String,
    val data1: Data1,
    val data2: Data2,
    val buttonStatusA: String,
    val buttonStatusB: String,
    val rejectMessage: String,
    val rejectMessageCloseButton: String?,
    val status: Int?,
    val type: Int,
    val updateTime: Any,
    val userId: Int
)
