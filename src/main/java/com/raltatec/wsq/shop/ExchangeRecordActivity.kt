/*
 * Shows a paged list of the user's exchange orders and lets the user act on a row depending on its
 * status and goods type. getData posts a page request and either replaces the list (page 1) or
 * appends to it, updating currentPage and totalPages, which onLoadMore reads to decide whether
 * another page exists. ExAdapter maps each order's status and goodsType to a label, a color and
 * cancel-button visibility, and the row click handler then dispatches on that label text, so the
 * two must stay in step. Changing an address goes through addressLauncher and relies on
 * selectedPosition being set before launch; cancelling and address changes touch the in-memory
 * item only after the server request succeeds.
 */
package com.raltatec.wsq.shop

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcExchangeRecordBinding
import com.raltatec.wsq.databinding.DialogExchangeBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.entity.ExchangeRecordContent
import com.raltatec.wsq.entity.ExchangeRecordEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import app.launch.launch
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ExchangeRecordActivity : BaseVmVbActivity<AcExchangeRecordBinding>() {
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; every result is handed to onAddressResult.
     */
    private val addressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAddressResult(it)
        }

    fun onBackClick(view: View) {
        finish()
    }

    fun onHelpClick(view: View) {
        launch(WebViewActivity::class.java, this, null,
            "hd" to "兑换")
    }

    /**
     * Binds one order row. goodsType picks the background image (0, 1, or 2 to 5; any other type
     * loads nothing, so the recycled holder keeps its previous image), then status and goodsType
     * together pick the tv_type label, its color and whether tv_cancel shows.
     */
    class ExAdapter(@LayoutRes id: Int) :
        BaseQuickAdapter<ExchangeRecordContent, BaseViewHolder>(id) {
        override fun convert(holder: BaseViewHolder, item: ExchangeRecordContent) {
            when (item.goodsType) {
                0 -> {
                    Glide.with(context).load(R.drawable.img_tds)
                        .into(holder.getView<ImageView>(R.id.iv_bg))
                }

                1 -> {
                    Glide.with(context).load(R.drawable.img_ydz)
                        .into(holder.getView<ImageView>(R.id.iv_bg))
                }

                2, 3, 4, 5 -> {
                    Glide.with(context).load(R.drawable.img_jfdh)
                        .into(holder.getView<ImageView>(R.id.iv_bg))
                }
            }
            holder.setText(R.id.tv_goods_name, item.goodsName)
                .setText(R.id.tv_time, item.createTime)
            // show and clr are reassigned in every branch except the final else, where clr keeps
            // this initial value.
            var show = false
            var clr = Color.parseColor("#3AA7FF")
            val result = when (item.status) {
                // Status 0 is the only status that makes tv_cancel visible; for goodsType 0 its
                // label is the exact text onSetup treats as opening the address picker.
                0 -> {
                    if (item.goodsType == 0) {
                        show = true
                        clr = Color.parseColor("#3AA7FF")
                        "修改地址"
                    } else {
                        show = true
                        clr = Color.parseColor("#F8333C")
                        "待审核"
                    }
                }

                1 -> {
                    if (item.goodsType == 0) {
                        show = false
                        clr = Color.parseColor("#3AA7FF")
                        "修改地址"
                    } else {
                        show = false
                        clr = Color.parseColor("#F8333C")
                        "待发货"
                    }
                }

                // The labels chosen for goodsType 0 and 1 here, and for goodsType 1 and 4 under
                // status 5, are the texts onSetup maps to showDetailDialog; for example, status 5
                // with goodsType 4 opens the dialog showing linkUrl.
                2 -> {
                    when (item.goodsType) {
                        0 -> {
                            show = false
                            clr = Color.parseColor("#3AA7FF")
                            "查看订单"
                        }

                        1 -> {
                            show = false
                            clr = Color.parseColor("#3AA7FF")
                            "查看卡密"
                        }

                        2, 3 -> {
                            show = false
                            clr = Color.parseColor("#3AA7FF")
                            "充值中"
                        }

                        else -> {
                            show = false
                            clr = Color.parseColor("#3AA7FF")
                            ""
                        }

                    }
                }

                3 -> {
                    show = false
                    clr = Color.parseColor("#F8333C")
                    "已取消"
                }

                4 -> {
                    show = false
                    clr = Color.parseColor("#F8333C")
                    "兑换失败"
                }

                5 -> {
                    when (item.goodsType) {
                        0 -> {
                            show = false
                            clr = Color.parseColor("#3ED1A3")
                            "已收货"
                        }

                        1 -> {
                            show = false
                            clr = Color.parseColor("#3ED1A3")
                            "查看卡密"
                        }

                        2, 3 -> {
                            show = false
                            clr = Color.parseColor("#3ED1A3")
                            "兑换成功"
                        }

                        4 -> {
                            show = false
                            clr = Color.parseColor("#3ED1A3")
                            "查看链接"
                        }

                        else -> {
                            show = false
                            clr = Color.parseColor("#3ED1A3")
                            ""
                        }

                    }
                }

                6 -> {
                    when (item.goodsType) {
                        0, 1 -> {
                            show = false
                            clr = Color.parseColor("#F8333C")
                            "兑换失败"
                        }

                        2, 3 -> {
                            show = false
                            clr = Color.parseColor("#F8333C")
                            "充值失败"
                        }

                        else -> {
                            show = false
                            clr = Color.parseColor("#F8333C")
                            ""
                        }
                    }
                }

                else -> {
                    show = false
                    ""
                }
            }
            // Text, cancel visibility and color are all set on every bind, so a recycled holder
            // never keeps a previous row's state for these views.
            holder.setText(R.id.tv_type, result)
                .setVisible(R.id.tv_cancel, show)
                .setTextColor(R.id.tv_type, clr)
        }
    }

    /**
     * Only result code 1000 is handled; any other code, including a closed picker, is ignored. The
     * "address" extra is parsed as AddressEntity JSON.
     */
    private fun onAddressResult(it: ActivityResult) {
        if (it.resultCode == 1000) {
            val extra = it.data?.getStringExtra("address")
            val addr = Gson().fromJson(extra, AddressEntity::class.java)
            // Reads the row chosen in onSetup through selectedPosition; the value is copied into
            // pos so the redraw targets that row even if selectedPosition changes during the
            // request.
            val ex = mAdapter.data[selectedPosition]
            // The row is changed and redrawn only after the request succeeds.
            val pos = selectedPosition
            lifecycleScope.launch {
                kotlin.runCatching {
                    RxHttp.postForm("business/shop/update-order")
                        .add("harvesterAddress", addr.harvesterAddress)
                        .add("harvesterMobile", addr.harvesterMobile)
                        .add("harvesterName", addr.harvesterName)
                        .add("harvesterProvince", addr.harvesterProvince)
                        .add("orderId", ex.orderId)
                        .toAwait<String>()
                        .await()
                }.onSuccess {
                    ex.harvesterAddress = addr.harvesterAddress
                    ex.harvesterMobile = addr.harvesterMobile
                    ex.harvesterName = addr.harvesterName
                    ex.harvesterProvince = addr.harvesterProvince
                    mAdapter.notifyItemChanged(pos)
                    ToastUtils.show("修改成功")
                }.onFailure {
                    // The generic failure toast appears only when ToastUtils.errorCode returns -1;
                    // any other code produces no toast here.
                    if (ToastUtils.errorCode(it) == -1) ToastUtils.show("修改失败")
                }
            }
        }
    }

    /**
     * Written by the row click handler just before addressLauncher launches, and read by
     * onAddressResult.
     */
    var selectedPosition = 0

    override fun onSetup(savedInstanceState: Bundle?) {
        // Back and help clicks are wired here rather than from the layout.
        binding.c.setOnClickListener(this::onBackClick)
        binding.e.layoutManager = LinearLayoutManager(this)
        mAdapter = ExAdapter(R.layout.recycler_exchange)
        binding.e.adapter = mAdapter
        binding.b.setOnClickListener(this::onHelpClick)

        // A pull to refresh reloads page 1 through getData's default argument, which also resets
        // currentPage.
        binding.d.setOnRefreshListener {
            lifecycleScope.launch {
                getData()
            }
        }
        binding.d.setOnLoadMoreListener { onLoadMore() }
        // Starts the first load as soon as setup runs.
        binding.d.autoRefresh()
        //加载后台订单列表
        mAdapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_type)
        mAdapter.setOnItemChildClickListener { ad, view, position ->
            val instance = ad.data[position] as ExchangeRecordContent
            when (view.id) {
                R.id.tv_type -> {
                    // Dispatch compares the displayed text, so it depends on the exact strings
                    // ExAdapter writes; changing a label in convert without changing it here
                    // silently disables that click. The current address is sent as AddressEntity
                    // JSON under the same "address" key that onAddressResult reads back.
                    if ((view as TextView).text == "修改地址") {
                        selectedPosition = position
                        val intent = Intent(this@ExchangeRecordActivity, ShopAddressListActivity::class.java)
                        intent.putExtra("address", Gson().toJson(AddressEntity(instance.harvesterAddress,
                            instance.harvesterMobile, instance.harvesterName, instance.harvesterProvince, 0, 0)))
                        addressLauncher.launch(intent)
                    } else if (view.text == "查看订单") {
                        showDetailDialog(instance)
                    } else if (view.text == "查看卡密") {
                        showDetailDialog(instance)
                    } else if (view.text == "查看链接") {
                        showDetailDialog(instance)
                    }
                }

                R.id.tv_cancel -> {
                    XPopup.Builder(this)
                        .asConfirm("", "订单取消后不可恢复,确定取消吗?") {
                            // Runs only when the user confirms the popup.
                            onCancelConfirmed(instance, position)
                        }
                        .show()
                }
            }
        }
    }

    /**
     * On success the local item is set to status 3, so convert redraws it with the status 3 label
     * and tv_cancel hidden; on failure nothing changes and no toast is shown.
     */
    private fun onCancelConfirmed(instance: ExchangeRecordContent, position: Int) {
        lifecycleScope.launch {
            kotlin.runCatching {
                RxHttp.postForm("business/shop/cancel-order")
                    .add("orderId", instance.orderId)
                    .toAwait<String>()
                    .await()
            }.onSuccess {
                ToastUtils.show("取消成功")
                instance.status = 3
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Requests 10 orders for page p. Page 1 replaces the list and finishes the refresh; any other
     * page appends, increments currentPage and finishes load-more. For example, with currentPage 2
     * and totalPages 3, onLoadMore calls getData(3), success makes currentPage 3, and the next
     * onLoadMore only finishes.
     */
    suspend fun getData(p: Int = 1) {
        kotlin.runCatching {
            RxHttp.postForm("business/shop/list-order")
                .add("page", p)
                .add("size", 10)
                .toAwait<ExchangeRecordEntity>()
                .await()
        }.onSuccess {
            //加载数据
            if (p == 1) {
                currentPage = 1
                mAdapter.setList(it.content)
                binding.d.finishRefresh()
            } else {
                currentPage++
                mAdapter.addData(it.content)
                binding.d.finishLoadMore()
            }
            // Set only after a successful response, so no empty view is attached while the first
            // request is still pending.
            mAdapter.setEmptyView(R.layout.empty_layout)
            totalPages = it.totalPages
        }.onFailure {
            if (p == 1) {
                binding.d.finishRefresh(false)
            } else {
                binding.d.finishLoadMore(false)
            }
        }
    }

    private fun onLoadMore() {
        // Once currentPage reaches totalPages, load-more is finished without sending any request.
        if (currentPage < totalPages) {
            lifecycleScope.launch {
                getData(currentPage + 1)
            }
        } else {
            binding.d.finishLoadMore()
        }
    }

    /**
     * Assigned in onSetup; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ExAdapter


    /**
     * Starting at 1 means any load-more before the first response only finishes without
     * requesting.
     */
    var totalPages = 1
    var currentPage = 1
    override fun onResume() {
        super.onResume()
        // Records an enter_page tracking event every time the screen resumes; a JSONException
        // while building the payload is only printed.
        try {
            val map = JSONObject()
            map.put("page_id", "P20008")
            AppUtils.trackEvent(map, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Fills a bottom-sheet dialog from the order: goodsType 0 shows carrier and tracking number, 4
     * shows the string form of linkUrl, and any other type shows card number and pass. The click
     * listener on g dismisses it.
     */
    private fun showDetailDialog(instance: ExchangeRecordContent) {
        val dialog = BottomSheetDialog(this)
        val dialogBinding = DialogExchangeBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.h.text = instance.goodsName
        when (instance.goodsType) {
            0 -> {
                dialogBinding.d.text = "承运商：" + instance.expressCompany
                dialogBinding.e.text = "快递单号：" + instance.expressNumber
            }
            4 -> {
                dialogBinding.d.text = instance.linkUrl.toString()
            }
            else -> {
                if (instance.virtualCard != null)
                    dialogBinding.d.text = "卡号：" + instance.virtualCard
                dialogBinding.e.text = "卡密：" + instance.virtualPass
            }
        }

        dialogBinding.g.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The state and drag changes come after show(), so the sheet appears fully expanded and
        // cannot be dragged closed.
        var behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

}
