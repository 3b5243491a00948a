/*
 * Binds one String model into titleText of an item_agriculture_item row; SetupMedicineAdapter uses
 * it for the entries of a joined answer.
 */
package com.raltatec.wsq.community.industry.agriculture

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.ItemAgricultureItemBinding

internal class BindTextItemHolder() : ((BindingAdapter.BindingViewHolder) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val itemBinding = ItemAgricultureItemBinding.bind(holder.itemView)
        itemBinding.titleText.text = holder.getModel<String>()
    }
}
