/*
 * Reward summary made of a count held as a string and an integer survey percentage.
 */
package com.raltatec.wsq.entity

data class RewardStatisticsEntity(
    val integerCount:String,
    val surveyPercentage:Int
)
