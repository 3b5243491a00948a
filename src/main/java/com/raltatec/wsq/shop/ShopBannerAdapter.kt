/*
 * Binds each banner image address string to its holder's image view through Glide. FIT_XY
 * stretches the picture to fill the view regardless of its aspect ratio.
 */
package com.raltatec.wsq.shop

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ShopBannerAdapter(list: List<String>) : BannerImageAdapter<String>(list) {

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.apply {

            scaleType=ImageView.ScaleType.FIT_XY
        }
        Glide.with(holder.itemView).load(data).into(holder.imageView)
    }
}
