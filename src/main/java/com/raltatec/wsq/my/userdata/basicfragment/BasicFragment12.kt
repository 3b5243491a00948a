/*
 * Lets the user choose a position type from a wheel dialog and stores the choice in the
 * activity-scoped BasicVM's hometown value. The option list is rebuilt from the positionType
 * entries of userInfoPage on each emission. The label and hometown are filled in from
 * SharedLiveData.userInfo when a saved value exists. Tapping leftLayout builds and styles a new
 * OptionPicker, and a confirmed pick updates both the label and hometown.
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
import com.raltatec.wsq.databinding.ItemBasic12Binding
import com.raltatec.wsq.utils.dpToPx

class BasicFragment12 : BaseVmVbFragment<ItemBasic12Binding>() {
    /**
     * Activity-scoped, so the hometown written here is visible to the other fragments of the same
     * activity.
     */
    private val viewModel:BasicVM by activityViewModels()
    private val options = mutableListOf<String>()
    override fun onInit(savedInstanceState: Bundle?) {

        // Options are replaced on every emission. Opening the picker before the first emission
        // shows no options.
        viewModel.userInfoPage.observe(viewLifecycleOwner){
            options.clear()
            it.positionType.forEach {
                options.add(it.dict_value)
            }
        }
        val value=SharedLiveData.userInfo.value?.userInfo?.positionType
        // Only null is skipped, so an empty saved string is still shown and copied into hometown.
        if(value!= null){
            binding.value.text=value
            viewModel.hometown.value=value
        }
        binding.leftLayout.setOnClickListener {
            // A fresh picker is built on each tap, and the cast throws if the fragment has no
            // AppCompatActivity host.
            val picker = OptionPicker(activity as AppCompatActivity)
            picker.cancelView.text = "取消"
            picker.cancelView.textSize = 14f
            picker.cancelView.setTextColor(Color.parseColor("#838383"))
            picker.okView.setTextColor(Color.parseColor("#2A74FE"))
            picker.okView.text = "确定"
            picker.okView.textSize = 14f
            picker.setBackgroundDrawable(
                DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(12.dpToPx().toFloat())
                    .build()
            )
            // The params are cast to LinearLayout.LayoutParams and reassigned so the 44dp side
            // margins apply to the wheel.
            picker.wheelLayout.let {
                (it.layoutParams as LinearLayout.LayoutParams).apply {
                    marginStart = 44.dpToPx()
                    marginEnd = 44.dpToPx()
                }.let { lp ->
                    it.layoutParams=lp
                }
            }
            picker.titleView.let {
                (it.layoutParams as LinearLayout.LayoutParams).apply {
                    marginStart = 20.dpToPx()
                    marginEnd = 20.dpToPx()
                }.let { lp ->
                    it.layoutParams=lp
                }
            }
            // Rounded #F4F4F4 curtain behind the selected row, with rows spaced 44dp apart.
            picker.wheelLayout.apply {
                setCurtainEnabled(true)
                setCurtainColor(Color.parseColor("#F4F4F4"))
                setCurtainRadius(6.dpToPx())
                setCurtainCorner(1)
                setItemSpace(44.dpToPx())
            }
            picker.setData(options)
            // index is unused here, so every option, including the last, only sets the label and
            // hometown.
            picker.setOnOptionPickedListener { index, item ->
                binding.value.text = item.toString()
                viewModel.hometown.value=item.toString()
            }
            picker.show()
        }
    }
}
