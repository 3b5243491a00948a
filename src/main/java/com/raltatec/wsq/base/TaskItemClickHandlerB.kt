/*
 * Option click handler. It ignores clicks once the activity is answered. Otherwise it toggles the
 * clicked TaskItem and passes the new state to the adapter's setChecked.
 */
package com.raltatec.wsq.base

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.TaskItem

class TaskItemClickHandlerB(
    private val activity: DayTaskDkActivity,
    private val setup: BindingAdapter
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(onClick: BindingAdapter.BindingViewHolder, viewType: Int) {
        val model = onClick.getModel() as TaskItem
        if (activity.answered) return
        model.checked = !model.checked
        setup.setChecked(onClick.layoutPosition, model.checked)
    }
}
