/*
 * A ViewPager2 page transformer. Pages left of centre are shifted down and shrunk as they move
 * away. Pages from centre to one page right are shown at full size, and pages further off are
 * hidden.
 */
package com.raltatec.wsq.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class DepthPageTransformer : ViewPager2.PageTransformer {
    /**
     * The scale a page reaches at position −1.
     */
    private val minScale = .75f

    override fun transformPage(view: View, position: Float) {
        view.apply {
            when {
                // 页面在左侧不可见时
                position < -1f -> {
                    alpha = 0f
                }
                // 页面从左侧进入时（平移并缩放）
                position <= 0f -> {
                    alpha = 1f - position
                    translationY = -height * position // 垂直向下平移
                    val absPos = 1f - Math.abs(position)
                    // At position −0.5, translationY is half the height and the scale is 0.75 +
                    // 0.25 × 0.5 = 0.875.
                    val scaleFactor = minScale + (1f - minScale) * absPos
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                }
                // 页面从中间偏右出去时
                position <= 1f -> {
                    // Resets every transform, so a page loses its left-side shift and scale once
                    // it reaches the centre.
                    alpha = 1f
                    translationY = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
                else -> { // 页面在右侧不可见时
                    alpha = 0f
                }
            }
        }
    }
}
