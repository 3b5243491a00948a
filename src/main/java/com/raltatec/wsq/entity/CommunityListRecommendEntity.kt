/*
 * Holds one page of recommended communities with its paging flags and totals.
 */
package com.raltatec.wsq.entity

data class CommunityListRecommendEntity(
    val content: List<CommunityListRecommendEntityContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
