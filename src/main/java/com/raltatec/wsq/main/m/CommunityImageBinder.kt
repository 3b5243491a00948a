/*
 * Binds one community image row by passing its string model to Glide as the source for the item's
 * image view.
 */
package com.raltatec.wsq.main.m

import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemCommunityImg2Binding

object CommunityImageBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemCommunityImg2Binding>()
        val model = holder.getModel<String>()
        // A model of exactly "0" shows the bundled default image instead.
        Glide.with(holder.context)
            .load(if (model == "0") R.mipmap.img_show_default else model)
            .into(binding.image)
    }
}
