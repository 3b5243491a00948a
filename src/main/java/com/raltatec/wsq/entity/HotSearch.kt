/*
 * Immutable keyword record with id and creator fields, held in HotSearchEntity lists.
 */
package com.raltatec.wsq.entity

data class HotSearch(
    val createBy: String,
    val createTime: String,
    val id: String,
    val keywords: String
)
