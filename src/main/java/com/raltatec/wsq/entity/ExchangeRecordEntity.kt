/*
 * One page of exchange records plus paging counters and first/last flags.
 */
package com.raltatec.wsq.entity

data class ExchangeRecordEntity(
    val content: List<ExchangeRecordContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
