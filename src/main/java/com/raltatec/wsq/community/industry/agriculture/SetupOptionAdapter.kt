/*
 * Sets up a nested adapter for Option rows: it registers item_agriculture_item_1 as their layout,
 * binds selection from item.text with BindOptionHolder, and toggles rows with OptionClickHandler.
 * Whether the layout goes into interfacePool or typePool depends on whether Option is an
 * interface.
 */
package com.raltatec.wsq.community.industry.agriculture

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity
import com.raltatec.wsq.entity.Option
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

internal class SetupOptionAdapter(
    private val item: AllMedicineEntity,
    private val activity: AgricultureActivity
) : ((BindingAdapter, RecyclerView) -> Unit) {
    override fun invoke(
        setup: BindingAdapter,
        p2: RecyclerView
    ) {
        if (Modifier.isInterface(Option::class.java.modifiers)) {
            setup.interfacePool[typeOf<Option>()] = OptionLayoutType1(R.layout.item_agriculture_item_1)
        } else {
            setup.typePool[typeOf<Option>()] = OptionLayoutType2(R.layout.item_agriculture_item_1)
        }
        setup.onBind(BindOptionHolder(item))
        setup.onClick(
            R.id.textView,
            block = OptionClickHandler(activity, item)
        )
    }
}
