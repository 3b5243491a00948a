/*
 * Runs the purchase from the shop item screen as a suspend extension. It shows a loader and posts
 * an order whose fields depend on the goods type. On success it refreshes the dialog's coupon list
 * and asks the server whether to show a rating prompt. Only after both of those calls does it
 * close the pay popup and the loader; a failed order closes only the loader. The coupon code is
 * read from a shared Ref holder at call time.
 */
package com.raltatec.wsq.shop

import android.content.Intent
import com.drake.spannable.replaceSpan
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import app.launch.launch

import com.drake.brv.utils.models
import com.drake.spannable.span.ColorSpan
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.databinding.DialogShopPayBinding
import com.raltatec.wsq.entity.CheckPopupEntity
import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils

import kotlin.jvm.internal.Ref


import rxhttp.awaitResult
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Must be called from a coroutine; the requests run one after another, and each awaitResult
 * suspends until its request completes.
 */
suspend fun ShopItemDetailsActivity.showShopPayDialog(xp: BasePopupView, couponCode: Ref.ObjectRef<String>, vb:DialogShopPayBinding) {
    val Loading = AppUtils.showLoading(this)
    //1.生成订单
    val Response = RxHttp.postJson("business/shop/save-order")
        .add("goodsId", shopContent?.goodsId)
        .let {
            // An empty code means no coupon was chosen, so the couponCode field is left out of the
            // body.
            if (couponCode.element!="")
            it.add("couponCode", couponCode.element)
            else it
        }
        .let {
            // Type 0 sends the selected address, 3 a recharge number, 4 nothing extra, and 5 the
            // address plus an email; any other type, including a null shopContent, sends a phone
            // number.
            when(shopContent?.goodsType){
                0->{
                    // selectedAddress is read once per field, so a null address sends every
                    // address field as null.
                    it.add("harvesterAddress", selectedAddress?.harvesterAddress)
                        .add("harvesterMobile", selectedAddress?.harvesterMobile)
                        .add("harvesterName", selectedAddress?.harvesterName)
                        .add("harvesterProvince", selectedAddress?.harvesterProvince)
                }
                3->{
                    it.add("rechargeNumber", binding.edXnk.text.toString())
                }
                4->{
                    it
                }
                5->{
                    it.add("harvesterAddress", selectedAddress?.harvesterAddress)
                        .add("harvesterMobile", selectedAddress?.harvesterMobile)
                        .add("harvesterName", selectedAddress?.harvesterName)
                        .add("harvesterProvince", selectedAddress?.harvesterProvince)
                        .add("email", binding.edEmail.text.toString())
                }
                else->{
                    it.add("virtualMobile", binding.edPhone.text.toString())
                }
            }
        }
        .add("number",1)
        .toAwaitResponse<String>()
        .awaitResult()

    // The follow-up calls run only after a successful order, and if they fail, the popup and
    // loader are still dismissed below.
    Response.onSuccess {
        ToastUtils.show("兑换成功")
        //2.查看优惠卷--刷新优惠卷列表
        RxHttp.postJson("/business/shop/coupon/listAvailableCoupon")
            .add("goodsId", shopContent?.goodsId)
            .toAwaitResponse<List<ListMyCouponEntity>>()
            .awaitResult()
            .onSuccess {
                // The shared list is cleared and refilled in place, then assigned to the adapter
                // models so the dialog shows the new set.
                couponList.clear()
                couponList.addAll(it)
                vb.rv.models = couponList
            }

        //3.好评弹框
        RxHttp.postJson("/edge/app/check-popup")
            .add("platform", "Android")
            .add(
                "version",
                AppHolder.getContext().packageManager.getPackageInfo(AppHolder.getContext().packageName, 0).versionName,
            )
            .toAwaitResponse<CheckPopupEntity>()
            .awaitResult()
            .onSuccess {
                // The server decides whether to prompt, given this platform and the installed
                // versionName. The dialog ignores back presses and outside touches, so only its
                // own controls close it.
                if (it.isPopup){
                    val CenterPopupView = com.lxj.xpopup.XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "给橙子商城五星好评吧", null, "", "",
                            {
                                // Starting the store intent throws if no app handles the market
                                // scheme; the exception is only logged, so the tap then does
                                // nothing visible.
                                try {
                                    val mAddress = "market://details?id=com.example.shop"
                                    val marketIntent = Intent("android.intent.action.VIEW")
                                    marketIntent.data = Uri.parse(mAddress)
                                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    this.startActivity(marketIntent)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            },
                            {},
                            false,
                            R.layout.dialog_star
                        )
                        .show()
                    // Views from the custom dialog_star layout are looked up after show(). Only 五星
                    // in the title is recoloured, and the feedback link opens FeedbackActivity and
                    // closes the dialog.
                    CenterPopupView.findViewById<TextView>(R.id.tv_title).text = "给橙子商城五星好评吧".replaceSpan("五星") {
                        ColorSpan(Color.parseColor("#FF2D50"))
                    }
                    CenterPopupView.findViewById<TextView>(R.id.tv_realname).setOnClickListener {
                        launch(FeedbackActivity::class.java, this, null)
                        CenterPopupView.dismiss()
                    }
                    CenterPopupView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        CenterPopupView.dismiss()
                    }
                }
            }

        // The pay popup closes only here, after a successful order and both follow-up calls.
        xp.dismiss()
        Loading.smartDismiss()
    }.onFailure {
        // After a failed order the pay popup stays open, and no message is shown here.
        Loading.smartDismiss()
    }
}
