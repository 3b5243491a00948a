/*
 * Describes one activity record: ids and status are Int, while times, img, url and flags such as
 * delFlag and isShow stay strings.
 */
package com.raltatec.wsq.entity

data class CommunityActivity(
    val communityId: Int,
    val createTime: String,
    val delFlag: String,
    val endTime: String,
    val id: Int,
    val img: String,
    val isShow: String,
    val startTime: String,
    val status: Int,
    val title: String,
    val updateTime: String,
    val url: String
)
