package com.raltatec.wsq.entity

/**
 * Recursive form node; children and each option's children nest further MedicineEntity levels.
 */
data class MedicineEntity(
     val filedName: String,
     val filedTitle: String,
     val filedType: String,
     val filedEnd: String?,
     val number: String,
     val option: List<Option>,
     val children: List<MedicineEntity>,
     /** Row kind of the agriculture form: "input", "radioButton", "checkGroup", "radioGroup", "selectGroup", "selectText". */
     val type: String = "",
     val tips: String = "",
     val filedSubTitle: String = "",
     val placeholder: String = "",
     /** An input whose answer is a number. */
     val numeric: Boolean = false
)
