/*
 * Wraps one page of InformationContent items with paging data.
 */
package com.raltatec.wsq.entity

data class InformationEntity(
    val content: List<InformationContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
