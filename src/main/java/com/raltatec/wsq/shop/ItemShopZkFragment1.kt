/*
 * Shows a discounted shop item in a second layout variant, using the JSON string from the "model"
 * argument. The parsed ShopContent supplies the discount label, the first thumbnail, the name, the
 * earned integral and a struck-through integral price. A one-second countdown to discountEndTime,
 * bound to the fragment's lifecycle, writes zero-padded days, hours and minutes. Tapping the
 * content opens the item details screen with the original JSON string.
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
import com.raltatec.wsq.databinding.ItemShopZk1Binding
import com.raltatec.wsq.entity.ShopContent
import app.launch.launch
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ItemShopZkFragment1 : BaseVmVbFragment<ItemShopZk1Binding>() {
    override fun onInit(savedInstanceState: Bundle?) {
        // The unparsed JSON is kept because openDetails passes it on as the "sc" extra.
        val sc = arguments?.getString("model")
        val item = Gson().fromJson(sc, ShopContent::class.java)
        // The flag is combined with the existing paint flags so only strike-through is added.
        binding.subtitleText.paintFlags = binding.subtitleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // For example, a discountRate of 75 becomes 7.5 and a rate of 90 becomes "9", since the
        // pattern allows one optional decimal.
        binding.footerText.text = DecimalFormat("#.#").format((item.discountRate / 10.0f)) + "折"
        // thumb may hold several comma-separated URLs; only the first goes into imageThree.
        Glide.with((activity as AppCompatActivity)).load(item.thumb.split(",")[0]).into(binding.imageThree)
        binding.locationText.text = item.goodsName
        binding.titleText.text = item.earnedIntegral
        binding.subtitleText.text = item.shopsIntegral + "积分"
        val simple = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        // The pattern is interpreted in the device's default time zone, and text not in this
        // format makes parse throw.
        val parse = simple.parse(item.discountEndTime)
        parse?.let { parseDate ->
            // Count down the remaining seconds until the discount ends, shown as days / hours / minutes
            val time = (parseDate.time - System.currentTimeMillis()) / 1000
            Interval(0, 1, TimeUnit.SECONDS, time).life(this).subscribe { num ->
                val day = num / (60 * 60 * 24)
                // For 3700 seconds: day = 0, hour = 3700 / 3600 = 1, minute = (3700 % 3600 = 100)
                // / 60 = 1.
                val hour = num % (60 * 60 * 24) / (60 * 60)
                val minute = num % (60 * 60) / 60
                // These view ids are reused for days, hours and minutes; values under 10 are
                // padded to two digits, for example "05".
                binding.salesText.text =  if (day < 10L) "0$day" else "$day"
                binding.shopText.text =   if (hour < 10L) "0$hour" else "$hour"
                binding.ratingText.text = if(minute < 10L) "0$minute" else "$minute"
            }.start()
        }
        binding.contentLayout.setOnClickListener { openDetails(sc,it) }
    }

    private fun openDetails(sc:String?,view: View){
        launch(ShopItemDetailsActivity::class.java,this, null, "sc" to sc)
    }
}
