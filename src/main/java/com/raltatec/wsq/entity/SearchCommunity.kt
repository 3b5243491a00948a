/*
 * Holds one community's details as immutable values, keeping times as unparsed Strings and codes
 * like status, type and button as raw Ints.
 */
package com.raltatec.wsq.entity

data class SearchCommunity(
    val beginTime: String,
    val button: Int,
    val communityId: Int,
    val content: String,
    val cover: String,
    val createTime: String,
    val endTime: String,
    val joinEndTime: String,
    val joinStartTime: String,
    val logo: String,
    val maxPeople: Int,
    val name: String,
    val recommend: Int,
    val shortContent: String,
    val ssiUrl: String,
    val status: Int,
    val totalPeople: Int,
    val type: Int,
    val updateTime: String
)
