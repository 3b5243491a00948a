/*
 * Holds contact and attestation text plus a file string; equality is by reference.
 */
package com.raltatec.wsq.entity

class Data2(
    val companyTel: String,
    val contactTime: String,
    val attestationText: String,
    val file: String
)
