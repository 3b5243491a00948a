/*
 * The cast throws on null or on any item that is not an AllMedicineEntity. For example, filedName
 * Crop with text Rice gives Crop:Rice.
 */
package com.raltatec.wsq.community.industry.agriculture

import com.raltatec.wsq.entity.AllMedicineEntity

/** Formats an item as "field name:answer". */
internal object AgricultureFieldSummary : (Any?) -> CharSequence {
    override fun invoke(it: Any?): CharSequence {
        val entity = it as AllMedicineEntity
        return entity.entity.filedName + ":" + entity.text
    }
}
