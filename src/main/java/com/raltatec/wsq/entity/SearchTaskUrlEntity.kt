/*
 * Groups search results by category.
 */
package com.raltatec.wsq.entity

/**
 * All lists but allTask are MutableList, so their contents can change even though each property
 * cannot be reassigned.
 */
data class SearchTaskUrlEntity(
    val communitys: MutableList<CommunityListRecommendEntityContent>,
    val surveys: MutableList<SearchContent>,
    val communitySurveys: MutableList<SearchContent>,
    val communityProjectSurveys: MutableList<SearchContent>,
    val hallProjectPlanSurveys: MutableList<SearchContent>,
    val activitys: MutableList<HdContent>,
    val communityArticles: MutableList<InformationContent>,
    val communityReports: MutableList<InformationContent>,
    val allTask: List<SearchContent>
)
