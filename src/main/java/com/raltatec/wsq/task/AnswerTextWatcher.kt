/*
 * Copies each edit of a blank's text into demo.fillBlankEntities at the row's current layout
 * position.
 */
package com.raltatec.wsq.task

import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity

class AnswerTextWatcher(private val demo: TaskActivityDemo, private val holder: BaseViewHolder):
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        (demo.fillBlankEntities[holder.layoutPosition] as SaveMultiFillBlankEntity).answer = s.toString()
    }
}
