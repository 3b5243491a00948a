/*
 * Holds one invite entry's user name, phone number, avatar, shiming value and creation time.
 */
package com.raltatec.wsq.entity

data class InviteContent(
    val avatar: String,
    val createTime: String,
    val phonenumber: String,
    val shiming:String,
    val userName: String
)
