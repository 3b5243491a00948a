/*
 * Shows and edits the household yearly income on one page of the basic user-data form. On init it
 * seeds the text field and the shared BasicVM from the cached user info in SharedLiveData. Tapping
 * the row builds a restyled OptionPicker over the fixed income brackets. The picked label is
 * written both to the text field and to BasicVM.householdIncome, so other fragments of the same
 * activity can read it.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic9Binding
import com.raltatec.wsq.utils.dpToPx

class BasicFragment9 : BaseVmVbFragment<ItemBasic9Binding>() {
    val basicVM by activityViewModels<BasicVM>() // 共享Activity级ViewModel
    /**
     * These labels are the picker's only choices, and the picked item's toString() is what gets
     * stored, so the saved value is always one of these strings.
     */
    val householdIncomeOptions =
        arrayListOf("0-1万", "1-2万", "2-5万", "6-10万", "11-15万", "16-20万",
            "21-30万", "31-50万", "51-100万", "101-150万", "151-200万", "200万以上"
        )
    override fun onInit(savedInstanceState: Bundle?) {

        (SharedLiveData.instance.userInfo.value)?.userInfo?.householdYearIncome?.let {
            binding.thirdText.setText(it)
            basicVM.householdIncome.value = it
        }


        binding.itemLayout.setOnClickListener {
            // This cast requires the host activity to be an AppCompatActivity; any other host, or
            // a detached fragment, throws here.
            val picker = OptionPicker(activity as AppCompatActivity)
            picker.cancelView.apply {
                text = "取消" // 设置取消按钮文本
                textSize = 14f // 设置取消按钮文本大小14sp
                setTextColor(Color.parseColor("#838383")) // 设置取消按钮文本颜色

            }
            picker.okView.apply {
                setTextColor(Color.parseColor("#2A74FE")) // 设置确定按钮文本颜色
                text = "确定" // 设置确定按钮文本
                textSize = 14f // 设置确定按钮文本大小14sp
            }


            picker.setBackgroundDrawable(DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffffff"))
                .setCornersRadius(12.dpToPx()).build()
            )
            // The wheel and title views are assumed to sit in a LinearLayout parent, because the
            // layoutParams casts below fail otherwise.
            val linearLayout = picker.wheelLayout
            //改变它的左右边距
            val params = linearLayout.layoutParams as LinearLayout.LayoutParams
            params.marginStart = 44.dpToPx() // 设置左边距
            params.marginEnd = 44.dpToPx() // 设置右边距
            // The params are assigned back so the view picks up the changed margins on its next
            // layout.
            linearLayout.layoutParams = params

            val wheelPickerView = picker.titleView
            val params2 = wheelPickerView.layoutParams as LinearLayout.LayoutParams
            params2.marginStart = 20.dpToPx() // 设置左边距
            params2.marginEnd = 20.dpToPx() // 设置右边距
            wheelPickerView.layoutParams = params2
            picker.wheelLayout.apply {
                setCurtainEnabled(true) // 设置启用 Curtain 效果
                setCurtainColor(Color.parseColor("#F4F4F4")) // 设置 Curtain 背景颜色

                setCurtainRadius(6.dpToPx()) // 设置 Curtain 圆角半径

                setCurtainCorner(1)     // 设置 Curtain 圆角类型

                setItemSpace(44.dpToPx()) // 设置条目上下间距
            }

            // A new picker is built on every tap, so its data and styling must be set before
            // show().
            picker.setData(householdIncomeOptions)
            // Updating the text and the ViewModel together keeps what the user sees in step with
            // what the form holds.
            picker.setOnOptionPickedListener { _, data ->
                binding.thirdText.setText(data.toString())
                basicVM.householdIncome.value = data.toString()

            }


            picker.show()


        }


    }

}
