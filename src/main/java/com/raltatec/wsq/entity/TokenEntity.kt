/*
 * Carries a single publicKey string in one immutable data class.
 */
package com.raltatec.wsq.entity

data class TokenEntity(
    val publicKey: String
)
