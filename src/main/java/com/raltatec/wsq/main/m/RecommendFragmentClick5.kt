/*
 * Expands a recommendation row's text. Only for rows using the item_main_recommend4 layout, it
 * marks the community model as showing full text and passes true to the binding's expandText view;
 * if the text is already shown, it does nothing.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.entity.ListFlowEntity

object RecommendFragmentClick5 : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_main_recommend4) {
            val binding = holder.getBinding<ItemMainRecommend4Binding>()
            val item = holder.getModel<ListFlowEntity>().community
            if (!item.isShowText) {
                item.isShowText = true
                binding.expandText.setChanged(true)
            }
        }
    }
}
