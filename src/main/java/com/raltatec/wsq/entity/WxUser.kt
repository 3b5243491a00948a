/*
 * Wraps only a mutable nickname, which UserInfoEntity nests as wxUser.
 */
package com.raltatec.wsq.entity

class WxUser(
    var nickname: String
)
