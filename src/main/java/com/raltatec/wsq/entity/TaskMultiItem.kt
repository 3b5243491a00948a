package com.raltatec.wsq.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Exposes its itemType through MultiItemEntity and wraps a single TaskItem.
 */
data class TaskMultiItem(override val itemType: Int,val item: TaskItem) : MultiItemEntity
