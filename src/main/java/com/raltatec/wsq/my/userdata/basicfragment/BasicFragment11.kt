/*
 * Lets the user pick an occupation category from a wheel dialog and, when the last option is
 * picked, type free text, and mirrors both into the activity-scoped BasicVM. The option list comes
 * from userInfoPage, and the initial values come from SharedLiveData.userInfo. The chosen category
 * goes to viewModel.height and the free text to viewModel.weight. Picking any option other than
 * the last hides the text field and empties both the field and weight.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic11Binding
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

class BasicFragment11 : BaseVmVbFragment<ItemBasic11Binding>() {
    /**
     * Scoped to the host activity, so sibling fragments read and write the same height and weight
     * values.
     */
    private val viewModel:BasicVM by activityViewModels()
    private val options = mutableListOf<String>()
    override fun onInit(savedInstanceState: Bundle?) {

        // Options are replaced on every emission. A picker opened before the first emission shows
        // an empty list.
        viewModel.userInfoPage.observe(viewLifecycleOwner){
            options.clear()
            it.occupationCategory.forEach {
                options.add(it.dict_value)
            }
        }
        val value=SharedLiveData.userInfo.value?.userInfo?.occupationCategory
        val weightValue=SharedLiveData.userInfo.value?.userInfo?.occupationCategoryOther
        if(value != null){
            binding.valueText.text=value
            viewModel.height.value=value
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank saved text
        // leaves rightLayout in its layout state and weight unchanged.
        if(!TextUtils.isEmpty(weightValue)){
            binding.inputField.setText(weightValue)
            binding.rightLayout.setVisible()
            // Assigned directly because the TextWatcher is attached only at the end of onInit, so
            // the setText above does not reach the view model.
            viewModel.weight.value=weightValue
        }
        binding.leftLayout.setOnClickListener {
            // Hides the soft keyboard so it does not stay open over the dialog shown below.
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // A new picker is built on every tap, and the cast throws if the fragment is detached
            // or its host is not an AppCompatActivity.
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
            // The params are cast to LinearLayout.LayoutParams and assigned back so the new 44dp
            // side margins take effect.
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
            // Draws a rounded #F4F4F4 band behind the selected row and spaces the rows 44dp apart.
            picker.wheelLayout.apply {
                setCurtainEnabled(true)
                setCurtainColor(Color.parseColor("#F4F4F4"))
                setCurtainRadius(6.dpToPx())
                setCurtainCorner(1)
                setItemSpace(44.dpToPx())
            }
            picker.setData(options)
            picker.setOnOptionPickedListener { index, item ->
                binding.valueText.text = item.toString()
                viewModel.height.value=item.toString()
                // The last option opens the free-text field; any other clears it
                if( index == options.lastIndex){
                    binding.run {
                        rightLayout.setVisible()
                    }
                }else{
                    binding.run {
                        rightLayout.setGone()
                        // Clearing the field also fires the TextWatcher, which writes "" to weight
                        // before the explicit assignment on the next line.
                        inputField.setText("")
                        viewModel.weight.value=""
                    }
                }
            }
            picker.show()
        }
        binding.inputField.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Copies the whole current text rather than the changed range, so weight matches
                // the field after every edit.
                viewModel.weight.value=s.toString()
            }
        })
    }
}
