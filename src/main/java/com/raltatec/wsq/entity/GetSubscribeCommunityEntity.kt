package com.raltatec.wsq.entity

/**
 * Holds a community id together with its switch state. Both fields are kept as strings.
 */
data class GetSubscribeCommunityEntity(
    val  communityId : String,//	String	社区Id
    val  hide : String,//	String	开关状态
)
