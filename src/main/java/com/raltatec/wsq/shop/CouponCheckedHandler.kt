/*
 * Stores a new checked flag on the coupon at the given adapter position, then asks the adapter to
 * redraw only that row.
 */
package com.raltatec.wsq.shop

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.entity.ListMyCouponEntity

/**
 * description: 切换优惠券选中状态
 */
class CouponCheckedHandler(val adapter: BindingAdapter) :
    Function3<Int, Boolean, Boolean, Unit> {
    override fun invoke(position: Int, checked: Boolean, byUser: Boolean) {
       // The third argument, byUser, is not read, so user and code changes are handled the same
       // way.
       var mList:ListMyCouponEntity =   adapter.getModel(position)
        mList.checked = checked//状态
        adapter.notifyItemChanged(position)
    }
}
