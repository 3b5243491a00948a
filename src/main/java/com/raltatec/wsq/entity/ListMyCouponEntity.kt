package com.raltatec.wsq.entity

/**
 * Describe:优惠券 列表
 */
data class ListMyCouponEntity(

    val couponName: String,
    val couponRate: Int,
    val code: String,
    val couponType: String,
    val usedStatus: String,
    val startTime: String,
    val endTime: String,
    val couponId: String,
    val status: String,
    val endTs: String,
    val startTs: String,
    // points the coupon takes off the goods it is listed for
    val price: String,
    var checked: Boolean = false,

)
