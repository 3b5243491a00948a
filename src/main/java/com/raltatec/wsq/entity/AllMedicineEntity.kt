package com.raltatec.wsq.entity

/**
 * Not a data class, so equality is by identity; list may be null, unlike the var text fields.
 */
class AllMedicineEntity(
        val entity: MedicineEntity,
        var text: String,
        var edText: String,
        var index: Int,
        var list: MutableList<String>?
) {
        /** Positions of the options picked on a radioButton or checkGroup row. */
        var indexs: MutableList<Int> = mutableListOf()
        /** Lines the input row shows at least. */
        var minLine: Int = 1
}
