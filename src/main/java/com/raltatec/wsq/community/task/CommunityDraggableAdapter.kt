/*
 * Binds each TaskItem to a draggable list row that shows its option name and a 1-based order
 * number.
 */
package com.raltatec.wsq.community.task

import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.TaskItem

class CommunityDraggableAdapter(layoutResId: Int) :
    BaseQuickAdapter<TaskItem, BaseViewHolder>(layoutResId),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: TaskItem) {

        // The number comes from the holder's layout position, not from the item, so position 0
        // shows "1".
        holder.setText(R.id.title, item.optionName)
            .setText(R.id.order, "${holder.layoutPosition + 1}")
    }
}
