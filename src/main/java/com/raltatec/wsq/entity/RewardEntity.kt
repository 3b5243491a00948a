/*
 * Holds one page of reward records, with flags and counts that place it among all pages.
 */
package com.raltatec.wsq.entity

data class RewardEntity(
    val content:List<RewardContent>,
    val first:Boolean,
    val last:Boolean,
    val pageNo:Int,
    val size:Int,
    val totalCount:Int,
    val totalPages:Int

)
