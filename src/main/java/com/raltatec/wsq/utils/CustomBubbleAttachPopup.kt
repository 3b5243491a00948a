package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.f_2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.CustomBubbleAttachPopupBinding
import com.raltatec.wsq.shop.MoreIntegralActivity
import app.launch.launch

class CustomBubbleAttachPopup(context: Context) : BubbleAttachPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // Bubble colour, corner radius, arrow size and spacing are set in dp, converted to pixels
        // for the current screen.
        val binding = CustomBubbleAttachPopupBinding.bind(getPopupImplView())
        // 这里设置气泡颜色
        S(Color.parseColor("#424242"))
        R(f_2.k(getContext(), 10f) )
        P(f_2.k(getContext(), 5f))
        Q(f_2.k(getContext(), 2f))

        binding.tvMoreIntegral.setOnClickListener {
            launch<MoreIntegralActivity>(context)
            // Dismisses the popup after starting the activity, so it is not left open when the
            // user returns.
            p()
        }
        binding.tvWebPage.setOnClickListener {
            launch<WebViewActivity>(context)
            p()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_bubble_attach_popup
    }
}
