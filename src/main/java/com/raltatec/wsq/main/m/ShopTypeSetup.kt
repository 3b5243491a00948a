package com.raltatec.wsq.main.m

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.ShopListTypeEntity

// 分类列表的适配器配置：布局类型、选中监听、绑定与点击
internal object ShopTypeSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // 接口类型注册到接口池，其余注册到普通类型池
        if (ShopListTypeEntity::class.java.isInterface) {
            p1.y()[ShopListTypeEntity::class] = ShopTypeLayoutA(R.layout.item_shop_select)
        } else {
            location.scheduler.H()[ShopListTypeEntity::class] = ShopTypeLayoutB(R.layout.item_shop_select)
        }

        location.scheduler.Q(ShopTypeCheckListener(p1))

        location.scheduler.N(ShopTypeBinder)

        // Only taps on valueText toggle the selection, not taps elsewhere on the item.
        location.scheduler.R(R.id.valueText, ShopTypeClickListener(p1))
    }
}
