/*
 * Holds one page of community content items together with its page number, size, totals and
 * first/last markers.
 */
package com.raltatec.wsq.entity

data class CommunityListSubscribedMoreEntity(
    val content: MutableList<CommunityListRecommendEntityContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
