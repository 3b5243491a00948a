/*
 * Edits the position title in a text field and mirrors it into BasicVM's residence, filling both
 * from SharedLiveData.userInfo when a saved value exists.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic13Binding

class BasicFragment13 : BaseVmVbFragment<ItemBasic13Binding>() {
    private val viewModel:BasicVM by activityViewModels()
    override fun onInit(savedInstanceState: Bundle?) {
        val value=SharedLiveData.userInfo.value?.userInfo?.positionTitle
        if(value!= null){
            binding.ed.setText(value)
            // Set directly because the text listener below is attached only after this setText, so
            // it does not fire for the saved value.
            viewModel.residence.value=value
        }
        binding.ed.addTextChangedListener {
            viewModel.residence.value=it.toString()
        }
    }
}
