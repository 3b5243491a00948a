/*
 * Holds one sign-in entry: a day, a flag and its reward money.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class SignIn(
    val day: Int,
    val flag: Int,
    val rewardMoney: Int
)
