/*
 * Pairs a nullable model with a reassignable survey list.
 */
package com.raltatec.wsq.entity

class AllCommunityListRecommendEntityContent(
        val model: CommunityListRecommendEntityContent?,
        var list: List<CommunityListSubscribedMoreSurvey>
)
