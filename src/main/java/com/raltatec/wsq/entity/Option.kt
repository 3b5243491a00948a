package com.raltatec.wsq.entity

/**
 * Each option links to exactly one non-null child MedicineEntity, forming mutual recursion.
 */
data class Option(
     val optionId: Int,
     val optionName: String,
     val optionEnd: String?,
     val children: MedicineEntity
)
