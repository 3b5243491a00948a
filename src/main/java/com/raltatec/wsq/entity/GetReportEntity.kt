/*
 * Immutable data class of one user's report: integer counts paired with string detail fields, a
 * month number, seconds of app use and three time values kept as unparsed strings.
 */
package com.raltatec.wsq.entity

/**
 * All twenty-two properties are non-null vals, and the generated equality and copy cover every one
 * of them.
 */
data class GetReportEntity(
    val answerSurveyDetail: String,
    val answerSurveyNum: Int,
    val costIntegralNum: Int,
    val createTime: String,
    val creditScoreDetail: String,
    val id: Int,
    val obtainIntegralNum: Int,
    val openAppNum: Int,
    val reportDateMonth: Int,
    val subscribeCommunityDetail: String,
    val subscribeCommunityNum: Int,
    val updateTime: String,
    val useAppSecond: Int,
    val userCreateTime: String,
    val userId: Int,
    val userTags: String,
    val viewArticleCount: Int,
    val viewArticleDetail: String,
    val viewArticleNum: Int,
    val viewCommunityCount: Int,
    val viewCommunityDetail: String,
    val viewCommunityNum: Int
)
