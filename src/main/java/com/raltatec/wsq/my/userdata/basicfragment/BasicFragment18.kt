/*
 * Shows the user's stored jg value as an address and lets the user replace it with a province,
 * city and county chosen from a wheel picker. onInit copies jg from the shared user info into
 * addressText and into the activity-scoped BasicVM's signature. It then makes a tap on
 * addressLayout call showAddressPicker. That method builds and styles a new picker on every tap.
 * When a choice is confirmed, it passes the joined names to onAddressSelected, which writes the
 * same two places so the text and signature match.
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
import com.raltatec.wsq.databinding.ItemBasic18Binding
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.raltatec.wsq.utils.dpToPx

class BasicFragment18 : BaseVmVbFragment<ItemBasic18Binding>() {
    val viewModel: BasicVM by activityViewModels()

    private fun showAddressPicker(v: View) {
        val shiming = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
        // Once isShiming returns "Y" the picker never opens, so the shown address cannot be
        // changed; any other value, or null user data, lets it open.
        if (shiming == "Y"){
            return
        }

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
            // The cast requires the wheel's parent to be a LinearLayout, and assigning
            // layoutParams back is what applies the changed margins.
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

        addressPicker.firstWheelView.setCurtainEnabled(true)

        addressPicker.firstWheelView.setCurtainColor(Color.parseColor("#F4F4F4"))
        addressPicker.firstWheelView.setCurtainRadius(6.dpToPx().toFloat())//设置滚轮背景四角弧度
        addressPicker.secondWheelView.setCurtainCorner(4)
        addressPicker.thirdWheelView.setCurtainCorner(5)

        addressPicker.firstWheelView.setItemSpace(44.dpToPx())
        addressPicker.setAddressMode(0)

        // The three names are joined with hyphens, so a pick of A, B and C yields "A-B-C", which
        // replaces both the shown text and signature.
        addressPicker.setOnAddressPickedListener { province, city, county ->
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

        userData?.jg?.let {
            binding.addressText.text = it
            viewModel.signature.value = it
        }

        binding.addressLayout.setOnClickListener { v ->
            showAddressPicker(v)
        }
    }

}
