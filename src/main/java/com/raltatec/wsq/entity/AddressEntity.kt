/*
 * Immutable record of a harvester's name, mobile, province and address.
 */
package com.raltatec.wsq.entity

data class AddressEntity(
        val harvesterAddress: String, val harvesterMobile: String,
        val harvesterName: String, val harvesterProvince: String, val id: Int, val userId: Int
)
