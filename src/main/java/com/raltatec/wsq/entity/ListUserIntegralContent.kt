/*
 * Holds one integral entry with an amount, title, text, type, creation time and owner ids.
 */
package com.raltatec.wsq.entity

data class ListUserIntegralContent(
    val communityId: Int,
    val content: String,
    val createTime: String,
    val id: Int,
    val integral: Int,
    val title: String,
    val type: Int,
    val userId: Int
)
