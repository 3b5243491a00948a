/*
 * Pairs an Int img with text; only text can be reassigned later.
 */
package com.raltatec.wsq.entity

data class MyListEntity(
    val img:Int,
   var text:String
)
