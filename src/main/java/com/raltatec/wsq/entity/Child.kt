/*
 * Top level of a three-level tree: Child holds ChildX, which holds ChildXX.
 */
package com.raltatec.wsq.entity

data class Child(
    val child: List<ChildX>,
    val id: String,
    val name: String,
    val pid: String
)
