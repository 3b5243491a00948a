package com.raltatec.wsq.entity

/**
 * Each option links to exactly one non-null child MedicineEntity, forming mutual recursion.
 */
data class Option(
     val optionId: Int,
     val optionName: String,
     val optionEnd: String?,
     val children: MedicineEntity
) {
     /** Whether the option is picked on the form. */
     var select: Boolean = false
     /** The option's position in the list it is shown in. */
     var index: Int = 0
}
