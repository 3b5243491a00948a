package com.raltatec.wsq.find

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.entity.ListFlowEntity

object TaskTypeItemBinder : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (holder.itemViewType == R.layout.item_main_recommend4) {
            val binding = holder.getBinding<ItemMainRecommend4Binding>()
            val model = holder.getModel<ListFlowEntity>().community
            model.isShowText = !model.isShowText
            binding.expandText.changed = model.isShowText
        }

    }
}
