/*
 * Binds TaskItem rows for a list whose rows can be reordered by dragging through DraggableModule,
 * showing each row's optionName and its number.
 */
package com.raltatec.wsq.task

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.TaskItem
import com.chad.library.adapter.base.module.DraggableModule

class DraggableAdapter(layoutResId: Int):BaseQuickAdapter<TaskItem,BaseViewHolder>(layoutResId),DraggableModule {
    override fun convert(holder: BaseViewHolder, item: TaskItem) {
        holder.setText(R.id.tvName,item.optionName)
            .setText(R.id.tvIndex,(holder.layoutPosition+1).toString())
    }

}
