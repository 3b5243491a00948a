/*
 * Fetches the coupons usable for the shown goods and appends them to the activity's couponList.
 * run suspends until the reply arrives, and a failed request leaves the list as it was. Items are
 * only appended, so calling it twice duplicates entries unless the list is cleared first.
 */
package com.raltatec.wsq.shop

import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.entity.ShopContent
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class LoadCouponListJob(private  val content:ShopContent,private val activity:ShopItemDetailsActivity) {

    suspend fun run(){
        val request = RxHttp.postJson("/business/shop/coupon/listAvailableCoupon").add(
            "goodsId",
            content.goodsId
        )
            .toAwait(ResponseParser<List<ListMyCouponEntity>>(javaTypeOf<List<ListMyCouponEntity>>()))
        val result = runCatching {
            request.await()
        }
        if (result.isSuccess){
            val coupons = result.getOrThrow()
            activity.couponList.addAll(coupons)
        }
    }
}
