/*
 * Watches a text field and tints itemText1 in the pay dialog: full red while the field has any
 * text, and a faded red once it is emptied.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher

import com.raltatec.wsq.databinding.DialogShopPayBinding

/**
 * description: 输入内容非空时高亮文字颜色
 */
class PayAmountWatcher(private  val binding:DialogShopPayBinding) : TextWatcher{
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {
            binding.itemText1.setTextColor(Color.parseColor("#F8333C"))
        }else{
            // The leading 50 in this ARGB string is the alpha byte, giving the same red at partial
            // opacity.
            binding.itemText1.setTextColor(Color.parseColor("#50F8333C"))
        }
    }
}
