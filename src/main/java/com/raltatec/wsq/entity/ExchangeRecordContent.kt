/*
 * One exchange order record with goods, shipping and virtual-card fields; as a plain class it
 * compares by reference.
 */
package com.raltatec.wsq.entity

class ExchangeRecordContent(
    val createTime: String,
    val goodsId: Int,
    val goodsName: String,
    val goodsNumber: String,
    val goodsSource: String,
    val goodsType: Int,
    val number: Int,
    val orderId: Int,
    val orderNumber: String,
    val shBy: String,
    val shopsIntegral: Int,
    var status: Int,
    val userId: Int,
    val virtualMobile: String,
    var harvesterAddress: String,
    var harvesterMobile: String,
    var harvesterName: String,
    var harvesterProvince: String,
    val virtualCard: String,
    val virtualPass: String,
    val expressCompany: String,
    val expressNumber: String,
    val linkUrl: String
)
