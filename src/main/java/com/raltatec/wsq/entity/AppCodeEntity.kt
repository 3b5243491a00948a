/*
 * Links a code to a community id and subscribe flag.
 */
package com.raltatec.wsq.entity

data class AppCodeEntity(
        val communityId: Long,
        val code: String,
        val subscribe: Boolean
)
