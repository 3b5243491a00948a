/*
 * Shows a paged list of prize records and lets the user act on each one according to its type and
 * status. The refresh layout loads pages through fetchRewardPage into the list. onBind turns each
 * record's type and status into a label and a color, and the click handler reads that same label
 * to choose an action: pick a delivery address, show details in a bottom sheet, or open the WeChat
 * transfer view. A picked address comes back through the activity-result launcher, which updates
 * the record in place, posts it to the server and rolls it back on failure. The click and the
 * result share the edited row through the position field.
 */
package com.raltatec.wsq.my

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.linear
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.drake.logcat.LogCat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcRewardBinding
import com.raltatec.wsq.databinding.DialogExchangeBinding
import com.raltatec.wsq.databinding.ItemRewardBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.entity.RewardContent
import com.raltatec.wsq.entity.RewardEntity
import com.raltatec.wsq.shop.ShopAddressListActivity
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import java.net.URLEncoder
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import app.launch.launch

/**
 * The rows are RewardContent records, and the network calls run in lifecycleScope, so they are
 * cancelled when the activity is destroyed.
 */
class RewardActivity : BaseVmVbActivity<AcRewardBinding>() {
    /**
     * Holds the list index of the row whose address is being chosen. The click handler writes it
     * through setPosition before it opens the address screen, and the result callback reads it
     * when that screen returns.
     */
    private var position = 0
    /**
     * The launcher is registered as a field initializer, so it exists before the activity starts,
     * as the result API requires. Any result code other than 1000 is ignored, including a
     * cancelled pick.
     */
    private val launch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        // The address list returns the chosen address as JSON
        if (it.resultCode == 1000) {
            // The chosen address arrives as JSON under the "address" extra and Gson parses it into
            // AddressEntity.
            val addressEntity = Gson().fromJson(it.data?.getStringExtra("address"), AddressEntity::class.java)
            (binding.recyclerView.mutable[position] as RewardContent).let {
                // The item, its row index and the four old harvester fields are copied before the
                // record changes. The failure branch can then restore the exact previous values on
                // the same row, even if a later click overwrites position.
                val item = it
                val itemPosition = position
                val oldAddress = it.harvesterAddress
                val oldMobile = it.harvesterMobile
                val oldName = it.harvesterName
                val oldProvince = it.harvesterProvince
                                // The model object already in the adapter's list is changed
                                // directly, so notifyItemChanged redraws the row from these new
                                // values.
                                it.harvesterAddress = addressEntity.harvesterAddress
                                it.harvesterMobile = addressEntity.harvesterMobile
                                it.harvesterName = addressEntity.harvesterName
                                it.harvesterProvince = addressEntity.harvesterProvince
                // The row is redrawn before the server update starts, so the new address shows
                // while the request runs; a failed request restores the previous address.
                binding.recyclerView.adapter?.notifyItemChanged(position)
                lifecycleScope.launch {
                    // Sends the full new address with activityPrizeId, which identifies the record
                    // on the server. The body is JSON and the response is read only as a String.
                    RxHttp.postJson("business/activity/update-activity-prize-record")
                        .add("harvesterAddress", it.harvesterAddress)
                        .add("harvesterMobile", it.harvesterMobile)
                        .add("harvesterName", it.harvesterName)
                        .add("harvesterProvince", it.harvesterProvince)
                        .add("activityPrizeId", it.activityPrizeId)
                        .toAwait<String>()
                        .awaitResult {
                            // Success only shows a toast, because the local record already holds
                            // the new address.
                            ToastUtils.show("修改成功")
                        }.onFailure {
                            item.harvesterAddress = oldAddress
                            item.harvesterMobile = oldMobile
                            item.harvesterName = oldName
                            item.harvesterProvince = oldProvince
                            binding.recyclerView.adapter?.notifyItemChanged(itemPosition)
                            // The failure toast appears only when ToastUtils.errorCode returns -1
                            // for the error, but the rollback happens in every failure.
                            if (ToastUtils.errorCode(it) == -1) ToastUtils.show("修改失败")
                        }
                }
            }
        }
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // The list uses a linear layout and a single item type, RewardContent bound to
        // item_reward.
        binding.recyclerView.linear().setup {
            addType<RewardContent>(R.layout.item_reward)
            // The action is chosen from the label that onBind put in text2, so a label changed in
            // onBind must be changed here too. Labels with no branch here, such as 待审核 or 已发放,
            // make the click do nothing.
            R.id.button.onClick {
                val data = getModel<RewardContent>()
                val itemBinding = getBinding<ItemRewardBinding>()
                if (itemBinding.text2.text == "修改地址") {
                    // setPosition must run before the launch, because the result callback reads
                    // position to find the row to update.
                    setPosition(layoutPosition)
                    launch.launch(Intent(this@RewardActivity, ShopAddressListActivity::class.java).apply {
                        // For an existing address, the current harvester fields go to the address
                        // screen as JSON under "address". The branch for a new address sends no
                        // extra.
                        putExtra("address", Gson().toJson(AddressEntity(data.harvesterAddress,data.harvesterMobile, data.harvesterName,data.harvesterProvince, 0, 0)))
                    })
                } else if (itemBinding.text2.text == "填写地址") {
                    setPosition(layoutPosition)
                    launch.launch(Intent(this@RewardActivity, ShopAddressListActivity::class.java))
                }else if(itemBinding.text2.text == "查看订单"){
                    // 查看订单 and 查看 open the same detail sheet, and its contents depend on the
                    // record's type rather than on the label.
                    showExchangeDialog(data)
                }else if(itemBinding.text2.text == "查看"){
                    showExchangeDialog(data)
                }else if(itemBinding.text2.text=="提现") {
                    // The merchant transfer view needs a recent enough WeChat
                    if (
                        AppHolder.api.wxAppSupportAPI >= 620889344
                    ) {
                        val businessViewReq = WXOpenBusinessView.Req()
                        businessViewReq.businessType = "requestMerchantTransfer"
                        // packageInfo is URL-encoded as UTF-8 because it sits as a value inside
                        // the query string, where characters such as & or = would otherwise split
                        // it into extra parameters.
                        businessViewReq.query = "mchId=YOUR_MCH_ID&appId=YOUR_WX_APP_ID&package=" + URLEncoder.encode(data.packageInfo, "UTF-8")
                        // The return value of sendReq is only logged, and this screen does not
                        // handle the transfer outcome.
                        LogCat.d(AppHolder.api.sendReq(businessViewReq))
                    } else {
                        ToastUtils.show("请升级微信版本")
                    }

                }
            }

            onBind {
                val itemBinding = ItemRewardBinding.bind(itemView)
                val data = getModel<RewardContent>()
                itemBinding.text1.text = data.name
                itemBinding.text4.text = data.activity.title
                // Keeps the part of createTime before the first space; a value with no space is
                // kept whole.
                itemBinding.text3.text = data.createTime.split(" ")[0].toString()
                // The label starts blue and empty, so a type or status that no branch below
                // matches shows an empty blue label that has no click action.
                var color = Color.parseColor("#3AA7FF")
                var text = ""
                when (data.type) {
                    "1" -> {
                        when (data.status) {
                            "0" -> {
                                // Type 1 with status 0 shows 填写地址 when harvesterAddress is empty
                                // and 修改地址 otherwise. This chooses the click branch that opens the
                                // address list with or without the current address.
                                text = if (data.harvesterAddress == "") "填写地址"  else "修改地址"
                                color = Color.parseColor("#3AA7FF")
                            }

                            "1" -> {
                                color = Color.parseColor("#F8333C")
                                text = "待审核"
                            }

                            "2" -> {
                                color = Color.parseColor("#3AA7FF")
                                text = "待发货"
                            }

                            "3" -> {
                                color = Color.parseColor("#3ED1A3")
                                text = "查看订单"
                            }

                            "4" -> {
                                color = Color.parseColor("#F8333C")
                                text = "审核未通过"
                            }
                        }
                    }
                    "2" -> {
                        when (data.status) {
                            "0", "1" -> {
                                color = Color.parseColor("#F8333C")
                                text = "待审核"
                            }

                            "2" -> {
                                color = Color.parseColor("#3AA7FF")
                                text = "待发放"
                            }

                            "3" -> {
                                color = Color.parseColor("#3ED1A3")
                                text = "已发放"
                            }

                            "4" -> {
                                color = Color.parseColor("#F8333C")
                                text = "审核未通过"
                            }
                        }
                    }

                    "4", "5" ,"6"-> {
                        // Types 4, 5 and 6 share one status table, the only one that has status 5.
                        // Status 3 shows 查看订单, which opens the detail sheet.
                        when (data.status) {
                            "0", "1" -> {
                                color = Color.parseColor("#F8333C")
                                text = "待审核"
                            }

                            "2" -> {
                                color = Color.parseColor("#3AA7FF")
                                text = "待发放"
                            }

                            "3" -> {
                                color = Color.parseColor("#3ED1A3")
                                text = "查看订单"
                            }

                            "4" -> {
                                color = Color.parseColor("#F8333C")
                                text = "审核未通过"
                            }
                            "5" -> {
                                color = Color.parseColor("#3AA7FF")
                                text = "发放中"
                            }
                        }
                    }
                    "7" -> {
                        // Type 7 ignores status and always shows 查看.
                        color = Color.parseColor("#3ED1A3")
                        text = "查看"
                    }

                    "8" -> {
                        // Type 8 with status 3 shows 提现, the only label that opens the WeChat
                        // transfer view.
                        when (data.status) {
                            "0", "1" -> {
                                color = Color.parseColor("#F8333C")
                                text = "待审核"
                            }

                            "2" -> {
                                color = Color.parseColor("#3AA7FF")
                                text = "待发放"
                            }

                            "3" -> {
                                color = Color.parseColor("#3ED1A3")
                                text = "提现"
                            }
                            "4" -> {
                                color = Color.parseColor("#F8333C")
                                text = "审核未通过"
                            }
                        }
                    }
                }
                itemBinding.text2.text = text
                itemBinding.text2.setTextColor(color)
            }
        }

        binding.imageOne.setOnClickListener { finish() }
        binding.layoutOne.setOnClickListener {
            launch<WebViewActivity>()
        }
        binding.refreshLayout.apply {
            onRefresh {
                lifecycleScope.launch {
                    // fetchRewardPage returns null when the request fails, so a null here marks
                    // the load as failed.
                    val data = fetchRewardPage(index)
                    data?.run {
                        // The lambda reports whether more pages remain. For example, index 2 with
                        // totalPages 3 gives true, while index 3 gives false and stops loading
                        // further pages.
                        addData(this.content) { index < this@run.totalPages }
                    }
                    // finish is called in every case so the refresh indicator stops even when the
                    // request fails, then ended as failed.
                    finish(data != null)
                }
            }
        }.showLoading()
    }

    /**
     * Builds a new bottom sheet on each call to show how the prize is received, laid out by the
     * record's type.
     */
    private fun showExchangeDialog(data: RewardContent) {
        val dialog = BottomSheetDialog(this)
        val db = DialogExchangeBinding.inflate(layoutInflater)
        dialog.setContentView(db.root)
        db.tvName.text = data.name
        when(data.type)
        {
            "1"->{
                // Type 1 shows the carrier and the tracking number, and tv3 is hidden.
                db.tv1.text = "承运商：${data.expressCompany}"
                db.tv2.text = "快递单号：${data.expressNumber}"
                db.tv3.setGone()
            }
            "5"->{
                // For type 5 the card number line is written only when virtualCard is not null,
                // otherwise tv1 keeps its layout text. The password line is always written.
                if (data.virtualCard != null){
                    db.tv1.text = "卡号：${data.virtualCard}"
                }
                db.tv2.text = "卡密：${data.virtualPass}"
            }
            "6"->{
                // Types 6 and 7 fill only tv1, with the link or the coupon code, so tv2 and tv3
                // keep their layout state.
                db.tv1.text = data.linkUrl.toString()
            }
            "7"->{
                db.tv1.text = data.couponCode.toString()
            }else->{
                // Type 4, and any type not listed above, shows the card number, the password and
                // the range from startTime to endTime, and makes tv3 visible.
                db.tv1.text = "卡号：${data.cardNumber}"
                db.tv2.text = "卡密：${data.cardPassword}"
                db.tv3.text = "到期时间：${data.startTime}-${data.endTime}"
                db.tv3.setVisible()
        }
        }
        db.btnClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        // The behavior is set after show, so the sheet opens fully expanded and can't be dragged
        // down. btnClose is the dismiss control set up above.
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Requests one page of ten records. tryAwait turns any failure into null instead of throwing,
     * and onRefresh uses that null to end the load as failed.
     */
    suspend fun fetchRewardPage(page: Int): RewardEntity? {
        return RxHttp.postJson("/business/activity/listAllActivityPrizeRecord")
                .add("page",page)
                .add("size",10)
                .toAwait<RewardEntity>().tryAwait()
    }
}
