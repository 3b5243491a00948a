/*
 * Pairs an HdContent activity with an isActivity flag kept as a String.
 */
package com.raltatec.wsq.entity

data class getSurveyActivityEntity(
        val isActivity: String,
        val activity: HdContent
)
