package com.raltatec.wsq.entity

/**
 * The envelope of every answer: success false carries the error code and message, true the data.
 */
data class Response<T>(
    val code: Int,
    val msg: String?,
    val success: Boolean,
    val data: T?
)
