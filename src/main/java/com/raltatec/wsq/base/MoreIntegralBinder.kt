/*
 * Binds one more-integral row by setting the image, the title with its points text coloured, the
 * content and the button text, and then styling the button. Only the row titled 完善信息 depends on
 * the shared user info. When its auth status is N it gets the filled gradient button; otherwise it
 * gets an outlined white button whose text is replaced with 已奖励. Every other row gets the gradient
 * style.
 */
package com.raltatec.wsq.base

import android.graphics.Color
import com.drake.spannable.addSpan

import com.drake.brv.BindingAdapter
import com.drake.spannable.span.ColorSpan
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.databinding.ItemMoreIntegralBinding
import com.raltatec.wsq.entity.MoreIntegralModel
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.dpToPxInt

import com.drake.spannable.addSpan

object MoreIntegralBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<MoreIntegralModel>()
        val itemItemDailyTaskBinding =
            holder.getBinding<ItemMoreIntegralBinding>()
        itemItemDailyTaskBinding.ivImg.setBackgroundResource(model.img)
        // Appends model.jf to the title in the accent colour, so only the points part stands out.
        itemItemDailyTaskBinding.tvTitle.text = model.title.addSpan(model.jf,
            arrayOf(ColorSpan(Color.parseColor("#768EFF")))
        )
        itemItemDailyTaskBinding.tvContent.text = model.content
        // Set on every bind, so a recycled row that showed 已奖励 gets its model text back unless the
        // rewarded branch runs again.
        itemItemDailyTaskBinding.tvBtn.text = model.tv
        if (model.title == "完善信息") {
            // A null user info or userAuth also fails this check, so that row then shows the
            // outlined, rewarded style.
            if (SharedLiveData.userInfo.value?.userAuth?.isUserinfoStatus == "N") {
                itemItemDailyTaskBinding.tvBtn.background =
                    DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(Color.parseColor("#768EFF"), Color.parseColor("#5B78FF"))
                        .setCornersRadius(dpToPx(24))//px
                        .build()
                itemItemDailyTaskBinding.tvBtn.setTextColor(Color.parseColor("#ffffff"))
            } else {
                // Outlined style uses a white fill, a 1 dp accent border and the same 24 dp
                // corners as the gradient button.
                itemItemDailyTaskBinding.tvBtn.background =
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor("#ffffff"))
                        .setStrokeColor(Color.parseColor("#768EFF"))
                        .setStrokeWidth(dpToPxInt(1))
                        .setCornersRadius(dpToPx(24))//px
                        .build()
                itemItemDailyTaskBinding.tvBtn.setTextColor(Color.parseColor("#768EFF"))
                itemItemDailyTaskBinding.tvBtn.text = "已奖励"
            }
        } else {
            // Text colour is reset here, because a recycled view may keep the earlier colour.
            itemItemDailyTaskBinding.tvBtn.background =
                DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#768EFF"), Color.parseColor("#5B78FF"))
                    .setCornersRadius(dpToPx(24))//px
                    .build()
            itemItemDailyTaskBinding.tvBtn.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}
