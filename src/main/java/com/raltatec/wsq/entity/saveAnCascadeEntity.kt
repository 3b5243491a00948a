package com.raltatec.wsq.entity

/**
 * The answer to a cascade question: the chosen item of each of up to four levels, filled in as the
 * user picks; unused levels stay empty.
 */
data class saveAnCascadeEntity(
    var oneItemId: String,
    var oneItemName: String,
    var twoItemId: String,
    var twoItemName: String,
    var threeItemId: String,
    var threeItemName: String,
    var fourItemId: String,
    var fourItemName: String
)
