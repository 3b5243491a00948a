/*
 * Check-change callback that writes the new checked flag into the TaskItem at that position and
 * redraws the row. allChecked is not used.
 */
package com.raltatec.wsq.base

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.TaskItem

class TaskCheckChangedCallback(private val setup: BindingAdapter) : (Int, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean, allChecked: Boolean) {
        val taskItem = setup.getModel(position) as TaskItem
        taskItem.checked = checked
        setup.notifyItemChanged(position)
    }
}
