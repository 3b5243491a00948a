package com.raltatec.wsq.entity

/**
 * The answer to a location question, sent as the data of save-an-location; srcLevel tells where
 * the address came from.
 */
data class saveAnLocationEntity(
    val province: String,
    val city: String,
    val district: String,
    val address: String,
    val srcLevel: String
)
