/*
 * Leaf level of the tree: id, name and pid, with no child list.
 */
package com.raltatec.wsq.entity

data class ChildXX(
    val id: String,
    val name: String,
    val pid: String
)
