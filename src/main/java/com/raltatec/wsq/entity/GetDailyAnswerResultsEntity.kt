/*
 * Holds one question TaskItem, seven TaskItem lists split by kind, and three answer lists, all
 * read-only.
 */
package com.raltatec.wsq.entity

/**
 * Checkbox and fill-blank answers reuse the RadioAnswers type.
 */
data class GetDailyAnswerResultsEntity(
    val checkboxs: List<TaskItem>,
    val multiFillblanks: List<TaskItem>,
    val question: TaskItem,
    val radios: List<TaskItem>,
    val selects: List<TaskItem>,
    val orders: List<TaskItem>,
    val scores: List<TaskItem>,
    val cascades: List<TaskItem>,
    val radioAnswers: List<RadioAnswers>,
    val checkboxAnswers: List<RadioAnswers>,
    val fillBlankAnswers: List<RadioAnswers>
)
