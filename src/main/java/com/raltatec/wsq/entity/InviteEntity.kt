/*
 * Wraps one page of InviteContent items with the same paging fields as InformationEntity.
 */
package com.raltatec.wsq.entity

data class InviteEntity(
    val content: List<InviteContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
