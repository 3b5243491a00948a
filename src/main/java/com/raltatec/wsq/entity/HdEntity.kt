/*
 * One page of HdContent items with paging counters and first/last markers.
 */
package com.raltatec.wsq.entity

data class HdEntity(
    val content: List<HdContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
