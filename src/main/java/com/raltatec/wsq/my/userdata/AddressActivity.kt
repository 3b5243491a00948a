/*
 * Lets the user create or edit an address record made of a name, a phone number, a
 * province-city-county region chosen in a wheel picker, and a detailed address. An optional
 * "entity" intent extra holds an address as JSON, which prefills the form and makes saving call
 * the update endpoint instead of the create endpoint. The save button is tied to the four fields
 * through InputWatcher, and a successful save closes the screen.
 */
package com.raltatec.wsq.my.userdata

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.google.gson.Gson
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAddressBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.InputWatcher
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class AddressActivity : BaseVmVbActivity<AcAddressBinding>() {

    /**
     * Null means a new address is being entered; when set from the intent, saving updates this
     * record and sends its id.
     */
    private var address: AddressEntity? = null

    @SuppressLint("SetTextI18n")
    override fun onSetup(savedInstanceState: Bundle?) {
        intent.getStringExtra("entity")?.let {
            address = Gson().fromJson(it, AddressEntity::class.java)

            address?.let {
                binding.edName.setText(it.harvesterName)
                binding.edPhone.setText(it.harvesterMobile)
                // The stored region string is shown as it is, in the same field the picker fills,
                // so an unchanged region is sent back exactly as it arrived.
                binding.tvAddress.text = it.harvesterProvince
                binding.edDetailedAddress.setText(it.harvesterAddress)
            }
        }
        initListener()
    }

    private fun initListener() {
        binding.back.setOnClickListener { onBackClick(it) }
        binding.selectAddress.setOnClickListener { onPickAddressClick(it) }
        binding.btnSave.setOnClickListener { onSaveClick(it) }

        val watcher = InputWatcher.builder(this)
            .addView(binding.btnSave)
            .setAutoEnable(true)
            .build()
        // tvAddress is watched along with the editable fields, so the picked region also counts
        // toward the save button's state.
        watcher.watchAll(
            listOf(
                binding.edName, binding.edPhone, binding.tvAddress, binding.edDetailedAddress
            )
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPickAddressClick(view: View) {
        // The keyboard is hidden first, using the selectAddress window token, before the picker
        // dialog opens.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && imm.isActive) {
            imm.hideSoftInputFromWindow(binding.selectAddress.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        val picker = AddressPicker(this)
        picker.setAddressMode(0)
        picker.setOnAddressPickedListener { province, city, county ->
            showSelectedAddress(
                province,
                city,
                county
            )
        }
        picker.show()
    }

    private fun showSelectedAddress(
        province: ProvinceEntity, city: CityEntity, county: CountyEntity
    ) {
        // For example, names A, B and C give "A-B-C", and this text is later sent as
        // harvesterProvince.
        binding.tvAddress.text = "${province.name}-${city.name}-${county.name}"
    }

    private fun onSaveClick(view: View) {
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed;
        // the loading dialog is dismissed after either branch returns, because both handle their
        // own failures.
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@AddressActivity)
            // An existing address is updated, otherwise a new one is saved
            if (address != null) {
                modifyAddress()
            } else {
                saveAddress()
            }
            loading.smartDismiss()
        }
    }

    private suspend fun modifyAddress() {
        val request = RxHttp.postJson("business/account/update-user-harvest-address")
            .add("harvesterAddress", binding.edDetailedAddress.text.toString())
            .add("harvesterMobile", binding.edPhone.text.toString())
            .add("harvesterName", binding.edName.text.toString())
            .add("harvesterProvince", binding.tvAddress.text.toString())
            .add("id", address?.id)
            .toAwait(ResponseParser<String>(javaTypeOf<String>()))
        // Any request or parsing error becomes a toast through showError, and the screen stays
        // open so the user can retry.
        runCatching {
            request.await()
        }.onSuccess {
            ToastUtils.showToast("保存成功")
            finish()
        }.onFailure(ToastUtils::showError)
    }

    private suspend fun saveAddress() {
        // This has the same fields as the update request but no id, so the server is asked to
        // create a new record.
        val request = RxHttp.postJson("business/account/save-user-harvest-address")
            .add("harvesterAddress", binding.edDetailedAddress.text.toString())
            .add("harvesterMobile", binding.edPhone.text.toString())
            .add("harvesterName", binding.edName.text.toString())
            .add("harvesterProvince", binding.tvAddress.text.toString())
            .toAwait(ResponseParser<String>(javaTypeOf<String>()))
        runCatching {
            request.await()
        }.onSuccess {
            ToastUtils.showToast("保存成功")
            finish()
        }.onFailure(ToastUtils::showError)
    }
}
