/*
 * Immutable data class holding a question entity, a reason, the selected option and two integer
 * percentages.
 */
package com.raltatec.wsq.entity

data class GetPkVotesEntity(
    val reason: String,
    val questionsEntity: GetPkQuestionsEntity,
    val optionSelected: String,
    val optionAPercent: Int,
    val optionBPercent: Int
)
