/*
 * Flips an option row's selected state on tap and keeps item.text equal to the selected names
 * joined by the separator; with status 1 taps are ignored. Selecting adds the name at the end, and
 * deselecting removes it.
 */
package com.raltatec.wsq.community.industry.agriculture

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity

internal class OptionClickHandler(private val activity: AgricultureActivity, private val item: AllMedicineEntity) : ((BindingAdapter.BindingViewHolder, Int) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        if (activity.status == 1) {
            return
        }
        val textView = holder.findView<TextView>(R.id.textView)
        textView.isSelected = !textView.isSelected
        // Selected option names are kept in item.text, joined by the separator
        if (textView.isSelected) {
            item.text =
                if (item.text.isEmpty()) textView.text.toString() else "${item.text}Cat@&haya#W@#AQRe#${textView.text}"
        } else {
            val list = item.text.split("Cat@&haya#W@#AQRe#") as MutableList<String>
            // A single entry is cleared outright, so deselecting the only choice leaves empty text
            // and no leftover separator.
            if (list.size == 1) {
                item.text = ""
            } else {
                list.remove(textView.text)
                item.text = list.joinToString("Cat@&haya#W@#AQRe#", transform = OptionTextToCharSequence())
            }
        }
    }

}
