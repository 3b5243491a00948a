/*
 * Shows one education row: it fills an option list from the shared BasicVM's userInfoPage, shows
 * any education already saved in SharedLiveData.userInfo, and opens a styled wheel picker when the
 * row is tapped. The chosen text goes both to the row's label and to the activity-scoped view
 * model, so the hosting activity and sibling fragments read the same instance. onInit has to run
 * before any tap, because it registers both the observer that fills the list and the click
 * listener.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels

import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic4Binding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.dpToPx

class BasicFragment4:
    BaseVmVbFragment<ItemBasic4Binding>() {
    private val viewModel by activityViewModels<BasicVM>()

    private fun showEducationPicker(v: View) {
        val picker = OptionPicker(activity as AppCompatActivity)
        picker.cancelView.setText("取消")
        picker.cancelView.setTextSize(14f)
        picker.cancelView.setTextColor(Color.parseColor("#838383"))
        picker.okView.setTextColor(Color.parseColor("#2A74FE"))
        picker.okView.setText("确定")
        picker.okView.setTextSize(14f)
        picker.setBackgroundDrawable(
            DrawableCreator.Builder().setSolidColor(
                Color.parseColor("#ffffff")
            ).setCornersRadius(dpToPx(12).toFloat()).build()
        )
        // The params are cast to LinearLayout's type to reach the margins, then set back so the
        // wheel and the title pick up the new insets.
        var lp = picker.wheelLayout.layoutParams as LinearLayout.LayoutParams
        lp.setMarginStart(dpToPx(44))
        lp.setMarginEnd(dpToPx(44))
        picker.wheelLayout.setLayoutParams(lp)
        lp = picker.titleView.layoutParams as LinearLayout.LayoutParams
        lp.setMarginStart(dpToPx(20))
        lp.setMarginEnd(dpToPx(20))
        picker.titleView.setLayoutParams(lp)
        picker.wheelLayout.setCurtainEnabled(true)
        picker.wheelLayout.setCurtainColor(Color.parseColor("#F4F4F4"))
        picker.wheelLayout.setCurtainRadius(dpToPx(6).toFloat())
        picker.wheelLayout.setCurtainCorner(1)
        picker.wheelLayout.setItemSpace(dpToPx(44))
        // The picker is rebuilt on every tap from whatever educationList holds at that moment, so
        // before userInfoPage has emitted, the wheel has no options.
        picker.setData(educationList)

        picker.setOnOptionPickedListener { position, item ->
            binding.thirdText.text = item.toString()
            viewModel.birthday.value = item.toString()
        }

        picker.show()
    }

    private val educationList = ArrayList<String>()

    override fun onInit(savedInstanceState: Bundle?) {
        viewModel.userInfoPage.observe(viewLifecycleOwner) {
            // Clearing first keeps repeated emissions from stacking duplicate options.
            educationList.clear()
            it.education.forEach {
                educationList.add(it.dict_value)
            }
        }

        var enity = (SharedLiveData.userInfo.value as UserInfoEntity?)

        var education = enity?.userInfo?.education
        // Prefilling the view model here means it holds the saved choice even if the user never
        // opens the picker.
        if (education!=null){
            binding.thirdText.text = education
            viewModel.birthday.value = education
        }

        binding.itemLayout.setOnClickListener {
            showEducationPicker(it)
        }
    }



}
