/*
 * Pairs one question item with the list of items offered as its radio choices.
 */
package com.raltatec.wsq.entity

data class QuestionDtoList(
    val question: TaskItem,
    val radios: List<TaskItem>
)
