/*
 * Shows a follow list screen: setup wires the back icon, attaches an adapter with a vertical
 * layout, and then requests the first page of ten entries inside the activity's lifecycle scope.
 * When the request succeeds, the adapter gets an empty list and the empty layout, so no row is
 * ever bound. When the request fails, runCatching swallows the error and the list is left
 * untouched.
 */
package com.raltatec.wsq.community

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcFollowBinding
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class FollowActivity : BaseVmVbActivity<AcFollowBinding>() {
    @SuppressLint("CheckResult")
    override fun onSetup(savedInstanceState: Bundle?) {
        binding.backIcon.setOnClickListener { onBackClicked(it) }
        val adapter = FollowAdapter(R.layout.ac_item_follow)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The request runs in lifecycleScope, so it is cancelled when the activity is destroyed,
        // and the adapter is not touched after that.
        lifecycleScope.launch {
            runCatching{
                RxHttp.get("/business/community/user/list-follow")
                    .add("page", 1)
                    .add("size", 10)
                    .toClass<String>()
                    .await()
            }.onSuccess {
                adapter.run {
                    setList(mutableListOf())
                    setEmptyView(R.layout.ac_list_empty)
                }
            }
        }
    }

    private fun onBackClicked(view: View) = finish()

    class FollowAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId){
        override fun convert(holder: BaseViewHolder, item: String) {
            // Nothing is bound to the item view.
        }

    }
}
