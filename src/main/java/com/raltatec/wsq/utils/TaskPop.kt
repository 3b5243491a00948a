/*
 * Full-screen popup with a tick-box style option. Tapping the content row flips checked and swaps
 * the icon between task_s and task_n. Tapping the subtitle stores checked under "isTaskShow"
 * through PrefsHelper, and the second image closes the popup with smartDismiss.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.PopoTaskBinding

class TaskPop(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popo_task

    private var checked = false

    override fun onCreate() {
        super.onCreate()
        val binding = PopoTaskBinding.bind(popupImplView)
        binding.secondImage.setOnClickListener(::onCloseClick)
        binding.contentLayout.setOnClickListener { onToggleClick(binding, it) }
        binding.subtitleText.setOnClickListener(::onSaveClick)
    }

    private fun onCloseClick(v: View) = smartDismiss()

    private fun onToggleClick(binding: PopoTaskBinding, v: View) {
        if (!checked) {
            checked = true
            binding.firstImage.setBackgroundResource(R.mipmap.task_s)
        } else {
            checked = false
            binding.firstImage.setBackgroundResource(R.mipmap.task_n)
        }
    }

    private fun onSaveClick(v: View) {
        // Saving does not close the popup, and each tap writes the current checked value again.
        PrefsHelper.putBoolean2("isTaskShow", checked)
    }
}
