/*
 * Holds one record with title, content, integral amount, type, user id and creation time.
 */
package com.raltatec.wsq.entity

data class JfContent(
    val content: String,
    val createTime: String,
    val id: Int,
    val integral: Int,
    val title: String,
    val type: Int,
    val userId: Int
)
