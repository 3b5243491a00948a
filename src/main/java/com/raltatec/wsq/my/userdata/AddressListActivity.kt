/*
 * Lists the harvest addresses fetched from the server and lets the user edit, delete or add one.
 * onSetup builds the adapter before registering the click listeners on it. onResume reloads the
 * whole list each time the screen comes to the front. A delete request removes its row only after
 * the server call succeeds. Both requests wrap their await in runCatching, so a failure leaves the
 * list unchanged and shows nothing.
 */
package com.raltatec.wsq.my.userdata

import com.raltatec.wsq.utils.ResponseParser
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAddressListBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class AddressListActivity : BaseVmVbActivity<AcAddressListBinding>() {
    lateinit var mAc: AppCompatActivity

    override fun onSetup(savedInstanceState: Bundle?) {
        mAc = this@AddressListActivity
        // The adapter must be assigned before initListener runs, because initListener registers
        // its click handlers on this lateinit field.
        mAdapter = AddressListAdapter(2131427568)
        binding.rvAddress.layoutManager = LinearLayoutManager(mAc)
        binding.rvAddress.adapter = mAdapter
        initListener()
    }

    lateinit var mAdapter: AddressListAdapter

    class AddressListAdapter(layoutResId: Int) :
        BaseQuickAdapter<AddressEntity, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: AddressEntity) {

            // The address row joins province and street with one space, so province "A" and
            // address "B" display as "A B".
            holder.setText(R.id.item_address_tv_name, item.harvesterName)
                .setText(R.id.item_address_tv_mobile, item.harvesterMobile)
                .setText(
                    R.id.item_address_tv_address,
                    "${item.harvesterProvince} ${item.harvesterAddress}"
                )

        }

    }

    override fun onResume() {
        super.onResume()
        // This reload runs on every resume, including the first start, so changes made on the
        // address screen show up on return.
        lifecycleScope.launch {
            getList()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun deleteData(item: AddressEntity) {

        // form request with the "id" field, parsed as a String response
        var data = RxHttp.postJson("business/account/delete-user-harvest-address").add("id", item.id.toString())
                       .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .runCatching { await() }

        // On failure the row stays and no message is shown.
        if (data.isSuccess) {
            ToastUtils.show("删除成功")
            // The row is dropped locally without fetching the list again.
            mAdapter.remove(item)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getList() {
        val data = RxHttp.postJson("business/account/list-user-harvest-address")
                       .toAwait(ResponseParser<MutableList<AddressEntity>>(typeOf<MutableList<AddressEntity>>().javaType))
            .runCatching {
                await()
            }

        if (data.isSuccess) {
            // setList replaces the adapter's entire data set with the fetched list.
            mAdapter.setList(data.getOrNull());
        }
    }

    fun initListener() {
        mAdapter.addChildClickViewIds(R.id.item_address_iv_eidt, R.id.item_address_iv_delete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            when(view.id){
                R.id.item_address_iv_eidt->{
                    // The chosen address travels to the edit screen as a JSON string under the
                    // "entity" key.
                    startActivity(Intent(this, AddressActivity::class.java).putExtra("entity", Gson().toJson(item)))
                }
                R.id.item_address_iv_delete->{
                    lifecycleScope.launch {
                        deleteData(item)
                    }

                }
            }

        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.addAddress.setOnClickListener {
            startActivity(Intent(this, AddressActivity::class.java))
        }
    }


}
