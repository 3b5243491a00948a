/*
 * Immutable record: Long quId, quTitle, quType and a Statistic list.
 */
package com.raltatec.wsq.entity

data class AnswerResultsStatisticsEntity(
        val quId: Long,
        val quTitle: String,
        val quType: String,
        val statistics: List<Statistic>
)
