/*
 * Groups a user's flag values as Strings, where only isSubscribe is mutable.
 */
package com.raltatec.wsq.entity

data class UserSubscribeStatusEntity(
        val isExpert: String,
        val isPersonal: String,
        val isShiming: String,
        var isSubscribe: String
)
