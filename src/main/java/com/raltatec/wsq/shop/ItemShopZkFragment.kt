/*
 * Renders one discounted shop item from a JSON string passed in the fragment arguments under
 * "model". The string is parsed into ShopContent and fills the discount label, thumbnail, name,
 * integral values and a struck-through original price. A per-second countdown to discountEndTime
 * writes days, hours and minutes into three text views, and life(this) ties it to the fragment's
 * lifecycle. Tapping the content opens ShopItemDetailsActivity and forwards the same raw JSON.
 */
package com.raltatec.wsq.shop

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.drake.interval.Interval
import com.google.gson.Gson
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemShopZkBinding
import com.raltatec.wsq.entity.ShopContent
import app.launch.launch
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ItemShopZkFragment : BaseVmVbFragment<ItemShopZkBinding>() {
    override fun onInit(savedInstanceState: Bundle?) {
        // The raw string is kept alongside the parsed item so openDetails can forward it
        // unchanged.
        val sc = arguments?.getString("model")
        val item = Gson().fromJson(sc, ShopContent::class.java)
        // OR-ing the flag adds strike-through while keeping any paint flags already set on the
        // view.
        binding.subtitleText.paintFlags = binding.subtitleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The rate is divided by ten and formatted with at most one decimal, so 85 becomes "8.5"
        // and 80 becomes "8", because "#.#" drops a trailing zero.
        binding.remarkText.text = DecimalFormat("#.#").format((item.discountRate / 10.0f)) + "折"
        // Only the first URL of the comma-separated thumb list is loaded.
        Glide.with((activity as AppCompatActivity))
            .load(item.thumb.split(",")[0])
            .into(binding.imageRight)
        binding.ratingText.text = item.goodsName
        binding.nameText.text = item.earnedIntegral
        binding.subtitleText.text = item.shopsIntegral + "积分"
        val simple = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        // The text must match "yyyy-MM-dd HH:mm:ss"; parse throws ParseException on text it cannot
        // read.
        val parse = simple.parse(item.discountEndTime)
        parse?.let { parseDate ->
            // Count down the remaining seconds until the discount ends, shown as days / hours / minutes
            val time = (parseDate.time - System.currentTimeMillis()) / 1000
            Interval(0, 1, TimeUnit.SECONDS, time).life(this).subscribe { num ->
                val day = num / (60 * 60 * 24)
                // Worked example for 90061 seconds: day = 90061 / 86400 = 1, hour = (90061 % 86400
                // = 3661) / 3600 = 1, minute = (90061 % 3600 = 61) / 60 = 1.
                val hour = num % (60 * 60 * 24) / (60 * 60)
                val minute = num % (60 * 60) / 60
                // Single digits get a leading zero; larger values are shown as they are, for
                // example 123 days prints "123". Seconds are never displayed.
                binding.stockText.text =  if (day < 10L) "0$day" else "$day"
                binding.tagText.text =   if (hour < 10L) "0$hour" else "$hour"
                binding.shippingText.text = if(minute < 10L) "0$minute" else "$minute"
            }.start()
        }
        binding.contentLayout.setOnClickListener { openDetails(sc,it) }
    }
    private fun openDetails(sc:String?,view: View){
        launch(ShopItemDetailsActivity::class.java,this, null, "sc" to sc)
    }
}
