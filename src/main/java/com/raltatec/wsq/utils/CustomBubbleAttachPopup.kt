/*
 * A bubble popup attached to an anchor view, drawn dark with a small rounded arrow. It offers two
 * text links, and each one starts an activity through launch and then closes the popup.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.CustomBubbleAttachPopupBinding
import com.raltatec.wsq.shop.MoreIntegralActivity
import app.launch.launch

class CustomBubbleAttachPopup(context: Context) : BubbleAttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // Bubble colour, then the arrow's width, height and corner radius in dp, converted to pixels
        // for the current screen.
        val binding = CustomBubbleAttachPopupBinding.bind(getPopupImplView())
        // 这里设置气泡颜色
        setBubbleBgColor(Color.parseColor("#424242"))
        setArrowWidth(XPopupUtils.dp2px(getContext(), 10f) )
        setArrowHeight(XPopupUtils.dp2px(getContext(), 5f))
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2f))

        binding.tvMoreIntegral.setOnClickListener {
            // Starts the activity with no extras, then dismisses the popup so it does not stay
            // over the new screen.
            launch<MoreIntegralActivity>(context)
            dismiss()
        }
        binding.tvWebPage.setOnClickListener {
            // Opens WebViewActivity without the "hd" extra that the agreement links pass.
            launch<WebViewActivity>(context)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_bubble_attach_popup
    }
}
