/*
 * Lets the user answer yes or no for isHouse and stores "Y" or "N" in the shared BasicVM's address
 * field. onInit preselects any answer already saved in SharedLiveData, and both buttons go through
 * updateChoice.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic14Binding

class BasicFragment14 : BaseVmVbFragment<ItemBasic14Binding>() {

    /**
     * Scoped to the host activity, so other fragments in it read the same address value.
     */
    val viewModel by activityViewModels<BasicVM>()

    override fun onInit(savedInstanceState: Bundle?) {
        val answer = SharedLiveData.userInfo.value?.userInfo?.isHouse
        if(answer!=null){
            updateChoice(answer)
            viewModel.address.value = answer
        }
        binding.ivYes.setOnClickListener {
            updateChoice("Y")
        }
        binding.ivNo.setOnClickListener {
            updateChoice("N")
        }
    }

    fun updateChoice(answer:String){
        viewModel.address.value = answer
        // Only the exact string "Y" counts as yes; "y" or "" show No as selected.
        if(answer=="Y"){
            binding.ivYes.setBackgroundResource(R.drawable.iv_budechu_sel)
            binding.ivNo.setBackgroundResource(R.drawable.iv_kechu_nol)
        }else{
            binding.ivYes.setBackgroundResource(R.drawable.iv_budechu_nol)
            binding.ivNo.setBackgroundResource(R.drawable.iv_kechu_sel)
        }
    }
}
