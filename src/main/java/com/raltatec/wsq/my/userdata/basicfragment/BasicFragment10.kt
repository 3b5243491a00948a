/*
 * Edits an industry choice plus an optional free-text industry, storing the picked label in
 * BasicVM annualIncome and the typed text in maritalStatus. The picker options come from the
 * industry dictionary in userInfoPage, skipping the 生物工程 entry. On init, the saved industry and
 * industryOther from SharedLiveData prefill both values. Picking the last option reveals the text
 * field; any other pick hides it and clears it.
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
import com.raltatec.wsq.databinding.ItemBasic10Binding
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible

class BasicFragment10 : BaseVmVbFragment<ItemBasic10Binding>() {
    private val viewModel: BasicVM by activityViewModels()
    /**
     * This list is filled only by the userInfoPage observer. If the picker opens before the first
     * emission, it shows an empty list.
     */
    private val industryOptions: MutableList<String> = mutableListOf()


    override fun onInit(savedInstanceState: Bundle?) {
        viewModel.userInfoPage.observe(viewLifecycleOwner) { pdEntity->
            industryOptions.clear()
            pdEntity.industry.forEach {
                if(it.dict_value!= "生物工程"){
                    industryOptions.add(it.dict_value)
                }
            }
        }
        val userInfo = SharedLiveData.userInfo.value?.userInfo
        val industry = userInfo?.industry
        val industryOther = userInfo?.industryOther
        if (industry != null) {
            // A stored 生物工程 is shown and stored as 生物, matching its exclusion from the options;
            // any other value passes through unchanged.
            binding.valueText.text = if (industry == "生物工程") "生物" else industry
            viewModel.annualIncome.value = if (industry == "生物工程") "生物" else industry
        }

        // TextUtils.isEmpty treats null and "" alike, so the custom field is revealed only for a
        // non-empty saved value.
        if (!TextUtils.isEmpty(industryOther)) {
            binding.inputField.setText(industryOther)
            binding.rightLayout.setVisible()
            viewModel.maritalStatus.value = industryOther
        }


        binding.leftLayout.setOnClickListener {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // This cast requires the fragment to be attached to an AppCompatActivity; a null or
            // other activity type throws here.
            val picker = OptionPicker(activity as AppCompatActivity)
            picker.cancelView.apply {
                text = "取消"
                textSize = 14f
                setTextColor(Color.parseColor("#838383"))
            }
            picker.okView.apply {
                setTextColor(Color.parseColor("#2A74FE"))
                text = "确定"
                textSize = 14f
            }
            picker.setBackgroundDrawable(
                DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setCornersRadius(12.dpToPx().toFloat())
                    .build()
            )


            // The params are mutated and then reassigned, because only the assignment applies the
            // new 44dp side margins.
            val btnParams = picker.wheelLayout.layoutParams as LinearLayout.LayoutParams
            btnParams.marginEnd = 44.dpToPx()
            btnParams.marginStart = 44.dpToPx()
            picker.wheelLayout.layoutParams = btnParams

            val btnParams1 = picker.titleView.layoutParams as LinearLayout.LayoutParams
            btnParams1.marginStart = 20.dpToPx()
            btnParams1.marginEnd = 20.dpToPx()
            picker.titleView.layoutParams = btnParams1

            picker.wheelLayout.setCurtainEnabled(true)
            picker.wheelLayout.setCurtainColor(Color.parseColor("#F4F4F4"))
            picker.wheelLayout.setCurtainRadius(6.dpToPx().toFloat())
            picker.wheelLayout.setCurtainCorner(1)
            picker.wheelLayout.setItemSpace(44.dpToPx())


            picker.setData(industryOptions)
            picker.setOnOptionPickedListener { i, any ->
                binding.valueText.text = any.toString()
                viewModel.annualIncome.value = any.toString()
                // The last option lets the user type a custom industry
                if (i == industryOptions.lastIndex) {
                    binding.rightLayout.setVisible()
                } else {
                    binding.rightLayout.setGone()
                    // This setText also fires afterTextChanged, which writes "" to maritalStatus
                    // before the explicit assignment below.
                    binding.inputField.setText("")
                    viewModel.maritalStatus.value = ""
                }
            }
            picker.show()
        }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit lands here, including the programmatic setText calls in init and in
                // the picker callback, so maritalStatus tracks the field's current text.
                viewModel.maritalStatus.value = s.toString()
            }

        })


    }


}
