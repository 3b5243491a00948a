/*
 * Registers String models with the item_string layout on the given adapter and binds each row with
 * CommunityImageBinder.
 */
package com.raltatec.wsq.main.m

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.typeOf
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import java.lang.reflect.Modifier

object RecommendStringSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        p1.run {
            // String is a class, not an interface, so this check is false and the layout is
            // registered in typePool rather than interfacePool.
            if (String::class.java.modifiers and Modifier.INTERFACE != 0) {
                interfacePool[typeOf<String>()] = { R.layout.item_string }
            } else {
                typePool[typeOf<String>()] = { R.layout.item_string }
            }
            onBind(CommunityImageBinder)
        }
    }
}
