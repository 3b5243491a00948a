package com.raltatec.wsq.my.userdata.basicfragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic18Binding
import com.raltatec.wsq.utils.AddressPicker1
import com.raltatec.wsq.utils.dpToPx

/**
 * Lets the user pick a province-city-county address and stores it as one dash-joined string in the
 * activity-scoped view model.
 */
class BasicFragment18 : BaseVmVbFragment<ItemBasic18Binding>() {
    val viewModel: BasicVM by activityViewModels()

    private fun showAddressPicker(v: View) {
        val shiming = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming()
        // Once isShiming() returns "Y" the picker never opens, so the shown address cannot be
        // changed; any other value, or null user data, lets it open.
        if (shiming == "Y"){
            return
        }

        val addressPicker = AddressPicker1(activity as AppCompatActivity)

        addressPicker.cancelButton.text = "取消"
        addressPicker.cancelButton.textSize = 14f
        addressPicker.cancelButton.setTextColor(Color.parseColor("#838383"))

        addressPicker.confirmButton.setTextColor(Color.parseColor("#2A74FE"))
        addressPicker.confirmButton.text = "确定"
        addressPicker.confirmButton.textSize = 14f

        addressPicker.setPickerBackground(
            DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffffff"))
                .setCornersRadius(12.dpToPx().toFloat())
                .build()
        )

        addressPicker.provinceWheel.apply {
            // The cast assumes the wheel sits inside a LinearLayout; it throws if the picker's
            // layout changes its parent type.
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = 44.dpToPx()
            params.marginEnd = 44.dpToPx()
            layoutParams = params
        }

        addressPicker.wheelLayout.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = 20.dpToPx()
            params.marginEnd = 20.dpToPx()
            layoutParams = params
        }

        addressPicker.provinceWheel.setCurtainEnabled(true)

        addressPicker.provinceWheel.setCurtainColor(Color.parseColor("#F4F4F4"))
        addressPicker.provinceWheel.setCurtainRadius(6.dpToPx())//设置滚轮背景四角弧度
        addressPicker.cityWheel.setCurtainCorner(4)
        addressPicker.countyWheel.setCurtainCorner(5)

        addressPicker.provinceWheel.setItemSpace(44.dpToPx())
        addressPicker.setDefaultPosition(0)

        addressPicker.setOnAddressSelectedListener { province, city, county ->
            val address = "${province.name}-${city.name}-${county.name}"
            onAddressSelected(address)
        }

        addressPicker.show()

    }

    private fun onAddressSelected(address: String) {
        binding.addressText.text = address
        viewModel.signature.value = address
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val userData = SharedLiveData.instance.userInfo.value?.userInfo

        // The saved jg value fills the label and the view model only when it is non-null;
        // otherwise both keep their prior values.
        userData?.jg?.let {
            binding.addressText.text = it
            viewModel.signature.value = it
        }

        binding.addressLayout.setOnClickListener { v ->
            showAddressPicker(v)
        }
    }

}
