/*
 * Invite link and channel name; the JvmName renames free the getChannelUrl and getChannelName
 * signatures for the explicit getters.
 */
package com.raltatec.wsq.entity

/**
 * One invite link of the user (one per channel); the QR code and the invite pages show it.
 */
data class getUserInviteUrlEntity(
    @get:JvmName("channelUrlValue")
    val channelUrl: String,
    @get:JvmName("channelNameValue")
    val channelName: String?
) {
    fun getChannelUrl(): String = channelUrl

    fun getChannelName(): String? = channelName
}
