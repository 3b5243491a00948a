/*
 * Middle tree level: each ChildX holds a list of ChildXX leaves.
 */
package com.raltatec.wsq.entity

data class ChildX(
    val child: List<ChildXX>,
    val id: String,
    val name: String,
    val pid: String
)
