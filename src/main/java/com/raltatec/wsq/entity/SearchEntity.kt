/*
 * Holds one page of search results with its paging counters.
 */
package com.raltatec.wsq.entity

data class SearchEntity(
    val content: List<SearchContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
