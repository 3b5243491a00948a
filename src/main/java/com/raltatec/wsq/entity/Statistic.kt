/*
 * Holds one answer option's name, id, answer count and percentage.
 */
package com.raltatec.wsq.entity

data class Statistic(
    val answerNum: String,
    val optionId: Long,
    val optionName: String,
    val percentage: Int
)
