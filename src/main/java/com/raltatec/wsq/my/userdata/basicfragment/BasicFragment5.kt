/*
 * Shows the marriage-status row in the same way as its sibling rows. Options come from the
 * marriage list of the shared BasicVM's userInfoPage. The previously saved status from
 * SharedLiveData.userInfo is shown at start, and tapping the row opens an OptionPicker. A pick
 * writes the item's text to both the row label and the activity-scoped view model. The option list
 * is the only state that the observer and the picker share.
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
import com.raltatec.wsq.databinding.ItemBasic5Binding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.dpToPx

class BasicFragment5:
    BaseVmVbFragment<ItemBasic5Binding>() {
    private val viewModel by activityViewModels<BasicVM>()

    private fun showMarriagePicker(v: View) {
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
        // The wheel is inset 44dp on each side and the title 20dp; the params only take effect
        // once they are passed back through setLayoutParams.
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
        picker.setData(marriageList)

        // position is ignored; only the item's string form is kept, which is the dict_value the
        // observer added.
        picker.setOnOptionPickedListener { position, item ->
            binding.thirdText.text = item.toString()
            viewModel.education.value = item.toString()
        }

        picker.show()
    }

    private val marriageList = ArrayList<String>()

    override fun onInit(savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed; each
        // emission replaces the list contents rather than appending to them.
        viewModel.userInfoPage.observe(viewLifecycleOwner) {
            marriageList.clear()
            it.marriage.forEach {
                marriageList.add(it.dict_value)
            }
        }
        // A null shared value or a missing userInfo leaves both the label and the view model
        // untouched.
        var enity = (SharedLiveData.userInfo.value as UserInfoEntity?)

        var marriage = enity?.userInfo?.marriage
        if (marriage!=null){
            binding.thirdText.text = marriage
            viewModel.education.value = marriage
        }
        binding.itemLayout.setOnClickListener {
            showMarriagePicker(it)
        }

    }

}
