/*
 * Binds one image row of a BindingAdapter list: it gets the holder's ItemCommunityImg2Binding,
 * then has Glide load the row's String model into its image view.
 */
package com.raltatec.wsq.find

import android.view.View
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.databinding.ItemCommunityImg2Binding

object CommunityImg2Binder : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        val layoutBinding: ItemCommunityImg2Binding
        // The binding is made by reflection only on a holder's first bind and then stored on it,
        // so later binds just cast the cached one.
        if (p1.viewBinding == null) {
            /* 调用 ItemCommunityImg2Binding 中的 bind 方法
             * 通过反射调用具有 View 参数的静态方法，并将结果转换为 ItemCommunityImg2Binding 类型
             */
            layoutBinding = ItemCommunityImg2Binding::class.java.getMethod("bind", View::class.java)
                .invoke(null, p1.itemView) as ItemCommunityImg2Binding

            // 设置 BindingViewHolder 的绑定对象为 layoutBinding
            p1.viewBinding = layoutBinding
        } else {
            /* 如果 BindingViewHolder 已经有绑定对象，则将其转换为 ItemCommunityImg2Binding 类型
             * 这种情况下，假设绑定对象已经被正确设置并且类型已知
             */
            layoutBinding = p1.viewBinding as ItemCommunityImg2Binding
        }
        val s = p1.getModel() as String
        // A model of exactly "0" makes Glide load the fixed integer instead of the string.
        Glide.with(p1.context)
            .load(if (s == "0") 2131624068 else s)
            .into(layoutBinding.image)
    }
}
