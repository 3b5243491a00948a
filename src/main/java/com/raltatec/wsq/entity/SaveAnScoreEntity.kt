/*
 * Pairs a chosen question item with its score, both held as strings.
 */
package com.raltatec.wsq.entity

data class SaveAnScoreEntity(
    val quItemId: String,
    val score: String
)
