/*
 * Pairs a selected radio item id with its other text, both as strings.
 */
package com.raltatec.wsq.entity

data class SaveRadioEntity(
    val quItemId: String,
    val otherText: String
)
