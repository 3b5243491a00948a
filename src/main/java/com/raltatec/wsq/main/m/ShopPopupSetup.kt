/*
 * Configures the category-selection adapter. It registers the row layout for ShopListTypeEntity,
 * then attaches the checked listener, the binder and the toggle on the name text.
 */
package com.raltatec.wsq.main.m

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.ShopListTypeEntity
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

object ShopPopupSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {

        // Both branches register the same layout; only the pool differs, chosen by whether the
        // entity type is an interface.
        if (Modifier.isInterface(ShopListTypeEntity::class.java.modifiers)) {
            setup.interfacePool[typeOf<ShopListTypeEntity>()] = ShopPopupTypeInterface(R.layout.item_shop_select)
        } else {
            setup.typePool[typeOf<ShopListTypeEntity>()] = ShopPopupTypeClass(R.layout.item_shop_select)
        }
        setup.onChecked(ShopTypeCheckListenerAlt(setup))
        setup.onBind(ShopPopupBind)
        setup.onClick(R.id.value_text, block = ShopPopupClick(setup))

    }
}
