/*
 * Describes one goods listing as an immutable value, with prices as Double, counts and codes as
 * Int, and times, tips, discount flags and image fields as strings.
 */
package com.raltatec.wsq.entity

/**
 * The discount flags and start and end times are plain strings, so deciding whether a discount
 * applies requires parsing them; the generated equals and hashCode use all twenty-six properties.
 */
data class ShopContent(
        val categoryId: Int,
        val createTime: String,
        val exchangeTips: String,
        val goodsCarefuly: Int,
        val goodsDesc: String,
        val goodsId: Int,
        val goodsName: String,
        val goodsNumber: String,
        val goodsPopular: Int,
        val goodsPrice: Double,
        val goodsSource: String,
        val goodsType: Int,
        val marketPrice: Double,
        val shopsIntegral: String,
        val status: Int,
        val stock: Int,
        val thumb: String,
        val useTips: String,
        val discountRate: Int,
        val isDiscount: String,
        val isDiscountTop: String,
        val discountStartTime: String,
        val discountEndTime: String,
        val earnedIntegral: String,
        val push: String,
        val cover: String //封面

)
