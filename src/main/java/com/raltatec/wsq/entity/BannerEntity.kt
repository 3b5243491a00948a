/*
 * Immutable banner record; every field is a non-null String except the Int id, delFlag and type.
 */
package com.raltatec.wsq.entity

data class BannerEntity(
        val createTime: String,
        val delFlag: Int,
        val id: Int,
        val img: String,
        val title: String,
        val url: String,
        val type: Int,
        val activityId: String,
        val communityId: String,
        val backgroundCode: String,
        val push: String,
        val updateTime: String
)
