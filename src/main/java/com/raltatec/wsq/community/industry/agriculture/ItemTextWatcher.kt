/*
 * Copies each edit into entity.list at the holder's layout position, so slot i holds the text of
 * row i. Nothing is stored while the list is null, and the row position has to exist in the list.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.text.Editable
import android.text.TextWatcher
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.AllMedicineEntity

class ItemTextWatcher(
    private val entity: AllMedicineEntity,
    private val holder: BindingAdapter.BindingViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        entity.list?.set(holder.layoutPosition, s.toString())
    }

}
