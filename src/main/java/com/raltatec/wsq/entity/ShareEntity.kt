/*
 * Carries three Strings: a title, body content and url.
 */
package com.raltatec.wsq.entity

data class ShareEntity(
    val content: String,
    val title: String,
    val url: String
)
