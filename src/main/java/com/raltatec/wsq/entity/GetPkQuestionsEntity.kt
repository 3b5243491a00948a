/*
 * Holds one question record with title, content, two options, image, cover and start and end
 * times; every field, even status and isDeleted, is a String.
 */
package com.raltatec.wsq.entity

data class GetPkQuestionsEntity(
    val createTime: String,
    val updateTime: String,
    val id: String,
    val theme: String,
    val monthYear: String,
    val title: String,
    val content: String,
    val optionA: String,
    val optionB: String,
    val imageUrl: String,
    val startTime: String,
    val endTime: String,
    val status: String,
    val cover: String,
    val isDeleted: String
)
