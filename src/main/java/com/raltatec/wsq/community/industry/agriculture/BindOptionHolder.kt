/*
 * Binds one option row of a nested list: it shows the option name and marks the row selected when
 * item.text, split by the separator, holds exactly that name. Selection is worked out again from
 * item.text on every bind, so a recycled row never keeps an old state.
 */
package com.raltatec.wsq.community.industry.agriculture

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.ItemAgricultureItem1Binding
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Option

internal class BindOptionHolder(
    private val item: AllMedicineEntity
) : ((BindingAdapter.BindingViewHolder) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val itemBinding = ItemAgricultureItem1Binding.bind(holder.itemView)
        val option = holder.getModel<Option>()
        itemBinding.textView.text = option.optionName
        val list = item.text.split("Cat@&haya#W@#AQRe#") as MutableList<String>
        itemBinding.textView.isSelected = false
        list.forEach {
            if (option.optionName == it) {
                itemBinding.textView.isSelected = true
            }
        }
    }
}
