/*
 * Binds one survey row: the name, a points label and a join label, each label led by an inline
 * icon.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.spannable.addSpan
import com.drake.spannable.span.CenterImageSpan
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemInterest1Binding
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.dpToPx
import com.drake.spannable.addSpan

internal object SearchItemBinder : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemInterest1Binding>()
        val model = holder.getModel<SearchContent>()

        binding.tvName.text = model.name

        val jf = CenterImageSpan(
            holder.context,
            R.mipmap.jifen
        ).setDrawableSize(dpToPx(20)).setMarginHorizontal(0, dpToPx(1))
        // The "img" text is only a placeholder that the span draws as the icon, and the points
        // follow it; for example, jf 5 gives the icon followed by "+5".
        val span = "".addSpan("img", jf)
        binding.tvPoints.text = span.addSpan("+${model.jf}")
        // This icon is 13 dp with no margin, smaller than the 20 dp points icon.
        val cy = CenterImageSpan(
            holder.context,
            R.mipmap.canyu
        ).setDrawableSize(dpToPx(13))
        val span1 = "".addSpan("img", cy)
        binding.tvJoin.text = span1.addSpan("参与")
    }
}
