package com.raltatec.wsq.entity

/**
 * A plain mutable class, so equality is by identity. Counts such as childrenNumber and
 * familyNumber are Strings, while sex and the ids are Ints. Each "Other" field sits beside the
 * field it pairs with.
 */
class UserInfo (
    var birth :String,// 出生日期
    var childrenNumber :String,// 子女数量
    var currentLocation :String,// 当前所在地
    var education :String,// 学历
    var familyMember :String,// 家庭成员
    var familyMemberOther :String,// 家庭成员（其他）
    var familyNumber :String,// 家庭成员数量
    var householdYearIncome :String,// 家庭年收入
    var industry :String,// 行业
    var industryOther :String,// 行业（其他）
    var isCar :String,// 是否购车
    var isHouse :String,// 是否购房
    var isPet :String,// 是否养宠物
    var jg :String,// 籍贯
    var lastname :String,// 姓
    var marriage :String,// 婚姻
    var name :String,// 名
    var occupationCategory :String,// 职业类别
    var occupationCategoryOther :String,// 职业类别（其他）
    var positionTitle :String,// 职位头衔
    var positionType :String,// 职位类型
    var sex :Int,// 性别
    var userId :Int,
    var userInfoId :Int,// 用户信息标识
    var userInfoPage :Int
)
