/*
 * Holds one survey's fields as an immutable value, keeping times, coordinates and flag-like fields
 * as raw strings and integers without any parsing or validation.
 */
package com.raltatec.wsq.entity

/**
 * As a data class, its equality, hashCode, toString and copy cover every constructor property,
 * including the untyped tags list.
 */
data class SurveysContent(
        val beginTime: String,
        val category: Int,
        val content: String,
        val createTime: String,
        val endTime: String,
        val isCollection: Int,
        val isLocation: Int,
        val isLonlat: Int,
        val isPdf: Int,
        val isShenhe: Int,
        val isShiming: Int,
        val jf: Int,
        val jixuButton: Int,
        val locationAddress: String,
        val locationArea: String,
        val locationCity: String,
        val locationLatitude: String,
        val locationLongitude: String,
        val locationProvince: String,
        val name: String,
        val otherUrl: String,
        val status: Int,
        val surveyId: Long,
        val surveyQuNum: Int,
        val tags: List<Any>,
        val totalUserNum: Int,
        val type: Int,
        val updateTime: String
)
