/*
 * Holds date and day text, a read-only status and a mutable isStatus.
 */
package com.raltatec.wsq.entity

data class Get30DayCheckInRecordEntity(
    val date: String,
    val day: String,
    val status: Int,
    var isStatus: Int
)
