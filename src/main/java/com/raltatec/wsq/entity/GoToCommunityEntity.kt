/*
 * Immutable value holding a community id plus type and status strings.
 */
package com.raltatec.wsq.entity

data class GoToCommunityEntity(
val community_id : String,//	string	社区id
val type : String,
val status : String,
)
