/*
 * Wraps one page of task records together with its paging metadata.
 */
package com.raltatec.wsq.entity

data class TaskRecordEntity(
    val content: List<TaskRecordContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
