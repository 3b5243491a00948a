/*
 * Immutable record for one entry of HdContent lists inside HdEntity; times appear both as strings
 * and as the Long endTimeTimestamp, while fields such as isShow and isRedPacket stay strings.
 */
package com.raltatec.wsq.entity

data class HdContent(
    val createTime: String,
    val delFlag: String,
    val endTime: String,
    val id: Int,
    val img: String,
    val icon: String,
    val startTime: String,
    val status: Int,
    val title: String,
    val updateTime: String,
    val endTimeTimestamp: Long,
    val communityId: Long,
    val url: String,
    val backgroundCode: String,
    val isShow: String,
    val push: String,
    val sort: String,
    val type: Int,
    val activityId: String,
    val cover: String,
    val activityType: String,
    val isRedPacket: String
)
