/*
 * Maps the String item type to the item_community_img2 layout on the given BindingAdapter and sets
 * CommunityImg2Binder as the bind callback for its rows.
 */
package com.raltatec.wsq.find

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.typeOf
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import java.lang.reflect.Modifier

object CommunityImgSetup : Function2<BindingAdapter, RecyclerView, Unit> {
    // 用于设置 BindingAdapter，p1为适配器，p2为 RecyclerView
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // String is a class, not an interface, so this check is false and the typePool entry with
        // FixedLayoutB is the one registered.
        if (Modifier.isInterface(String::class.java.modifiers)) {
            // 添加类型映射到 BindingAdapter 中
            p1.interfacePool.put(typeOf<String>(), FixedLayoutA(R.layout.item_community_img2))
        } else {
            // 添加类型映射到 BindingAdapter 中
            p1.typePool.put(typeOf<String>(), FixedLayoutB(R.layout.item_community_img2))
        }
        // 设置通用项的绑定逻辑
        p1.onBind(CommunityImg2Binder)

    }
}
