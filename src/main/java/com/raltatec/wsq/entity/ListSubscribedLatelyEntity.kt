/*
 * Wraps one page of ListSubscribedLatelyContent records together with paging flags and counts.
 */
package com.raltatec.wsq.entity

data class ListSubscribedLatelyEntity(
    val content: List<ListSubscribedLatelyContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
