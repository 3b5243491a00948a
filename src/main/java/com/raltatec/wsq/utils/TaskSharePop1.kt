/*
 * Second step of sharing: shows the share text, copies it to the clipboard as soon as the popup is
 * created, and offers to open the chosen app so the user can paste it there. type selects the
 * icon, the tip text, the button colour and the target package. The open button launches that
 * package if it is installed and shows a toast otherwise.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.DialogShare2Binding

/**
 * 分享目标 App 提示弹窗：复制分享文案并打开目标应用。
 */
class TaskSharePop1(context: Context, val type: String, private val shareText: String) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_share2

    override fun onCreate() {
        super.onCreate()
        val binding = DialogShare2Binding.bind(popupImplView)
        binding.tvContent.text = shareText
        // Copying happens on creation, not on the open click, and the cast requires the popup to
        // be built with an AppCompatActivity context.
        AppUtils.copyText(context as AppCompatActivity, shareText)

        // Any type other than wx, wb or qq keeps this default package along with the layout's own
        // icon, tip and button background.
        var packageName = "com.tencent.mm"
        when (type) {
            "wx" -> {
                binding.imgIcon.setBackgroundResource(R.mipmap.ic_shares_wx)
                binding.tvTip.text = "去微信粘贴给好友"
                packageName = "com.tencent.mm"
                // The button background is a solid colour with 22 dp corners, converted to pixels
                // for the current device.
                binding.tvOpen.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#00DD51"))
                    .setCornersRadius(DensityUtils.dp2px(context, 22f).toFloat())
                    .build()
            }
            "wb" -> {
                binding.imgIcon.setBackgroundResource(R.mipmap.ic_shares_wb)
                binding.tvTip.text = "去微博粘贴给好友"
                packageName = "com.sina.weibo"
                binding.tvOpen.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#FDAF18"))
                    .setCornersRadius(DensityUtils.dp2px(context, 22f).toFloat())
                    .build()
            }
            "qq" -> {
                binding.imgIcon.setBackgroundResource(R.mipmap.ic_shares_qq)
                binding.tvTip.text = "去QQ粘贴给好友"
                packageName = "com.tencent.mobileqq"
                binding.tvOpen.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#FDAF18"))
                    .setCornersRadius(DensityUtils.dp2px(context, 22f).toFloat())
                    .build()
            }
        }

        // A val copy fixes the package that the when block settled on, for use by the click
        // lambda.
        val target = packageName
        binding.tvOpen.setOnClickListener { onOpenAppClick(target, it) }
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.viewBg.setOnClickListener(::onDismissClick)
    }

    private fun onOpenAppClick(packageName: String, v: View) {
        openPlatformApp(packageName)
    }

    private fun onCancelClick(v: View) = dismiss()

    private fun onDismissClick(v: View) = dismiss()

    fun openPlatformApp(packageName: String) {
        if (AppUtils.isAppInstalled(context, packageName)) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
        } else {
            ToastUtils.show("未安装应用")
        }
    }
}
