/*
 * Describes one survey type with display text, icon, two backgrounds, subtitle, sort order and
 * status.
 */
package com.raltatec.wsq.entity

import androidx.annotation.Keep

@Keep
data class SurveyTypeEntity(
    val content: String,
    val icon: String,
    val id: String,
    val name: String,
    val sortId: Int,
    val status: Int,
    val background1: String,
    val background2: String,
    val subTitle: String
)
