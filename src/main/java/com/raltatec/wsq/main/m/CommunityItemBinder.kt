/*
 * Binds one community row: it loads the logo, shows the name, and styles the card and name from
 * the model's checked flag.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import android.graphics.Typeface
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.ItemInterest2Binding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent

internal object CommunityItemBinder : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemInterest2Binding>()
        val model = holder.getModel<CommunityListRecommendEntityContent>()

        // Glide is tied to the holder's context, so the image load follows that context's
        // lifecycle.
        Glide.with(holder.context)
            .load(model.logo)
            .into(binding.ivLogo)

        binding.tvName.text = model.name
        // Both branches set the background, text color and typeface, so a recycled view never
        // keeps the previous item's selected styling.
        if (model.checked) {
            binding.cardView.setCardBackgroundColor(Color.parseColor("#40358BF6"))
            binding.tvName.setTextColor(Color.parseColor("#2A74FE"))
            binding.tvName.setTypeface(null, Typeface.BOLD)
        } else {
            binding.cardView.setCardBackgroundColor(Color.parseColor("#00ffffff"))
            binding.tvName.setTextColor(Color.parseColor("#333333"))
            binding.tvName.setTypeface(null, Typeface.NORMAL)
        }
    }
}
