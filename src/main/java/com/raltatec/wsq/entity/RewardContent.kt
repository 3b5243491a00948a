/*
 * Describes one prize record of an activity, with delivery, tracking, card, coupon and link
 * details held as strings.
 */
package com.raltatec.wsq.entity

class RewardContent(
    val activity:Activity,
    val activityId:String,
    val activityPrizeId:String,
    val createTime:String,
    var harvesterAddress:String,
    var harvesterMobile:String,
    var harvesterName:String,
    var harvesterProvince:String,
    val expressCompany:String,
    val expressNumber:String,
    val jf:String,
    val name:String,
    val status:String,
    val type:String,
    val userId:String,
    val communityId:String,
    val jdCardInfoId:String,
    val cardNumber:String,
    val cardPassword:String,
    val startTime:String,
    val endTime:String,
    val amount:String,
    val virtualCard:String,
    val virtualPass:String,
    val linkUrl:String,
    val couponCode:String,
    val packageInfo:String
)
