/*
 * A full-screen mask popup that, once created, binds its layout and slides its second image
 * sideways in an endless loop.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.PopupCommunityMaskBinding

class CommunityMaskPopup(context: Context) : FullScreenPopupView(context) {
    private lateinit var binding: PopupCommunityMaskBinding
    
    override fun onCreate() {
        super.onCreate()
        binding = PopupCommunityMaskBinding.bind(getPopupImplView())

        // 滚动动画
        val screenWidth = resources.displayMetrics.widthPixels
        // The slide distance is the screen width minus 132dp (66dp on each side); for example,
        // 1080 px at density 3 gives 1080 − 396 = 684 px.
        val textWidth = screenWidth - DensityUtils.helper.dp2px(context, 66 * 2f)
        // Moves the image from 0 to −textWidth along x in 3 seconds at a steady speed, then jumps
        // back and repeats forever; fillAfter keeps the end offset applied.
        val slideUpAnim = TranslateAnimation(
            0f, -textWidth.toFloat(), 0f, 0f
        ).apply {
            duration = 3000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
            fillAfter = true
        }
        binding.secondImage.startAnimation(slideUpAnim)
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_community_mask
    }
}
