/*
 * Lets the user answer yes or no for isPet and stores "Y" or "N" in the shared BasicVM's email
 * field. onInit preselects any answer already saved in SharedLiveData, and both buttons go through
 * updateChoice.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic16Binding

class BasicFragment16 : BaseVmVbFragment<ItemBasic16Binding>() {
    /**
     * Scoped to the host activity, so other fragments in it read the same email value.
     */
    val viewModel by activityViewModels<BasicVM>()

    override fun onInit(savedInstanceState: Bundle?) {
        val answer = SharedLiveData.userInfo.value?.userInfo?.isPet
        if(answer!=null){
            updateChoice(answer)
            viewModel.email.value = answer
        }
        binding.ivYes.setOnClickListener {
            updateChoice("Y")
        }
        binding.ivNo.setOnClickListener {
            updateChoice("N")
        }
    }

    fun updateChoice(answer:String){
        viewModel.email.value = answer
        // Only the exact string "Y" counts as yes; "y" or "" show No as selected.
        if(answer=="Y"){
            binding.ivYes.setBackgroundResource(R.drawable.iv_pet_sel2)
            binding.ivNo.setBackgroundResource(R.drawable.iv_jinzhi_nol)
        }else{
            binding.ivYes.setBackgroundResource(R.drawable.iv_pet_nol2)
            binding.ivNo.setBackgroundResource(R.drawable.iv_jinzhi_sel)
        }
    }
}
