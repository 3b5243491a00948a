/*
 * Pairs an id and text with two image values and a mutable checked flag.
 */
package com.raltatec.wsq.entity

data class FamilyEntity(
    val id: Int,
    val img: Int,
    val imgSelect: Int,
    val text: String,
    var checked: Boolean = false
)
