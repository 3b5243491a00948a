/*
 * Immutable value pairing a token with its expireTime, both strings.
 */
package com.raltatec.wsq.entity

data class LoginEntity(
     val expireTime: String,
     val token: String
)
