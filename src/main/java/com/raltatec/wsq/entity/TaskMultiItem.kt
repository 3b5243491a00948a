package com.raltatec.wsq.entity

import itemtype.ItemTypeEntity

/**
 * Exposes its itemType through ItemTypeEntity and wraps a single TaskItem.
 */
data class TaskMultiItem(override val itemType: Int,val item: TaskItem) : ItemTypeEntity
