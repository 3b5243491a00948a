/*
 * Holds a page of NewsContent items with paging counts and first/last flags.
 */
package com.raltatec.wsq.entity

data class NewsEntity(
    val content: List<NewsContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
