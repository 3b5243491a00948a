/*
 * Groups the sign-in entries with today's sign-in value and the total days.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class SigninEntity(
    val signInList: List<SignIn>,
    val todaySignIn: Int,
    val totalDays: Int
)
