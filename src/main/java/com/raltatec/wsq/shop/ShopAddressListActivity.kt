/*
 * Lists the user's saved delivery addresses and lets them pick one, edit one or add a new one. The
 * list is fetched again on every resume, so changes made in AddressActivity appear when the user
 * comes back. An address passed in through the "address" extra is shown in a header above the
 * list. Tapping a row sends that address back as JSON with result code 1000 and closes the screen.
 * initViews must run before initListeners, because the listeners are attached to the adapter that
 * initViews creates.
 */
package com.raltatec.wsq.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcShopAddressListBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.my.userdata.AddressActivity
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class ShopAddressListActivity : BaseVmVbActivity<AcShopAddressListBinding>() {

    /**
     * Assigned in initViews; initListeners and getList both use it, so they depend on that
     * assignment having happened first.
     */
    private lateinit var mAdapter: AddressListAdapter
    private lateinit var mAc:AppCompatActivity

    override fun onSetup(savedInstanceState: Bundle?) {
        mAc = this
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up addresses that were added or edited in
        // AddressActivity.
        lifecycleScope.launch {
            getList()
        }
    }

    /**
     * The opt-in is needed for typeOf().javaType, which is marked experimental.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getList() {
        // Load the user's saved delivery addresses; failures are ignored
        runCatching {
            // typeOf(...).javaType hands ResponseParser the full generic type List<AddressEntity>,
            // which a plain Class object cannot express.
            RxHttp.postJson("business/account/list-user-harvest-address")
                .toAwait(ResponseParser<List<AddressEntity>>(typeOf<List<AddressEntity>>().javaType)
            ).await()
        }.onSuccess { addresses ->
            mAdapter.setList(addresses)
        }
    }

    private fun initViews() {
        // The header is filled only when the caller supplied an address; otherwise the layout
        // keeps its default visibility.
        val userSelect = intent.getStringExtra("address")
        userSelect?.let {
            val d = Gson().fromJson(userSelect, AddressEntity::class.java)
            binding.addressLayout.visibility = View.VISIBLE
            binding.nameText.text = d.harvesterName
            binding.phoneText.text = d.harvesterMobile
            // Province and address are joined here without a separator, unlike the list rows,
            // which put a space between them.
            binding.addressText.text = d.harvesterProvince + d.harvesterAddress
        }
        mAdapter = AddressListAdapter(R.layout.item_address_list)
        binding.recyclerView.layoutManager = LinearLayoutManager(mAc)
        binding.recyclerView.adapter = mAdapter
    }

    private fun initListeners() {
        binding.addButton.setOnClickListener { openAddAddress(it) }
        // Registers the edit layout for child clicks; the child-click handler below filters on this same
        // id.
        mAdapter.addChildClickViewIds(R.id.eidt_layout)
        // idx indexes the adapter's current data, and only the edit layout's id opens
        // AddressActivity with the entry's JSON as "entity".
        mAdapter.setOnItemChildClickListener { ada, view, idx ->
            val e = ada.data[idx]
            if(view.id == R.id.eidt_layout){
                val intent = Intent(this,AddressActivity::class.java)
                intent.putExtra("entity",Gson().toJson(e))
                startActivity(intent)
            }
        }
        binding.backIcon.setOnClickListener { onBackClick(it) }
        // Return the tapped address to the caller
        mAdapter.setOnItemClickListener { ada, _, idx ->
            val intent = getIntent()
            intent.putExtra("address",Gson().toJson(ada.data[idx]))
            // The result code is 1000 rather than RESULT_OK, so the caller has to check for that
            // value.
            setResult(1000,intent)
            finish()
        }
    }

    private fun onBackClick(v:View){
        finish()
    }

    private fun openAddAddress(v:View){
        // No extra is passed, unlike the edit path, which sends "entity".
        startActivity(Intent(this,AddressActivity::class.java))
    }

    /**
     * Binds each address row. Every row gets the same icon state, with select_add visible and
     * un_select hidden, whatever address it shows.
     */
    class AddressListAdapter(layoutResId:Int) : BaseQuickAdapter<AddressEntity, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: AddressEntity) {
            val select = holder.getView<ImageView>(R.id.select_add)
            val isSelect = holder.getView<ImageView>(R.id.un_select)
            select.visibility = View.VISIBLE
            isSelect.visibility = View.GONE
            // The calls are chained because setText returns the holder; in the address line,
            // province and address are separated by a space.
            holder.setText(R.id.name,item.harvesterName)
                .setText(R.id.phone,item.harvesterMobile)
                .setText(R.id.address,item.harvesterProvince + " " + item.harvesterAddress)
        }
    }
}
