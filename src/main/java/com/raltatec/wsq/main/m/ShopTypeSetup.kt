/*
 * Wires a category adapter in one call. It registers the layout, mirrors checked changes into the
 * models through ShopTypeCheckListener, and lets a tap on valueText toggle the chip.
 */
package com.raltatec.wsq.main.m

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.typeOf
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.ShopListTypeEntity

// 分类列表的适配器配置：布局类型、选中监听、绑定与点击
internal object ShopTypeSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // 接口类型注册到接口池，其余注册到普通类型池
        if (ShopListTypeEntity::class.java.isInterface) {
            // Both branches use the same layout; only the pool differs.
            p1.interfacePool[typeOf<ShopListTypeEntity>()] = ShopTypeLayoutA(R.layout.item_shop_select)
        } else {
            p1.typePool[typeOf<ShopListTypeEntity>()] = ShopTypeLayoutB(R.layout.item_shop_select)
        }

        p1.onChecked(ShopTypeCheckListener(p1))

        p1.onBind(ShopTypeBinder)

        p1.onClick(R.id.valueText, block = ShopTypeClickListener(p1))
    }
}
