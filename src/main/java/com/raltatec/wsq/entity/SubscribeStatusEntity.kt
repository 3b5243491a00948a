/*
 * Wraps a single subscription status, kept as a string.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class SubscribeStatusEntity(
    val subscribeStatus: String
)
