/*
 * Bundles a list of communitys entries with a single surveys value.
 */
package com.raltatec.wsq.entity

data class NewSearchEntity(
    val communitys: List<CommunityListRecommendEntityContent>,
    val surveys: Surveys
)
