/*
 * Holds one information item; isShowText is its only mutable field and defaults to false.
 */
package com.raltatec.wsq.entity

/**
 * Equality and hashCode include isShowText, so toggling it changes how items compare.
 */
data class InformationContent(
    val commentSize: Int,
    val communityId: Int,
    val content: String,
    val reportContent: String,
    val shortContent: String,
    val reportFile: String,
    val createTime: String,
    val id: Int,
    val img: String,
    val readSize: Int,//浏览次数
    val status: Int,
    val title: String,
    val type: Int,
    val updateTime: String,
    val backgroundCode: String,
    val push: String,
    val communityName: String,
    var isShowText:Boolean = false,
    val thumb: String,
)
