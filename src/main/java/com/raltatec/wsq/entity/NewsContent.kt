/*
 * Plain class, so no generated equals or copy; readFlag is its only reassignable field.
 */
package com.raltatec.wsq.entity

 class NewsContent(
    val content: String,
    val createTime: String,
    val url: String,
    val messageId: Int,
    val delFlag: String,
    var  readFlag: String,
    val title: String,
    val activityId: Int,
    val type: String,
    val updateTime: String,
    val messageType: Int
)
