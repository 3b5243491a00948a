/*
 * Shows a full-screen dialog whose title and body are the constructor strings, filled into the
 * dialog_qx layout when the popup is created.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.DialogQxBinding

class QXPopup(
    context: Context,
    val title: String,
    val content: String
) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_qx

    override fun onCreate() {
        super.onCreate()
        val binding = DialogQxBinding.bind(popupImplView)
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }
}
