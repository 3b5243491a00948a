package com.raltatec.wsq.entity

/**
 * A tag name paired with the numeric id of its category; checked tells whether the user has it.
 */
data class LabelEntity(
        val categoryId: Int,
        val tagsName: String,
        val checked: Boolean
)
