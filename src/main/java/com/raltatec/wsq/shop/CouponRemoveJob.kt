/*
 * Applies the coupon code typed into the pay dialog's field. The suspending run posts it with the
 * goods id. On success it shows the returned value and the reduction from the shipping text,
 * stores the code in the shared Ref box and relabels the button. It touches views, so it must be
 * called from a coroutine on the main thread.
 */
package com.raltatec.wsq.shop

import com.raltatec.wsq.databinding.DialogShopPayBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.showLoading
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import android.graphics.Color

class CouponRemoveJob(
    private val activity : ShopItemDetailsActivity,
    private val vb : DialogShopPayBinding,
    private val content: ShopContent,
    private  val couponCode :  Ref.ObjectRef<String>
) {

    suspend fun run(){
        val loadingDialog = activity.showLoading()
        val request = RxHttp.postJson("/business/shop/coupon/alculateCouponIntegral")
            .add("couponCode", vb.ed.text.toString())
            .add("goodsId", content.goodsId)
            .toAwait(
                ResponseParser<String>(javaTypeOf<String>())
            )
        // Failures are swallowed; the dialog keeps its previous values and only the loading dialog
        // is closed.
        val result = runCatching {
            request.await()
        }
        if (result.isSuccess){
            val integral = result.getOrThrow()
            vb.valueText4.text = "${integral}积分"
            vb.tZw.setVisible()
            // Same arithmetic as the list-row click: 500 and 420 show a reduction of 80.
            vb.tZw.text =
                "减${activity.binding.shippingText.text.toString().toInt() - integral.toInt()}积分"
            vb.tZw.setTextColor(Color.parseColor("#F8333C"))

            // The field is read again here, so an edit made during the request is what gets
            // stored.
            couponCode.element =vb.ed.text.toString()
            vb.itemText1.text = "移除"

        }
        loadingDialog.smartDismiss()
    }
}
