/*
 * Wraps one page of ListUserIntegralContent records with the same paging fields as
 * ListSubscribedLatelyEntity.
 */
package com.raltatec.wsq.entity

data class ListUserIntegralEntity(
    val content: List<ListUserIntegralContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
