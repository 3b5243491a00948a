package com.raltatec.wsq.entity

/**
 * One entry of the annual report's viewArticleDetail list; community_name keeps the serialized
 * key, like ViewCommunityDetail.
 */
data class viewArticleDetail(
    val community_name: String
)
