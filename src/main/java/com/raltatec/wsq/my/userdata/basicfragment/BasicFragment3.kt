/*
 * Shows the user's stored currentLocation and lets the user replace it with a province, city and
 * county chosen from a wheel picker. onInit copies currentLocation from the shared user info into
 * thirdText and into the activity-scoped BasicVM's gender value. It then makes a tap on itemLayout
 * call showAddressPicker. That method builds and styles a new picker on every tap, opening it
 * without any condition. It passes a confirmed choice to onAddressSelected, which writes the same
 * two places.
 */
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
import com.raltatec.wsq.databinding.ItemBasic3Binding
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.raltatec.wsq.utils.dpToPx

class BasicFragment3 : BaseVmVbFragment<ItemBasic3Binding>() {
    val viewModel: BasicVM by activityViewModels()


    private fun showAddressPicker(v: View) {
        // The cast needs the fragment to be attached to an AppCompatActivity; a null activity or
        // another activity type throws here.
        val addressPicker = AddressPicker(activity as AppCompatActivity)

        addressPicker.cancelView.text = "取消"
        addressPicker.cancelView.textSize = 14f
        addressPicker.cancelView.setTextColor(Color.parseColor("#838383"))

        addressPicker.okView.setTextColor(Color.parseColor("#2A74FE"))
        addressPicker.okView.text = "确定"
        addressPicker.okView.textSize = 14f

        addressPicker.setBackgroundDrawable(
            DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffffff"))
                .setCornersRadius(12.dpToPx().toFloat())
                .build()
        )

        addressPicker.firstWheelView.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = 44.dpToPx()
            params.marginEnd = 44.dpToPx()
            layoutParams = params
        }

        addressPicker.wheelLayout.apply {
            // The cast requires wheelLayout's parent to be a LinearLayout, and reassigning
            // layoutParams applies the 20 dp side margins.
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = 20.dpToPx()
            params.marginEnd = 20.dpToPx()
            layoutParams = params
        }

        addressPicker.firstWheelView.setCurtainEnabled(true)

        addressPicker.firstWheelView.setCurtainColor(Color.parseColor("#F4F4F4"))
        addressPicker.firstWheelView.setCurtainRadius(6.dpToPx().toFloat())//设置滚轮背景四角弧度
        addressPicker.secondWheelView.setCurtainCorner(4)
        addressPicker.thirdWheelView.setCurtainCorner(5)

        addressPicker.firstWheelView.setItemSpace(44.dpToPx())
        // Mode 0 shows the province, city and county wheels.
        addressPicker.setAddressMode(0)

        // Names are joined with hyphens, so A, B and C give "A-B-C", and the same string goes to
        // both thirdText and gender.
        addressPicker.setOnAddressPickedListener { province, city, county ->
            val address = "${province.name}-${city.name}-${county.name}"
            onAddressSelected(address)
        }

        addressPicker.show()

    }

    private fun onAddressSelected(address: String) {
        binding.thirdText.text = address
        viewModel.gender.value = address
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val userData = SharedLiveData.instance.userInfo.value?.userInfo

        // With no user data or a null currentLocation, thirdText is left as it is and gender is
        // not set.
        userData?.currentLocation?.let {
            binding.thirdText.text = it
            viewModel.gender.value = it
        }

        binding.itemLayout.setOnClickListener { v ->
            showAddressPicker(v)
        }
    }

}
