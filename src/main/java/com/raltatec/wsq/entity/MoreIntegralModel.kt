/*
 * Immutable record of an Int img and four string fields.
 */
package com.raltatec.wsq.entity

data class MoreIntegralModel(
    val img:Int,
    val title:String,
    val jf:String,
    val content:String,
    val tv:String
)
