/*
 * Holds one page of shop items with first and last flags, page number, size and totals.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class ShopEntity
(
    val content: List<ShopContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
