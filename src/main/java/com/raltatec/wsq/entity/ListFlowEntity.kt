/*
 * Groups a homePageType string with fields for surveys, community, reports, articles, activities,
 * banners, shop goods and PK questions.
 */
package com.raltatec.wsq.entity

/**
 * Six fields share SearchContent, reportData and articleEntity share InformationContent, and
 * activity and banner share HdContent.
 */
data class ListFlowEntity(
        val homePageType: String,
        val brandCommunitySurvey: SearchContent,
        val industryCommunitySurvey: SearchContent,
        val surveyDto: SearchContent,
        val community: CommunityListRecommendEntityContent,
        val reportData: InformationContent,
        val articleEntity: InformationContent,
        val activity: HdContent,
        val surveyOther: SearchContent,
        val banner: HdContent,
        val projectSurveyDto: SearchContent,
        val hallProjectPlanSurveyDto: SearchContent,
        val shopGoodsEntity: ShopContent,
        val pkQuestionsEntity:GetPkQuestionsEntity
)
