/*
 * Pairs a community name with an integer count as immutable data.
 */
package com.raltatec.wsq.entity

data class ViewCommunityDetail(
    val count: Int,
    val community_name: String
)
