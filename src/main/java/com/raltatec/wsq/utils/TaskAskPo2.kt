/*
 * Full-screen popup that walks through a checklist of steps before opening AddCommunityActivity
 * for communityId. onCreate registers the steps in list and spins the first one with
 * startStepAnimation. Each spin's end callback checks that step, then either advances index and
 * spins the next step or, on the last step, decides the outcome. When every step's type is true,
 * it shows a redirect message and opens the activity after a short delay. Otherwise the confirm
 * button is dimmed and the user can go to RealNameActivity instead.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.launch.launch
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.PopupTaskAsk
import com.raltatec.wsq.databinding.DialogAskBinding
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.my.RealNameActivity

/**
 * 任务提示弹窗：逐项校验任务（实名认证），全部完成后跳转 [AddCommunityActivity]
 */
class TaskAskPo2(context: Context, private val communityId: String) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ask

    var index = 0
    val list: MutableList<PopupTaskAsk> = ArrayList()
    var UP: UserSubscribeStatusEntity? = null

    override fun onCreate() {
        super.onCreate()
        val binding = DialogAskBinding.bind(popupImplView)
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.imgClose.setOnClickListener(::onCloseClick)
        binding.llSm.setVisible()
        // Only the step named "sm" is registered here, and its check below reads the real-name
        // flag of the shared user info.
        list.add(PopupTaskAsk("sm", binding.imgSm))
        list[index].image.setVisible()
        startStepAnimation(list[index], binding)
        binding.tvConfirm.setOnClickListener(::onConfirmClick)
        binding.tvSm.setOnClickListener(::onRealNameClick)
    }

    private fun onCancelClick(v: View) = dismiss()

    private fun onCloseClick(v: View) = dismiss()

    private fun onConfirmClick(v: View) {
        // Confirm does nothing until the animation callbacks have marked every registered step
        // complete.
        val completed = list.filter { it.type }
        if (completed.size == list.size) {
            dismiss()
            launch(AddCommunityActivity::class.java, context, null, *arrayOf("communityId" to communityId))
        }
    }

    private fun onRealNameClick(v: View) {
        dismiss()
        launch(RealNameActivity::class.java, context, null, *arrayOf())
    }

    fun startStepAnimation(p: PopupTaskAsk, binding: DialogAskBinding) {
        val rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            // One repeat makes the half-second spin play twice, so the step result appears after
            // about one second.
            repeatCount = 1
            interpolator = LinearInterpolator()
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    if (p.name == "sm") {
                        val userInfo = SharedLiveData.userInfo.value
                        // Only the exact value "Y" counts as verified; missing user info or
                        // userAuth falls into the failed branch, which hides the spinning icon and
                        // shows the real-name link.
                        if (userInfo?.userAuth?.isShiming == "Y") {
                            p.image.setBackgroundResource(R.mipmap.ic_task_s)
                            p.type = true
                        } else {
                            p.type = false
                            p.image.setGone()
                            binding.tvSm.setVisible()
                        }
                    }
                    if (index == list.size - 1) {
                        if (list.filter { it.type }.size == list.size) {
                            binding.tvConfirm.alpha = 1f
                            binding.tvConfirm.text = "正在跳转中..."
                            // The popup is dismissed after 500 ms, and the activity launch runs
                            // once that delayed dismissal has happened.
                            delayDismissWith(500) { navigateToCommunity(this@TaskAskPo2) }
                        } else {
                            binding.tvConfirm.alpha = 0.3f
                        }
                    } else {
                        // index is advanced before the next spin starts, so it always points at
                        // the step currently spinning, which the last-step check above relies on.
                        index++
                        list[index].image.setVisible()
                        startStepAnimation(list[index], binding)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        p.image.startAnimation(rotate)
    }

    private fun navigateToCommunity(pop: TaskAskPo2) {
        launch(AddCommunityActivity::class.java, pop.context, null, *arrayOf("communityId" to pop.communityId))
    }
}
