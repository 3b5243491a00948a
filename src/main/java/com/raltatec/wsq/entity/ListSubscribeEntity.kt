/*
 * Wraps a list of CommunityListRecommendEntityContent items with read-only paging counts and first
 * and last flags.
 */
package com.raltatec.wsq.entity

data class ListSubscribeEntity(
    val content: List<CommunityListRecommendEntityContent>,

    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int,

    )
