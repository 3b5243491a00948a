/*
 * On tapping delete, it removes the entry row and its text from item.text, and with status 1 it
 * does nothing. A single entry empties the text; otherwise that entry is dropped and the rest are
 * joined again. The row then leaves the adapter list with a matching removal notice.
 */
package com.raltatec.wsq.community.industry.agriculture

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.AllMedicineEntity

internal class RemoveItemOnClick(
    private val activity: AgricultureActivity,
    private val item: AllMedicineEntity,
    private val setup: BindingAdapter
) : ((BindingAdapter.BindingViewHolder, Int) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        if (activity.status == 1) {
            return
        }
        // item.text holds the entries joined by this separator
        val list = item.text.split("Cat@&haya#W@#AQRe#") as MutableList<String>
        if (list.size == 1) {
            item.text = ""
        } else {
            list.remove(holder.getModel<String>())
            item.text = list.joinToString("Cat@&haya#W@#AQRe#", transform = ToCharSequence())
        }
        setup.mutable.removeAt(holder.layoutPosition)
        setup.notifyItemRemoved(holder.layoutPosition)
    }

}
