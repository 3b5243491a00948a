package com.raltatec.wsq.entity

/**
 * A tag name paired with the numeric id of its category.
 */
data class LabelEntity(
        val categoryId: Int,
        val tagsName: String
)
