/*
 * Edits the user's lastname and name in two text fields and copies every change into the shared
 * BasicVM's wechat and qq fields. onInit first fills the fields and the view model from
 * SharedLiveData.userInfo. It then attaches the text watchers, and if userAuth.isShiming is "Y" it
 * locks both fields.
 */
package com.raltatec.wsq.my.userdata.basicfragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.activityViewModels
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.ItemBasic17Binding

class BasicFragment17 : BaseVmVbFragment<ItemBasic17Binding>() {
    private val viewModel by activityViewModels<BasicVM>()

    override fun onInit(savedInstanceState: Bundle?) {
        val livedata = SharedLiveData
        val lastname = livedata.userInfo.value?.userInfo?.lastname
        val name = livedata.userInfo.value?.userInfo?.name
        // The watchers are not attached yet, so this setText does not reach the view model; the
        // next line sets wechat itself.
        if(lastname!=null){
            binding.tvX.setText(lastname)
            viewModel.wechat.value = lastname
        }
        if(name!=null){
            binding.tvM.setText(name)
            viewModel.qq.value = name
        }
        binding.tvX.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This runs after every edit. Clearing the field stores an empty string in wechat, not
            // null.
            override fun afterTextChanged(s: Editable?) {
                viewModel.wechat.value = s.toString()
            }
        })

        binding.tvM.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.qq.value = s.toString()
            }
        })

        // The fields lock only when isShiming is exactly "Y". A null userAuth leaves them
        // editable. Making a field non-focusable stops it from taking keyboard input.
        val isShiming = livedata.userInfo.value?.userAuth?.isShiming
        if(isShiming=="Y"){
            binding.tvX.isFocusable = false
            binding.tvM.isFocusable = false
        }

    }
}
