package com.raltatec.wsq.entity

/**
 * Unread message counts per message type, as text ("0" when there are none).
 */
data class messagesUnreadNumEntity(
    val surveyUnreadNum: String,
    val activityUnreadNum: String,
    val messageUnreadNum: String
)
