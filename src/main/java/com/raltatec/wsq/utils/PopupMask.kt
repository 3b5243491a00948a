/*
 * Shows a full-screen overlay in which three images slide up into place again and again, and
 * closes on a tap on the mask. One TranslateAnimation drives all three images. Its repeat listener
 * also fades firstImage in on each new cycle.
 */
package com.raltatec.wsq.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.PopupCommunityMaskBinding

class PopupMask(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_community_mask

    override fun onCreate() {
        super.onCreate()
        val binding = PopupCommunityMaskBinding.bind(popupImplView)
        // Each image starts 150 dp below its layout position and ends at it, so it travels upward
        // 150 dp per 1.5-second cycle.
        val translateAnimation = TranslateAnimation(
            0f, 0f,
            dpToPx(150).toFloat(), 0f
        )
        translateAnimation.duration = 1500
        // INFINITE with the default RESTART mode makes each cycle jump back to the 150 dp offset
        // instead of playing in reverse.
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.fillAfter = true

        val alphaAnimation =
            AlphaAnimation(
                0.1f,
                1.0f
            )
        alphaAnimation.duration = 1500
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.fillAfter = true
        alphaAnimation.repeatMode = Animation.RESTART

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        // 为第一个视图设置动画监听器
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            // Runs at the start of every repeat: firstImage snaps to fully transparent and fades
            // back to opaque over the same 1500 ms as the slide, so from the second cycle onward
            // it rises while fading in.
            override fun onAnimationRepeat(animation: Animation) {
                val firstView = binding.firstImage
                firstView.alpha = 0f // 初始透明度为0
                firstView.animate()
                    .alpha(1f) // 透明度从0到1
                    .setDuration(1500) // 与第一个动画持续时间一致
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(
                            animator: Animator,
                            isReverse: Boolean
                        ) {
                            super.onAnimationEnd(
                                animator,
                                isReverse
                            )
                            // Pins alpha at 1 once the fade ends, whether it finished or was cut
                            // short.
                            firstView.alpha = 1f
                        }
                    })
            }
        })

        // 启动第一个图的动画
        binding.firstImage.startAnimation(translateAnimation)
        // The same Animation instance is shared, so all three images move in step, while the
        // repeat listener affects only firstImage.
        binding.secondImage.startAnimation(translateAnimation)
        binding.thirdImage.startAnimation(translateAnimation)
        // A tap anywhere on the mask layout closes the overlay.
        binding.maskLayout.setOnClickListener {
            dismiss()
        }
    }
}
