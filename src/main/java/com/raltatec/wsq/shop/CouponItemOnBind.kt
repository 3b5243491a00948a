/*
 * Binds one coupon row: it reads the holder's ListMyCouponEntity, fills the discount, name, expiry
 * and code labels, and paints the selection box from the model's checked flag. It keeps no state
 * of its own, so a new selection only shows after the flag is changed and the row is bound again,
 * which CouponCheckedHandler does through notifyItemChanged.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import com.drake.spannable.addSpan
import android.text.style.AbsoluteSizeSpan

import com.drake.brv.BindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.databinding.ItemZkjBinding
import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible

import java.text.DecimalFormat

import com.drake.spannable.addSpan

object CouponItemOnBind : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val binding = ItemZkjBinding.bind(holder.itemView)  // 使用ViewBinding
        val model = holder.getModel<ListMyCouponEntity>()     // 获取Item实例


        // The use button is hidden and the selection box shown on every bind, so a recycled row
        // never keeps another state's visibility.
        binding.tvUse.setInvisible()
        binding.llXz.setVisible()
        // Types 1, 2 and 3 show fixed rates, and any other type derives the rate from couponRate;
        // every branch appends 折 at 16dp.
        binding.labelSix.text = when (model.couponType) {
            "1" -> {
                "9.5".addSpan("折", AbsoluteSizeSpan(16, true))
            }
            "2" -> {
                "8.8".addSpan("折", AbsoluteSizeSpan(16, true))
            }
            "3" -> {
                "8".addSpan("折", AbsoluteSizeSpan(16, true))
            }
            else -> {
                // couponRate is divided by ten and printed with at most one decimal, so 75 shows
                // 7.5 and 80 shows 8.
                val couponRate  =DecimalFormat("#.#").format((model.couponRate / 10.0f))
                couponRate.addSpan("折", AbsoluteSizeSpan(16, true))
            }
        }


        binding.labelFour.text =model.couponName
        binding.labelThree.text ="有效期：${ AppUtils.getDateStr(model.endTs,"yyyy年MM月dd日")}"
        binding.labelFive.text ="优惠券码：${model.code}"

        // Both branches set a background, so a recycled view is always reset: checked rows get a
        // solid red rounded box, unchecked rows a white box with a 1dp grey stroke.
        if (model.checked){
            binding.llXz.background=DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F8333C"))
                .setCornersRadius(dpToPx(8) )
                .build()
        }else{
            binding.llXz.background=DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffffff"))
                .setStrokeColor(Color.parseColor("#cccccc"))
                .setStrokeWidth(dpToPx(1) )
                .setCornersRadius(dpToPx(8) )
                .build()
        }


    }
}
