/*
 * Shows year, month and day wheels for the user's birth date and keeps BasicVM's nickname set to
 * that date as text. onInit bounds the wheels from 1 January 1900 to today and starts them at the
 * stored birth date, or at today when there is none. It writes that start date to nickname at
 * once. Each later wheel change calls onBirthSelected, which overwrites nickname with the part of
 * the picker's time string before its first space.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.contrarywind.view.WheelView
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic2Binding
import com.lxj.xpopupext.view.WheelTime
import java.util.Calendar

class BasicFragment2 : BaseVmVbFragment<ItemBasic2Binding>() {
    val viewModel: BasicVM by activityViewModels()

    private fun onBirthSelected(wheelTime: WheelTime) {
        viewModel.nickname.value = wheelTime.time.split(" ")[0]
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val userData = SharedLiveData.instance.userInfo.value?.userInfo
        val shiming = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
        // The view is shown only when isShiming returns "Y"; null user data hides it.
        binding.divider.visibility = if (shiming == "Y"){
            View.VISIBLE
        }else{
            View.GONE
        }

        // Only the year, month and day wheels are shown
        val timePickerBuilder = WheelTime(
            binding.listLayout,
            booleanArrayOf(true, true, true, false, false, false),
            17,
            16
        )
        timePickerBuilder.setSelectChangeCallback { onBirthSelected(timePickerBuilder) }

        var calendar: Calendar = Calendar.getInstance()
        val calendar2: Calendar = Calendar.getInstance()
        // Indexed set calls set(year, month, date) with zero-based months, so this is 1 January
        // 1900, the earliest selectable day.
        calendar2[1900, 0] = 1
        val calendar3 = Calendar.getInstance()
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the upper bound is today's date.
        calendar3[calendar.get(1), calendar.get(2)] = calendar.get(5)
        timePickerBuilder.setRangDate(calendar2, calendar3)

        userData?.birth?.let {

            val birthDate = it

            val dateSplit = birthDate.split("-")

            calendar = Calendar.getInstance()
            // Birth must split on "-" into at least three numeric parts or this throws;
            // "1990-05-20" becomes set(1990, 4, 20).
            calendar[dateSplit[0].toInt(), dateSplit[1].toInt() - 1] =
                dateSplit[2].toInt()
        }

        timePickerBuilder.setPicker(
            calendar[1],
            calendar[2],
            calendar[5]
        )
        // The month is turned back to one-based without zero padding, so that example writes
        // "1990-5-20".
        viewModel.nickname.value =
            "${calendar[1]}-${calendar[2] + 1}-${calendar[5]}"

        timePickerBuilder.setLabels("年", "月", "日", "时", "分", "秒")
        timePickerBuilder.setItemsVisible(7)
        timePickerBuilder.setAlphaGradient(true)
        timePickerBuilder.setCyclic(true)
        timePickerBuilder.setDividerColor(-2763307)
        timePickerBuilder.setDividerType(WheelView.DividerType.FILL)
        timePickerBuilder.setLineSpacingMultiplier(2.8f)
        timePickerBuilder.setTextColorOut(-5723992)
        timePickerBuilder.setTextColorCenter(-14013910)
        timePickerBuilder.isCenterLabel(false)

    }

}
