/*
 * Toggles a coupon row in the pay dialog's list. Unchecking restores the shipping-text value,
 * clears the shared coupon code and hides the reduction. Checking asks the server for the value
 * with that coupon; on success it shows that value and the reduction, stores the code and marks
 * the row. The shared Ref box lets code outside this class read the chosen code.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.DialogShopPayBinding
import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.showLoading
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class CouponItemClick(
    private val activity: ShopItemDetailsActivity,
    private val vb: DialogShopPayBinding,
    private val couponCode: Ref.ObjectRef<String>,
    private val adapter: BindingAdapter,
    private val content: ShopContent
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * p2 is unused; the row's model comes from the holder.
     */
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        var item = p1.getModel<ListMyCouponEntity>()
        if (item.checked) {
            vb.valueText4.text =
                activity.binding.shippingText.text.toString() + "积分"
            couponCode.element = ""
            vb.tZw.setGone()
            // item.checked is true in this branch, so this passes false and unchecks the row at
            // its current position.
            adapter.setChecked(p1.layoutPosition,!item.checked)
        } else {
            // The request runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed before the reply arrives.
            activity.lifecycleScope.launch {
                val loadingDialog = activity.showLoading()
                val request = RxHttp.postJson("/business/shop/coupon/alculateCouponIntegral")
                    .add("couponCode", item.code)
                    .add("goodsId", content.goodsId)
                    .toAwait(
                        ResponseParser<String>(javaTypeOf<String>())
                    )
                // Any network or parse failure is caught here. On failure the dialog and the code
                // stay unchanged, and only the loading dialog is dismissed.
                val result = runCatching {
                    request.await()
                }

                if (result.isSuccess) {
                    val integral = result.getOrThrow()
                    vb.valueText4.text = "${integral}积分"
                    vb.tZw.setVisible()
                    // The reduction is the shipping value minus the returned value: 500 and 420
                    // give 80. Both must be integer strings.
                    vb.tZw.text =
                        "减${activity.binding.shippingText.text.toString().toInt() - integral.toInt()}积分"
                    vb.tZw.setTextColor(Color.parseColor("#F8333C"))

                    couponCode.element = item.code
                    // The row is looked up again, since the holder may show another row by now.
                    val pos = adapter.mutable.indexOfFirst { it === item }
                    // A negative index means the item left the list while waiting, so nothing is
                    // checked. Otherwise item.checked is still false, so the row becomes checked.
                    if (pos >= 0) adapter.setChecked(pos,!item.checked)
                }
                loadingDialog.smartDismiss()


            }
        }
    }
}
