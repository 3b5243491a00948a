/*
 * Holds a user's account record in mutable properties, nesting UserAuth, UserInfo and WxUser; as a
 * plain class it lacks data-class equality and copy.
 */
package com.raltatec.wsq.entity

class UserInfoEntity(
    var avatar: String,
    var createTime: String,
    var delFlag: String,
    var email: String,
    var inviteCode: String,
    var jf: Int,
    var laiyuan: String,
    var loginDate: String,
    var loginIp: String,
    var loginName: String,
    var password: String,
    var phonenumber: String,
    var remark: Any,
    var salt: String,
    var status: Int,
    var updateTime: String,
    var userAuth: UserAuth,
    var userId: String,
    var userInfo: UserInfo,
    var userName: String,
    var wxUser: WxUser,
    var isEmployee: String,
    var isOfflinePromotion: String
)
