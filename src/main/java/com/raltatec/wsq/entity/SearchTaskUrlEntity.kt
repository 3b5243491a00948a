package com.raltatec.wsq.entity

/**
 * Groups search hits by category, each its own list; communitys, activitys and the article and
 * report lists use different element types from the survey lists.
 */
data class SearchTaskUrlEntity(
    val communitys: List<CommunityListRecommendEntityContent>,
    val surveys: List<SearchContent>,
    val communitySurveys: List<SearchContent>,
    val communityProjectSurveys: List<SearchContent>,
    val hallProjectPlanSurveys: List<SearchContent>,
    val activitys: List<HdContent>,
    val communityArticles: List<InformationContent>,
    val communityReports: List<InformationContent>,
    val allTask: List<SearchContent>
)
