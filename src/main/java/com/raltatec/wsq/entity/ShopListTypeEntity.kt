/*
 * Describes a category whose list nests child categories of the same type, and checked starts
 * false.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class ShopListTypeEntity(
    val categoryId: Int,
    val categoryName: String,
    val orderNum: String,
    val parentId: Int,
    val visible: String,
    var list:List<ShopListTypeEntity> ,
    var checked:Boolean=false
)
