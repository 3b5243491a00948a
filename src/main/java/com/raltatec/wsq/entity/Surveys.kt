/*
 * Holds one page of survey contents with first and last flags, page number, size and totals.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class Surveys(
    val content: List<SurveysContent>,
    val first: Boolean,
    val last: Boolean,
    val pageNo: Int,
    val size: Int,
    val totalCount: Int,
    val totalPages: Int
)
