/*
 * Inflates its layout into itself and shows one of two hints, switched by setPullStatus as the
 * strip's scroll reaches this card.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raltatec.wsq.databinding.HotelViewStlBinding

/**
 * The last card of the shop tab's discount strip: it tells the user to keep swiping, then to let go,
 * to open the whole discount shop.
 */
class STLView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = HotelViewStlBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // A fresh card shows the keep-swiping hint until a caller reports that the end was
        // reached.
        setPullStatus(true)
    }

    /** True while the strip can still scroll on; false once it has reached this card. */
    fun setPullStatus(pulling: Boolean) {
        binding.textView.text = if (pulling) "左滑查看更多" else "松开查看更多"
    }
}
