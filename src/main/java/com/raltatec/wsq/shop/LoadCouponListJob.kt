package com.raltatec.wsq.shop

import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.entity.ShopContent
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.n_2

class LoadCouponListJob(private  val content:ShopContent,private val activity:ShopItemDetailsActivity) {

    /**
     * Appends the goods' available coupons to activity.couponList without clearing it, so each run
     * adds again; failures leave the list untouched.
     */
    suspend fun run(){
        val request = n_2.j.d("/business/shop/coupon/listAvailableCoupon").r(
            "goodsId",
            content.goodsId
        )
            .toAwait(c_2.a.a(typeOf<List<ListMyCouponEntity>>().javaType))
        val result = runCatching {
            request.await()
        }
        if (result.isSuccess){
            val coupons = result.getOrThrow()
            activity.couponList.addAll(coupons)
        }
    }
}
