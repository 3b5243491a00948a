/*
 * Fills one interest list row from its model: the name, the jf value prefixed by "+" after a 20dp
 * icon, and a 13dp icon before the "继续" label.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.drake.spannable.addSpan
import com.drake.spannable.span.CenterImageSpan
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemInterest1Binding
import com.raltatec.wsq.entity.ListInvolvedSurveyModel
import com.raltatec.wsq.utils.dpToPx
import com.drake.spannable.addSpan

/**
 * getBinding and getModel cast to these types, so the row's layout and item class must match them.
 */
internal val InterestBindLambda: BindingAdapter.BindingViewHolder.() -> Unit = {
    val binding = getBinding<ItemInterest1Binding>()
    val model = getModel<ListInvolvedSurveyModel>()

    binding.tvName.text = model.name

    binding.tvJf.text = "".addSpan("img",
            CenterImageSpan(context, R.drawable.ic_willcrowfund).setDrawableSize(
                dpToPx(20)
            ).setMarginHorizontal(0, dpToPx(1))
        ).addSpan("+${model.jf}"
    )

    binding.tvContinue.text = "".addSpan("img",
            CenterImageSpan(context, R.drawable.ic_jixu).setDrawableSize(
                dpToPx(13)
            )
        ).addSpan("继续"
    )
}
