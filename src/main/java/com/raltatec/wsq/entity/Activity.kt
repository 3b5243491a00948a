/*
 * Immutable value pairing an activity's numeric id with its title.
 */
package com.raltatec.wsq.entity

data class Activity(val id: Int,
                    val title: String)
