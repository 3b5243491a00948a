/*
 * Sets up a nested adapter for String entries: it registers item_agriculture_item as their layout,
 * binds them with BindTextItemHolder, and sends delete taps to RemoveItemOnClick for the same
 * item. String is a class, not an interface, so the typePool branch is the one that runs.
 */
package com.raltatec.wsq.community.industry.agriculture

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

internal class SetupMedicineAdapter(
    private val activity: AgricultureActivity,
    private val item: AllMedicineEntity
) : ((BindingAdapter, RecyclerView) -> Unit) {
    override fun invoke(
        setup: BindingAdapter,
        p2: RecyclerView
    ) {
        if (Modifier.isInterface(String::class.java.modifiers)) {
            setup.interfacePool[typeOf<String>()] = ItemLayoutType1(R.layout.item_agriculture_item)
        } else {
            setup.typePool[typeOf<String>()] = ItemLayoutType2(R.layout.item_agriculture_item)
        }
        setup.onBind(
            BindTextItemHolder()
        )
        setup.onClick(
            R.id.delete,
            block = RemoveItemOnClick(activity = activity, item = item, setup = setup)
        )
    }
}
