/*
 * Holds one survey record as an immutable data class whose equality, hashCode and copy cover every
 * constructor field.
 */
package com.raltatec.wsq.entity

/**
 * Fields typed Any, such as num, locationAddress and the coordinate fields, have no fixed type, so
 * readers must cast them; the times stay plain strings.
 */
data class CommunitySurvey(
    val beginTime: String,
    val category: Int,
    val communityId: String,
    val completeNum: Int,
    val content: String,
    val createTime: String,
    val endTime: String,
    val isCollection: Int,
    val isLocation: Int,
    val isLonlat: Int,
    val isPdf: Int,
    val isShenhe: Int,
    val isShiming: Int,
    val jf: String,
    val jixuButton: Int,
    val locationAddress: Any,
    val locationArea: String,
    val locationCity: String,
    val locationCitycode: Any,
    val locationLatitude: Any,
    val locationLongitude: Any,
    val locationProvince: String,
    val name: String,
    val num: Any,
    val otherUrl: String,
    val status: Int,
    val surveyId: String,
    val surveyQuNum: Int,
    val tags: List<Any>,
    val totalUserNum: Int,
    val type: Int,
    val updateTime: String
)
