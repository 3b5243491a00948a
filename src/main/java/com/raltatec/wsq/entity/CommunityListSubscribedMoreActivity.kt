/*
 * Carries one activity record of a community: title, image, link, its start and end times, and
 * status values.
 */
package com.raltatec.wsq.entity

data class CommunityListSubscribedMoreActivity(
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
