/*
 * Carries a type string plus survey, community, project and plan ids.
 */
package com.raltatec.wsq.entity

data class JgEntity(
        val type: String,
        val surveyId: String,
        val communityId: String,
        val projectId: String,
        val planId: String
)
