/*
 * Holds one record of profile fields as read-only, nullable strings, with no logic of its own.
 * Fields after the first group carry single-letter prefixes, and the inline section comments mark
 * where several groups start.
 */
package com.raltatec.wsq.entity

/**
 * As a data class, its equals, hashCode, toString, copy and componentN functions are built from
 * every constructor property in declaration order. Adding, removing or reordering a parameter
 * therefore shifts destructuring and positional constructor calls. Every property accepts null, so
 * an absent value is stored as null and does not stop construction.
 */
data class Data1(
    val companyName: String?,
    val workExperience: String?,
    val companyType: String?,
    val occupationalClass: String?,
    val professionaBg: String?,
    val professionaBgn: String?,
    val professionaBgw: String?,
    val hospitalType: String?,
    val hospitalRank: String?,
    val student: String?,
    val identity: String?,
    //    农民信息填写
    val aArableLand: String?,
    val aContent: String?,
    val aYearsFarming: String?,
    val aParticipants: String?,
    val aPlantingSituation: String?,
    val aIsCompany: String?,
    val aCompanyName: String?,
    val aIsCooperatives: String?,
    val aCooperativesName: String?,
    val aCooperativeStatus: String?,
    //    日供应店
    val bIdentityType: String?,
    val bStoresName: String?,
    val bWholesaleShare: String?,
    val bYearlyTurnover: String?,
    val bShareAgricultural: String?,
    val bRoles: String?,
    val bFiveCrops: String?,
    val cSchoolName: String?,
    val cSchoolTitle: String?,
    val cResearchStatus: String?,
    val cSpecificFields: String?,
    val cSpecificAreas: String?,
    val cSpecificTime: String?,

    //群员资格认证-企业管理层
    val dCompanyName: String?,
    val dPosition: String?,
    val dExperience: String?,
    val dDevelopment: String?,

    //销售
    val fCompanyName: String?,
    val fDuties: String?,
    val fContent: String?,
    val fDocumentType: String?,
    val fWorkingYears: String?,

    //企业品牌认证
    val gCompanyName: String?,
    val gType: String?,
    val gBackground: String?,
    val bYears: String?

)
