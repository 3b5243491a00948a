/*
 * Stores a user's account binding and authorization flags as mutable Strings, with Int ids.
 */
package com.raltatec.wsq.entity

class UserAuth (
    var isApple :String,// 是否绑定apple
    var isPdf :String,
    var isShiming :String,// 是否授权过实名认证
    var isUserinfoStatus :String,
    var isWeixin :String,// 是否绑定咯微信
    var userAuthId :Int,
    var userId :Int
)
